/*
 * Supplies the example's concrete objects. Both context wrappers return the given context
 * unchanged. Holders for tables and columns are plain wrappers created on each call. Migrations
 * and the changes model are built directly from the arguments passed in. The same TableHolder
 * class is returned for old and new entities, so the two differ only in which table they wrap.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.ISpecificObjectFactory;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.model.ServiceKind;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Map;

/**
 * Object factory of the example: hands the contexts back as they are and creates its holders,
 * migrations and changes model.
 */
public class ExampleFactory implements ISpecificObjectFactory<Model, Model, Table, Column, Table, String, String,
		TableMigration, TableControl, TableChanges, IEntityComparisonContext<Table, Column, Model, TableMigration>,
		IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder>, TableHolder,
		TableHolder, ColumnHolder, RowSourceHolder> {

	/**
	 * No extra behaviour is layered on the context, so the caller gets back the very object it
	 * passed.
	 */
	@Override
	public IEntityComparisonContext<Table, Column, Model, TableMigration> wrapEntityComparisonContext(
			IEntityComparisonContext<Table, Column, Model, TableMigration> context) {
		return context;
	}

	@Override
	public IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> wrapAttributeComparisonContext(
			IAttributeComparisonContext<String, Table, Column, Model, TableMigration, RowSourceHolder> context) {
		return context;
	}

	/**
	 * Old and new tables get the same holder type, and each call makes a new holder, so two
	 * holders for one table are separate objects.
	 */
	@Override
	public TableHolder createOldEntityParametersHolder(Table entity) {
		return new TableHolder(entity);
	}

	@Override
	public TableHolder createNewEntityParametersHolder(Table entity) {
		return new TableHolder(entity);
	}

	@Override
	public ColumnHolder createNewAttributeParametersHolder(Column attribute) {
		return new ColumnHolder(attribute);
	}

	/**
	 * The arguments go to the TableMigration constructor in the same order, with no checks here.
	 */
	@Override
	public TableMigration createMigration(Table targetEntity, Table source, Collection<String> conditions,
			Map<? extends ServiceKind, String> serviceRowValues, Map<Column, String> attributeExpressions) {
		return new TableMigration(targetEntity, source, conditions, serviceRowValues, attributeExpressions);
	}

	@Override
	public TableChanges createChangesModel(Model oldEntitiesModel, Model newEntitiesModel,
			Collection<TableMigration> migrations, Collection<TableControl> controls,
			Collection<ImmutableSet<Table>> sourceEntityRelations, Collection<ImmutableSet<Table>> targetEntityRelations) {
		return new TableChanges(oldEntitiesModel, newEntitiesModel, migrations, controls, sourceEntityRelations,
				targetEntityRelations);
	}
}
