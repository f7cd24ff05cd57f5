/*
 * Keeps the six converter sets that make up the storage: entity, filter, attribute and control
 * converters, plus relations converters for the new model and for the old one. Each getter hands
 * back the very set given to the constructor, so the iteration order callers see is that set's
 * own. Main passes ImmutableSet instances, which iterate in the order their elements were listed.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.converters.IAttributeConverter;
import com._1c.dmf.comparator.converters.IControlConverter;
import com._1c.dmf.comparator.converters.IConverterStorage;
import com._1c.dmf.comparator.converters.IEntityConverter;
import com._1c.dmf.comparator.converters.IFilterConverter;
import com._1c.dmf.comparator.converters.IRelationsConverter;

import java.util.Set;

/**
 * Converter storage of the example: holds the converter sets it is given, in their order.
 */
public class ExampleStorage implements IConverterStorage<Model, String, String, Table, Column, Table, TableControl,
		IEntityComparisonContext<Table, Column, Model, TableMigration>,
		IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>, TableHolder,
		TableHolder, ColumnHolder, RowSourceHolder> {
	/**
	 * Entity converters map a new table holder to row-source holders; the ? extends bound lets a
	 * set typed to a concrete converter class be stored.
	 */
	private final Set<? extends IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> entityConverters;
	/**
	 * The ? super bounds accept filter converters written for TableHolder or any supertype of it,
	 * and for the attribute context or any of its supertypes.
	 */
	private final Set<? extends IFilterConverter<Model, String, String, ? super TableHolder, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> filterConverters;
	/**
	 * Main fills this with ColumnConverter then CastConverter: the first gives each column its
	 * source expression at ABSOLUTE priority, and the second wraps a differing type in a CAST at
	 * POST priority.
	 */
	private final Set<? extends IAttributeConverter<Model, String, ? super ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> attributeConverters;
	/**
	 * Control converters build a TableControl for a new table holder.
	 */
	private final Set<? extends IControlConverter<Model, Table, TableControl, TableHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> controlConverters;
	/**
	 * Relations converters for the new model; the one Main passes resolves referenced tables
	 * through the new model's index.
	 */
	private final Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> newRelationsConverters;
	/**
	 * Same element type as the new set but kept separate; the one Main passes resolves referenced
	 * tables through the old model's index.
	 */
	private final Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> oldRelationsConverters;

	/**
	 * Creates a storage of the given converters; the order of each set is kept.
	 */
	public ExampleStorage(
			Set<? extends IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> entityConverters,
			Set<? extends IFilterConverter<Model, String, String, ? super TableHolder, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> filterConverters,
			Set<? extends IAttributeConverter<Model, String, ? super ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> attributeConverters,
			Set<? extends IControlConverter<Model, Table, TableControl, TableHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> controlConverters,
			Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> newRelationsConverters,
			Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> oldRelationsConverters) {
		// Sets are stored without a null check or a copy, so a null argument is later returned as
		// null, and changes to a mutable set passed in show through the getters.
		this.entityConverters = entityConverters;
		this.filterConverters = filterConverters;
		this.attributeConverters = attributeConverters;
		this.controlConverters = controlConverters;
		this.newRelationsConverters = newRelationsConverters;
		this.oldRelationsConverters = oldRelationsConverters;
	}

	@Override
	public Set<? extends IEntityConverter<Model, TableHolder, RowSourceHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> getEntityConverters() {
		return entityConverters;
	}

	@Override
	public Set<? extends IFilterConverter<Model, String, String, ? super TableHolder, ? super IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> getFilterConverters() {
		return filterConverters;
	}

	@Override
	public Set<? extends IAttributeConverter<Model, String, ? super ColumnHolder, IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>>> getAttributeConverters() {
		return attributeConverters;
	}

	@Override
	public Set<? extends IControlConverter<Model, Table, TableControl, TableHolder, IEntityComparisonContext<Table, Column, Model, TableMigration>>> getControlConverters() {
		return controlConverters;
	}

	@Override
	public Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> getNewRelationsConverters() {
		return newRelationsConverters;
	}

	@Override
	public Set<? extends IRelationsConverter<Model, Table, ? super TableHolder, ? super IEntityComparisonContext<Table, Column, Model, TableMigration>>> getOldRelationsConverters() {
		return oldRelationsConverters;
	}
}
