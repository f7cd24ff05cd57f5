/*
 * Runs the comparator end to end over small table models built in code, then checks the resulting
 * migrations, controls and relation groups. Helpers build a model of one table T with a column x
 * and put chosen entity, filter and attribute converters into an example storage. This lets each
 * test swap in converters that count calls, capture contexts, or fail if used. The tests cover
 * priority chaining, single evaluation of an expression per row source, validation of matching
 * converters only, cycle detection, and the model indexes given to converters.
 */
package com._1c.dmf.comparator.example;

import static com._1c.dmf.comparator.predicates.CommonPredicates.alwaysTrue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.comparator.Comparator;
import com._1c.dmf.comparator.ComparatorException;
import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.converters.ConverterPriority;
import com._1c.dmf.comparator.converters.IAttributeConverter;
import com._1c.dmf.comparator.converters.IEntityConverter;
import com._1c.dmf.comparator.converters.IFilterConverter;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ComparatorTest {

	@Test
	void comparesTheExampleModels() {
		// In the example models, the new Client table is fed from the old Customer table and the
		// new Order table from the old Order table.
		TableChanges changes = Main.compare(Main.oldModel(), Main.newModel());

		// uniqueIndex throws if two migrations share a target, so this also checks that each
		// target has one migration.
		Map<String, TableMigration> migrations = Maps.uniqueIndex(changes.getMigrations(), m -> m.getTarget().getName());
		assertEquals(ImmutableSet.of("Client", "Order"), migrations.keySet());
		TableMigration client = migrations.get("Client");
		assertEquals("Customer", client.getSource().getName());
		// fullName is fed by Customer.name, and email, which no old column feeds, gets NULL.
		assertEquals(ImmutableMap.of("id", "Customer.id", "fullName", "Customer.name", "phone", "Customer.phone",
				"email", "NULL"), byName(client.getExpressions()));
		assertEquals(ImmutableMap.of(Service.ID, "Customer.id"), client.getServiceValues());
		assertEquals(ImmutableList.of(), client.getConditions());
		TableMigration order = migrations.get("Order");
		assertEquals("Order", order.getSource().getName());
		// total is wrapped in a cast to decimal, and the customer reference becomes a condition
		// that keeps only orders whose customer exists in Customer.
		assertEquals(ImmutableMap.of("id", "Order.id", "client", "Order.customer", "total",
				"CAST(Order.total AS decimal)"), byName(order.getExpressions()));
		assertEquals(ImmutableList.of("Order.customer IN (SELECT Customer.id FROM Customer)"), order.getConditions());

		// Controls list new columns that no old column feeds: Client.email, and Note.text in Note,
		// which has no migration at all.
		assertEquals(ImmutableMap.of("Client", "[Client.email]", "Note", "[Note.text]"), Maps.transformValues(
				Maps.uniqueIndex(changes.getControls(), c -> c.getTable().getName()), c -> c.getColumns().toString()));
		// Order and the table it references form a single group in each model, and Note belongs to
		// no group.
		assertEquals("[[Order, Customer]]", changes.getSourceGroups().toString());
		assertEquals("[[Order, Client]]", changes.getTargetGroups().toString());
	}

	@Test
	void chainsAttributeConvertersByPriority() {
		Step absolute = new Step(ConverterPriority.ABSOLUTE, "a");
		// The steps are given out of order, yet the chain runs absolute, then secondary, then
		// post, with each step appending its name. Here s1 precedes s2 and p1 precedes p2. The
		// chain starts from null, so the absolute step receives null as the previous expression.
		TableChanges changes = compare(ImmutableSet.of(new Converters.TableConverter()), ImmutableSet.of(),
				ImmutableSet.of(new Step(ConverterPriority.SECONDARY, "s1"), absolute,
						new Step(ConverterPriority.POST, "p1"), new Step(ConverterPriority.SECONDARY, "s2"),
						new Step(ConverterPriority.POST, "p2")));
		assertEquals("null>a>s1>s2>p1>p2", expression(changes));

		// Comparing fails with no absolute converter or with two of them, and the message names
		// the attribute as T.x.
		ComparatorException none = assertThrows(ComparatorException.class,
				() -> compare(ImmutableSet.of(new Converters.TableConverter()), ImmutableSet.of(),
						ImmutableSet.of(new Step(ConverterPriority.SECONDARY, "s"))));
		assertEquals("Attribute \"T.x\" must have converter with absolute priority", none.getMessage());
		ComparatorException two = assertThrows(ComparatorException.class,
				() -> compare(ImmutableSet.of(new Converters.TableConverter()), ImmutableSet.of(), ImmutableSet
						.of(new Step(ConverterPriority.ABSOLUTE, "a1"), new Step(ConverterPriority.ABSOLUTE, "a2"))));
		assertEquals("Attribute \"T.x\" must have exactly one converter with absolute priority", two.getMessage());
	}

	@Test
	void computesAnExpressionOncePerRowSource() {
		Step absolute = new Step(ConverterPriority.ABSOLUTE, "a");
		// The filter asks the context for the converted expression of column x, so that expression
		// is needed by both the filter and the migration.
		IFilterConverter<Model, String, String, TableHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> filter =
				new IFilterConverter<>() {
					@Override
					public IPredicate<? super TableHolder, Model, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> getConvertCondition() {
						return alwaysTrue();
					}

					@Override
					public String createFilter(
							IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> context,
							TableHolder target) {
						return context.getConvertExpression(target.find(context, Converters.UUID, "T.x").getAttribute());
					}
				};
		TableChanges changes = compare(ImmutableSet.of(new Converters.TableConverter()), ImmutableSet.of(filter),
				ImmutableSet.of(absolute));
		// The condition and the column expression are the same string, yet the absolute step ran
		// once, which shows the expression is computed once for the row source and reused.
		assertEquals(ImmutableList.of("null>a"), Iterables.getOnlyElement(changes.getMigrations()).getConditions());
		assertEquals("null>a", expression(changes));
		assertEquals(1, absolute.calls);
	}

	@Test
	void validatesOnlyMatchingConverters() {
		// This converter never matches, and its validator throws if requested. The comparison
		// succeeding shows that validators are read only for converters whose condition holds; the
		// plain table converter then does the work.
		IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>> skipped =
				new Converters.TableConverter() {
					@Override
					public IPredicate<? super TableHolder, Model, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>> getConvertCondition() {
						return (context, table) -> false;
					}

					@Override
					public IPredicate<? super TableHolder, Model, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>> getValidator() {
						throw new AssertionError("validated");
					}
				};
		assertEquals("null>a", expression(compare(ImmutableSet.of(skipped, new Converters.TableConverter()),
				ImmutableSet.of(), ImmutableSet.of(new Step(ConverterPriority.ABSOLUTE, "a")))));

		// This converter matches but fails validation, so the error names the object and the
		// converter's toString.
		IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>> invalid =
				new Converters.TableConverter() {
					@Override
					public IPredicate<? super TableHolder, Model, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>> getValidator() {
						return (context, table) -> false;
					}

					@Override
					public String toString() {
						return "invalid";
					}
				};
		ComparatorException e = assertThrows(ComparatorException.class, () -> compare(ImmutableSet.of(invalid),
				ImmutableSet.of(), ImmutableSet.of(new Step(ConverterPriority.ABSOLUTE, "a"))));
		assertEquals("Object \"T\" is not valid for converter invalid", e.getMessage());
	}

	@Test
	void detectsCycles() {
		// Tables A and B reference each other in both models, and comparison fails, reporting
		// entity A as already in process.
		Model oldModel = new Model();
		reference(oldModel, table(oldModel, "A"), "b", "B");
		reference(oldModel, table(oldModel, "B"), "a", "A");
		Model newModel = new Model();
		reference(newModel, table(newModel, "A"), "b", "B");
		reference(newModel, table(newModel, "B"), "a", "A");
		ComparatorException entity = assertThrows(ComparatorException.class, () -> Main.compare(oldModel, newModel));
		assertEquals("Entity \"A\" is already in process", entity.getMessage());

		// An absolute converter whose result for a column is the expression of the table's other
		// column. With columns x and y, each needs the other, and the error names T.x.
		IAttributeConverter<Model, String, ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> other =
				new Step(ConverterPriority.ABSOLUTE, "other") {
					@Override
					public String getConvertExpression(
							IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> context,
							String oldExpression, ColumnHolder atr) {
						return context.getConvertExpression(atr.getOwner(context).getItems()
								.filter(column -> column.getAttribute() != atr.getAttribute()).findFirst().get()
								.getAttribute());
					}
				};
		Model twoColumns = new Model();
		Table t = table(twoColumns, "T", "x");
		twoColumns.addColumn(t, "y", ImmutableMap.of());
		ComparatorException attribute = assertThrows(ComparatorException.class,
				() -> new Comparator<>(new ExampleFactory(), storage(ImmutableSet.of(new Converters.TableConverter()),
						ImmutableSet.of(), ImmutableSet.of(other))).compare(twoColumns, twoColumns));
		assertEquals("Attribute \"T.x\" is already in process", attribute.getMessage());
	}

	@Test
	void processesAnEntityWithoutMigrationsOnce() {
		// Records each table the control converter creates a control for.
		List<Table> controlled = Lists.newArrayList();
		Converters.NewColumnsControlConverter counting = new Converters.NewColumnsControlConverter() {
			@Override
			public TableControl createControl(IEntityComparisonContext<Table, Column, Model, TableMigration> context,
					TableHolder entity) {
				controlled.add(entity.getEntity());
				return super.createControl(context, entity);
			}
		};
		// The old model has no table B, so B gets no migration; the expected list holds B exactly
		// once and never A.
		Model oldModel = new Model();
		reference(oldModel, table(oldModel, "A"), "b", "B");
		Model newModel = new Model();
		reference(newModel, table(newModel, "A"), "b", "B");
		table(newModel, "B", "x");
		new Comparator<>(new ExampleFactory(), new ExampleStorage(ImmutableSet.of(new Converters.TableConverter()),
				ImmutableSet.of(new Converters.ReferenceFilterConverter()), ImmutableSet.of(new Converters.ColumnConverter()),
				ImmutableSet.of(counting), ImmutableSet.of(), ImmutableSet.of())).compare(oldModel, newModel);
		assertEquals("[B]", controlled.toString());
	}

	@Test
	void mergesRelationGroups() {
		// A references B, C references D, and E references both B and D, so E joins the A and B
		// group with the C and D group into one group of five. F has no references and belongs to
		// no group.
		Model model = new Model();
		Table a = table(model, "A");
		Table b = table(model, "B");
		Table c = table(model, "C");
		Table d = table(model, "D");
		Table e = table(model, "E");
		table(model, "F", "x");
		reference(model, a, "b", "B");
		reference(model, c, "d", "D");
		reference(model, e, "b", "B");
		reference(model, e, "d", "D");
		// The old model is empty, so only the target groups are checked.
		List<ImmutableSet<Table>> groups = Main.compare(new Model(), model).getTargetGroups();
		assertEquals(1, groups.size());
		assertEquals(ImmutableSet.of(a, b, c, d, e), groups.get(0));
	}

	@Test
	void indexesModelsForConverters() {
		List<IComparisonContext<Table, Column, Model>> contexts = Lists.newArrayList();
		// Captures the context given to the entity converter so the test can query the model
		// indexes it exposes.
		Converters.TableConverter capturing = new Converters.TableConverter() {
			@Override
			public Collection<RowSourceHolder> createRowSources(
					IEntityComparisonContext<Table, Column, Model, TableMigration> converterContext, TableHolder entity) {
				contexts.add(converterContext);
				return super.createRowSources(converterContext, entity);
			}
		};
		Model newModel = Main.newModel();
		new Comparator<>(new ExampleFactory(), storage(ImmutableSet.of(capturing), ImmutableSet.of(),
				ImmutableSet.of(new Converters.ColumnConverter()))).compare(Main.oldModel(), newModel);
		IConfigurationModelIndex<Table, Column> index = contexts.get(0).getNewConfigurationModelIndex();

		// Entities appear in model order. Client is the only new entity with uuid c1, and in the
		// old model Customer is the one with that uuid.
		assertEquals("[Order, Client, Note]", index.getEntitiesWithParameter("uuid").toString());
		assertEquals("[Client]", index.getEntitiesWithParameterValue("uuid", "c1").toString());
		Table client = Iterables.get(newModel.getEntities(), 1);
		// Every column of Client has a type parameter, and only fullName carries uuid c1.name.
		assertEquals("[Client.id, Client.fullName, Client.phone, Client.email]",
				index.getAttributesWithParameter(client, "type").toString());
		assertEquals("[Client.fullName]", index.getAttributesWithParameterValue(client, "uuid", "c1.name").toString());
		assertEquals("[Customer]",
				contexts.get(0).getOldConfigurationModelIndex().getEntitiesWithParameterValue("uuid", "c1").toString());
		// An unknown parameter or value gives an empty result rather than an error.
		assertTrue(index.getEntitiesWithParameter("unknown").isEmpty());
		assertTrue(index.getEntitiesWithParameterValue("uuid", "unknown").isEmpty());
		assertTrue(index.getAttributesWithParameter(client, "unknown").isEmpty());
		assertTrue(index.getAttributesWithParameterValue(client, "uuid", "unknown").isEmpty());
	}

	/**
	 * Attribute converter that appends its name to the expression it gets and counts its calls.
	 */
	private static class Step implements
			IAttributeConverter<Model, String, ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> {
		private final ConverterPriority priority;
		private final String name;
		/**
		 * Incremented on each call and never reset, so every test builds its own steps.
		 */
		int calls;

		Step(ConverterPriority priority, String name) {
			this.priority = priority;
			this.name = name;
		}

		@Override
		public IPredicate<? super ColumnHolder, Model, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> getConvertCondition() {
			// Matches every column, so only the priority decides where the step runs in the chain.
			return alwaysTrue();
		}

		@Override
		public ConverterPriority getPriority() {
			return priority;
		}

		@Override
		public String getConvertExpression(
				IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> context,
				String oldExpression, ColumnHolder atr) {
			// Appends the step's name after a ">" to the incoming expression, so the final text
			// records the call order; an incoming null is printed as null.
			calls++;
			return oldExpression + ">" + name;
		}
	}

	private static Table table(Model model, String name, String... columns) {
		// Each table gets its name as its uuid, and each column gets the table name, a dot and the
		// column name, such as T.x.
		Table table = model.addTable(name, ImmutableMap.of("uuid", name));
		for (String column : columns) {
			model.addColumn(table, column, ImmutableMap.of("uuid", name + "." + column));
		}
		return table;
	}

	private static void reference(Model model, Table table, String column, String referenced) {
		// A reference column carries a references parameter naming the referenced table; its uuid
		// is the table's text, a dot and the column name.
		model.addColumn(table, column, ImmutableMap.of("uuid", table + "." + column, "references", referenced));
	}

	/**
	 * Keys the map by column name so expected maps can be written with strings.
	 */
	private static Map<String, String> byName(Map<Column, String> expressions) {
		Map<String, String> result = Maps.newHashMap();
		expressions.forEach((column, expression) -> result.put(column.getName(), expression));
		return result;
	}

	/**
	 * Compares a model of one table T with one column x to itself.
	 */
	private static TableChanges compare(
			Set<? extends IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> entityConverters,
			Set<? extends IFilterConverter<Model, String, String, ? super TableHolder, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> filterConverters,
			Set<? extends IAttributeConverter<Model, String, ? super ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> attributeConverters) {
		// The same model object is passed as both the old and the new model.
		Model model = new Model();
		table(model, "T", "x");
		return new Comparator<>(new ExampleFactory(), storage(entityConverters, filterConverters, attributeConverters))
				.compare(model, model);
	}

	private static ExampleStorage storage(
			Set<? extends IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> entityConverters,
			Set<? extends IFilterConverter<Model, String, String, ? super TableHolder, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> filterConverters,
			Set<? extends IAttributeConverter<Model, String, ? super ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> attributeConverters) {
		// The three remaining converter sets are empty.
		return new ExampleStorage(entityConverters, filterConverters, attributeConverters, ImmutableSet.of(),
				ImmutableSet.of(), ImmutableSet.of());
	}

	private static String expression(TableChanges changes) {
		// getOnlyElement throws unless there is exactly one migration with exactly one column
		// expression.
		return Iterables.getOnlyElement(Iterables.getOnlyElement(changes.getMigrations()).getExpressions().values());
	}
}
