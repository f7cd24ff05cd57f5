/*
 * Exercises the comparator's shared predicates and parameter pointers against holders built over
 * the example's new model, passing a null context. YES and NO are fixed predicates: YES tests for
 * a parameter the holders have, and NO tests for one they lack. Constant pointers supply values
 * without reading a holder. The tests cover combining predicates, comparing values, moving between
 * a table and its columns, collection helpers, and the errors raised when a parameter or an item
 * is absent.
 */
package com._1c.dmf.comparator.example;

import static com._1c.dmf.comparator.example.Converters.REFERENCES;
import static com._1c.dmf.comparator.example.Converters.TYPE;
import static com._1c.dmf.comparator.example.Converters.UUID;
import static com._1c.dmf.comparator.predicates.CommonPredicates.and;
import static com._1c.dmf.comparator.predicates.CommonPredicates.difference;
import static com._1c.dmf.comparator.predicates.CommonPredicates.differingKeys;
import static com._1c.dmf.comparator.predicates.CommonPredicates.eq;
import static com._1c.dmf.comparator.predicates.CommonPredicates.first;
import static com._1c.dmf.comparator.predicates.CommonPredicates.fromItem;
import static com._1c.dmf.comparator.predicates.CommonPredicates.gt;
import static com._1c.dmf.comparator.predicates.CommonPredicates.gte;
import static com._1c.dmf.comparator.predicates.CommonPredicates.has;
import static com._1c.dmf.comparator.predicates.CommonPredicates.hasItem;
import static com._1c.dmf.comparator.predicates.CommonPredicates.if_;
import static com._1c.dmf.comparator.predicates.CommonPredicates.intersection;
import static com._1c.dmf.comparator.predicates.CommonPredicates.isEmpty;
import static com._1c.dmf.comparator.predicates.CommonPredicates.keySet;
import static com._1c.dmf.comparator.predicates.CommonPredicates.lt;
import static com._1c.dmf.comparator.predicates.CommonPredicates.not;
import static com._1c.dmf.comparator.predicates.CommonPredicates.or;
import static com._1c.dmf.comparator.predicates.CommonPredicates.owner;
import static com._1c.dmf.comparator.predicates.CommonPredicates.size;
import static com._1c.dmf.comparator.predicates.CommonPredicates.union;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.comparator.parametersholders.NamedParameterPointer;
import com._1c.dmf.comparator.predicates.CommonPredicates;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Predicates and pointers over the holders of the example's new model; its holders read no context.
 */
class CommonPredicatesTest {
	/**
	 * Null is passed everywhere, and the tests rely on these holders never reading the context.
	 */
	private static final IComparisonContext<Table, Column, Model> CONTEXT = null;
	/**
	 * True for the order table and its columns, which all carry a uuid parameter.
	 */
	private static final IPredicate<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>> YES = has(UUID);
	/**
	 * False on every holder here, because no holder has a parameter named missing.
	 */
	private static final IPredicate<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>> NO = has(missing());

	private final Model model = Main.newModel();
	/**
	 * The first entity of the new model; later assertions expect it to be the table whose uuid is
	 * o1.
	 */
	private final TableHolder order = new TableHolder(Iterables.get(model.getEntities(), 0));
	/**
	 * Adds a table with no parameters and no columns to this test's own model, for checks that
	 * need a holder with no items.
	 */
	private final TableHolder empty = new TableHolder(model.addTable("Empty", ImmutableMap.of()));
	/**
	 * Finds the column whose uuid is o1.total; a failed lookup throws NoSuchElementException, as
	 * looksUpParametersAndItems shows.
	 */
	private final ColumnHolder total = order.find(CONTEXT, UUID, "o1.total");

	@Test
	void combinesPredicates() {
		assertTrue(and(YES, YES).match(CONTEXT, order));
		assertFalse(and(YES, YES, NO).match(CONTEXT, order));
		// The second predicate throws if it runs, so this line shows that and stops at the first
		// false operand.
		assertFalse(and(NO, (context, holder) -> {
			throw new AssertionError("evaluated");
		}).match(CONTEXT, order));
		assertTrue(or(NO, YES).match(CONTEXT, order));
		assertTrue(or(NO, NO, YES).match(CONTEXT, order));
		assertTrue(not(NO).match(CONTEXT, order));

		// With two operands if_ acts as an implication, so a false condition gives true. With
		// three operands the third is the else branch, so if_(NO, YES, NO) takes NO and fails.
		assertTrue(if_(NO, NO).match(CONTEXT, order));
		assertFalse(if_(YES, NO).match(CONTEXT, order));
		assertTrue(if_(YES, YES, NO).match(CONTEXT, order));
		assertFalse(if_(NO, YES, NO).match(CONTEXT, order));
	}

	@Test
	void comparesValues() {
		assertTrue(eq(TYPE, constant("decimal")).match(CONTEXT, total));
		assertFalse(eq(TYPE, constant("int")).match(CONTEXT, total));
		// Two absent values are not treated as equal; the comparison fails instead.
		assertFalse(eq(missing(), missing()).match(CONTEXT, total));

		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, Integer> one = constant(1);
		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, Integer> two = constant(2);
		assertTrue(lt(one, two).match(CONTEXT, total));
		assertFalse(lt(two, two).match(CONTEXT, total));
		// An absent operand makes lt false instead of throwing.
		assertFalse(lt(missing(), two).match(CONTEXT, total));
		assertTrue(gt(two, one).match(CONTEXT, total));
		assertFalse(gt(two, two).match(CONTEXT, total));
		// Of the three ordering tests, only gte is true for the equal values 2 and 2.
		assertTrue(gte(two, two).match(CONTEXT, total));
		assertFalse(gte(one, two).match(CONTEXT, total));
	}

	@Test
	void navigatesItemsAndOwners() {
		assertTrue(has(TYPE).match(CONTEXT, total));
		// With a predicate, hasItem asks whether some column matches it. With no predicate, it
		// asks only whether the table has any column, so the empty table fails.
		assertTrue(CommonPredicates.<Model, ColumnHolder, TableHolder, IComparisonContext<Table, Column, Model>> hasItem(
				has(REFERENCES)).match(CONTEXT, order));
		assertFalse(CommonPredicates.<Model, ColumnHolder, TableHolder, IComparisonContext<Table, Column, Model>> hasItem(
				has(missing())).match(CONTEXT, order));
		assertTrue(CommonPredicates.<Model, ColumnHolder, TableHolder, IComparisonContext<Table, Column, Model>> hasItem()
				.match(CONTEXT, order));
		assertFalse(CommonPredicates.<Model, ColumnHolder, TableHolder, IComparisonContext<Table, Column, Model>> hasItem()
				.match(CONTEXT, empty));

		// Points at the uuid of a column that has a references parameter; in the order table that
		// column is o1.customer.
		IParameterPointer<? super TableHolder, Model, IComparisonContext<Table, Column, Model>, String> referencing =
				fromItem(has(REFERENCES), UUID);
		assertEquals("o1.customer", referencing.value(CONTEXT, order));
		// On a table with no matching column the pointer is absent, and reading its value throws
		// IllegalArgumentException.
		assertFalse(referencing.isPresent(CONTEXT, empty));
		assertThrows(IllegalArgumentException.class, () -> referencing.value(CONTEXT, empty));

		// owner moves from a column to its table, so YES and the uuid pointer are evaluated on the
		// order table, which gives o1.
		assertTrue(CommonPredicates.<TableHolder, ColumnHolder, Model, IComparisonContext<Table, Column, Model>> owner(YES)
				.match(CONTEXT, total));
		assertEquals("o1",
				CommonPredicates.<TableHolder, ColumnHolder, Model, IComparisonContext<Table, Column, Model>, String> owner(UUID)
						.value(CONTEXT, total));
	}

	@Test
	void readsCollections() {
		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, List<String>> list =
				constant(ImmutableList.of("x", "y"));
		// For the list [x, y], first gives x and size gives 2; the size of an absent value is
		// itself absent.
		assertEquals("x", first(list).value(CONTEXT, total));
		assertEquals(2, size(list).value(CONTEXT, total));
		assertFalse(size(CommonPredicatesTest.<List<String>> missing()).isPresent(CONTEXT, total));
		assertFalse(isEmpty(list).match(CONTEXT, total));
		assertTrue(isEmpty(constant(ImmutableList.of())).match(CONTEXT, total));

		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, Set<Integer>> all =
				constant(ImmutableSet.of(1, 2, 3));
		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, Set<Integer>> some =
				constant(ImmutableSet.of(2, 4));
		// With {1, 2, 3} and {2, 4}, difference keeps 1 and 3, intersection keeps 2, and union
		// gives all four. A union with an absent side is absent.
		assertEquals(ImmutableSet.of(1, 3), difference(all, some).value(CONTEXT, total));
		assertEquals(ImmutableSet.of(2), intersection(all, some).value(CONTEXT, total));
		assertEquals(ImmutableSet.of(1, 2, 3, 4), union(all, some).value(CONTEXT, total));
		assertFalse(union(all, CommonPredicatesTest.<Set<Integer>> missing()).isPresent(CONTEXT, total));

		IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, Set<String>> keys =
				keySet(CommonPredicatesTest.<Map<String, Integer>> missing());
		assertTrue(keys.isPresent(CONTEXT, total));
		assertEquals(ImmutableSet.of(), keys.value(CONTEXT, total));
		// Key a has 1 in both maps and b differs (2 versus 3). Key c appears only in the second
		// map and is not reported, so the result is {b}.
		assertEquals(ImmutableSet.of("b"),
				differingKeys(constant(ImmutableMap.of("a", 1, "b", 2)), constant(ImmutableMap.of("a", 1, "b", 3, "c", 4)))
						.value(CONTEXT, total));
	}

	@Test
	void looksUpParametersAndItems() {
		NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, String> absent = missing();
		// value throws for an absent parameter, while valueOrNull returns null.
		assertThrows(IllegalArgumentException.class, () -> absent.value(CONTEXT, total));
		assertNull(absent.valueOrNull(CONTEXT, total));

		// A pointer with value type Void acts as a marker: when no column carries it, find throws
		// NoSuchElementException naming the marker.
		NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, Void> marker =
				new NamedParameterPointer<>("primary") {
				};
		NoSuchElementException byMarker = assertThrows(NoSuchElementException.class, () -> order.find(CONTEXT, marker));
		assertEquals("Parameters holder has no item with marker primary", byMarker.getMessage());
		// A lookup by value names both the parameter and the value sought in its message.
		NoSuchElementException byValue = assertThrows(NoSuchElementException.class,
				() -> order.find(CONTEXT, UUID, "o1.unknown"));
		assertEquals("Parameters holder has no item with parameter uuid (value: o1.unknown)", byValue.getMessage());
	}

	/**
	 * A pointer to a parameter named missing, which no holder here has; the caller chooses its
	 * value type.
	 */
	private static <V> NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, V> missing() {
		return new NamedParameterPointer<>("missing") {
		};
	}

	private static <V> IParameterPointer<IParametersHolder<Model>, Model, IComparisonContext<Table, Column, Model>, V> constant(
			V value) {
		// Wraps a fixed value as a pointer, so comparisons and collection helpers run without
		// reading any holder.
		return CommonPredicates.value(value);
	}
}
