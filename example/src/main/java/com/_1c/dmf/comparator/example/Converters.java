package com._1c.dmf.comparator.example;

import static com._1c.dmf.comparator.predicates.CommonPredicates.alwaysTrue;
import static com._1c.dmf.comparator.predicates.CommonPredicates.and;
import static com._1c.dmf.comparator.predicates.CommonPredicates.eq;
import static com._1c.dmf.comparator.predicates.CommonPredicates.has;
import static com._1c.dmf.comparator.predicates.CommonPredicates.hasItem;
import static com._1c.dmf.comparator.predicates.CommonPredicates.not;

import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.converters.ConverterPriority;
import com._1c.dmf.comparator.converters.IAttributeConverter;
import com._1c.dmf.comparator.converters.IControlConverter;
import com._1c.dmf.comparator.converters.IEntityConverter;
import com._1c.dmf.comparator.converters.IFilterConverter;
import com._1c.dmf.comparator.converters.IRelationsConverter;
import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.NamedParameterPointer;
import com._1c.dmf.comparator.predicates.IPredicate;

import java.util.Collection;
import java.util.Set;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Converters of the example and the parameters that they read: {@code uuid} of a table or column,
 * {@code type} of a column and {@code references}, the uuid of the table that a column refers to.
 */
public final class Converters {
	/**
	 * Identifier of a table or column, kept from the old model to the new one.
	 */
	public static final NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, String> UUID =
			new NamedParameterPointer<>("uuid") {
			};

	/**
	 * Type of a column.
	 */
	public static final NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, String> TYPE =
			new NamedParameterPointer<>("type") {
			};

	/**
	 * Uuid of the table that a column refers to.
	 */
	public static final NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, String> REFERENCES =
			new NamedParameterPointer<>("references") {
			};

	/**
	 * Type of the row-source item with the uuid of the column: present where that item has a type.
	 */
	static final IParameterPointer<ColumnHolder, Model, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>, String> OLD_TYPE =
			IParameterPointer.createParameterPointer(
					(context, column) -> {
						RowSourceItemHolder item = oldItem(context, column);
						return item != null && TYPE.isPresent(context, item);
					},
					(context, column) -> TYPE.value(context, oldItem(context, column)));

	/**
	 * Matches a column of a new table that some column of an old table with the same uuid feeds.
	 */
	static final IPredicate<ColumnHolder, Model, IComparisonContext<Table, Column, Model>> FED = (context, column) ->
			StreamSupport.stream(oldTables(context, column.getOwner(context)))
					.anyMatch(table -> !context.getOldConfigurationModelIndex()
							.getAttributesWithParameterValue(table, UUID.getName(), UUID.valueOrNull(context, column))
							.isEmpty());

	private Converters() {
	}

	private static Collection<Table> oldTables(IComparisonContext<Table, Column, Model> context, TableHolder table) {
		return context.getOldConfigurationModelIndex().getEntitiesWithParameterValue(UUID.getName(),
				UUID.valueOrNull(context, table));
	}

	private static Collection<Table> referencedTables(IConfigurationModelIndex<Table, Column> index,
			IComparisonContext<Table, Column, Model> context, ColumnHolder column) {
		return index.getEntitiesWithParameterValue(UUID.getName(), REFERENCES.value(context, column));
	}

	private static RowSourceItemHolder oldItem(
			IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> context,
			ColumnHolder column) {
		return context.getRowSource().tryFind(context, UUID, UUID.valueOrNull(context, column));
	}

	/**
	 * Gives a new table with a uuid one row source for each old table with the same uuid.
	 */
	public static class TableConverter implements
			IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>> {
		@Override
		public IPredicate<? super TableHolder, Model, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>> getConvertCondition() {
			return has(UUID);
		}

		@Override
		public Collection<RowSourceHolder> createRowSources(
				IEntityComparisonContext<Table, Column, Model, TableMigration> converterContext, TableHolder entity) {
			return StreamSupport.stream(oldTables(converterContext, entity)).map(RowSourceHolder::new)
					.collect(Collectors.toList());
		}
	}

	/**
	 * Reads a new column from the row-source item with the same uuid, else gives {@code NULL}.
	 */
	public static class ColumnConverter implements
			IAttributeConverter<Model, String, ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> {
		@Override
		public IPredicate<? super ColumnHolder, Model, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> getConvertCondition() {
			return alwaysTrue();
		}

		@Override
		public ConverterPriority getPriority() {
			return ConverterPriority.ABSOLUTE;
		}

		@Override
		public String getConvertExpression(
				IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> converterContext,
				String oldExpression, ColumnHolder atr) {
			RowSourceItemHolder item = oldItem(converterContext, atr);
			return item == null ? "NULL" : item.getExpression();
		}
	}

	/**
	 * Casts the expression of a column whose type differs from the type of its old column.
	 */
	public static class CastConverter implements
			IAttributeConverter<Model, String, ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> {
		@Override
		public IPredicate<? super ColumnHolder, Model, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> getConvertCondition() {
			return and(has(TYPE), has(OLD_TYPE), not(eq(TYPE, OLD_TYPE)));
		}

		@Override
		public ConverterPriority getPriority() {
			return ConverterPriority.POST;
		}

		@Override
		public String getConvertExpression(
				IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> converterContext,
				String oldExpression, ColumnHolder atr) {
			return "CAST(" + oldExpression + " AS " + TYPE.value(converterContext, atr) + ")";
		}
	}

	/**
	 * Keeps the rows whose references are found in the sources of the migrations of the referenced
	 * tables.
	 */
	public static class ReferenceFilterConverter implements
			IFilterConverter<Model, String, String, TableHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> {
		@Override
		public IPredicate<? super TableHolder, Model, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>> getConvertCondition() {
			return hasItem(has(REFERENCES));
		}

		@Override
		public String createFilter(
				IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> converterContext,
				TableHolder target) {
			return target.getItems().filter(column -> REFERENCES.isPresent(converterContext, column))
					.map(column -> StreamSupport.stream(
							referencedTables(converterContext.getNewConfigurationModelIndex(), converterContext, column))
							.flatMap(table -> StreamSupport.stream(converterContext.getMigrations(table)))
							.map(migration -> "SELECT " + migration.getServiceValues().get(Service.ID) + " FROM "
									+ migration.getSource())
							.collect(Collectors.joining(" UNION ",
									converterContext.getConvertExpression(column.getAttribute()) + " IN (", ")")))
					.collect(Collectors.joining(" AND "));
		}
	}

	/**
	 * Names the columns of a new table that no old column feeds.
	 */
	public static class NewColumnsControlConverter implements
			IControlConverter<Model, Table, TableControl, TableHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>> {
		@Override
		public IPredicate<? super TableHolder, Model, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>> getConvertCondition() {
			return hasItem(not(FED));
		}

		@Override
		public TableControl createControl(IEntityComparisonContext<Table, Column, Model, TableMigration> converterContext,
				TableHolder entity) {
			return new TableControl(entity.getEntity(), entity.getItems()
					.filter(column -> !FED.match(converterContext, column)).map(ColumnHolder::getAttribute)
					.collect(Collectors.toList()));
		}
	}

	/**
	 * Relates a table to the tables of the same model that its columns reference.
	 */
	public static class ReferenceRelationsConverter
			implements IRelationsConverter<Model, Table, TableHolder, IComparisonContext<Table, Column, Model>> {
		private final Function<IComparisonContext<Table, Column, Model>, IConfigurationModelIndex<Table, Column>> index;

		/**
		 * @param index
		 *            gives the index of the model whose tables are related.
		 */
		public ReferenceRelationsConverter(
				Function<IComparisonContext<Table, Column, Model>, IConfigurationModelIndex<Table, Column>> index) {
			this.index = index;
		}

		@Override
		public IPredicate<? super TableHolder, Model, ? super IComparisonContext<Table, Column, Model>> getConvertCondition() {
			return hasItem(has(REFERENCES));
		}

		@Override
		public Set<Table> getRelatedEntities(IComparisonContext<Table, Column, Model> converterContext, TableHolder entity) {
			return entity.getItems().filter(column -> REFERENCES.isPresent(converterContext, column))
					.flatMap(column -> StreamSupport.stream(
							referencedTables(index.apply(converterContext), converterContext, column)))
					.collect(Collectors.toSet());
		}
	}
}
