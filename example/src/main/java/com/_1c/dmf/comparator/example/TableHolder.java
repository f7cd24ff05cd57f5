/*
 * Adapts a table of either model to the comparator's holder interfaces for old and new entities,
 * with the table's columns as its items. Parameters and columns are read from the model that holds
 * the table each time they are requested. The owner is a new model holder around that same model,
 * and the context argument is not read.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntityParametersHolder;
import com._1c.dmf.model.configuration.Parameter;

import java.util.Collection;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Parameters holder of a table, old or new; its items are the columns.
 */
public final class TableHolder extends ParametersHolderWithItems<ColumnHolder>
		implements INewEntityParametersHolder<Model, Table, ModelHolder, TableHolder, ColumnHolder, IComparisonContext<Table, Column, Model>>,
		IOldEntityParametersHolder<Model, Table, ModelHolder, TableHolder, ColumnHolder, IComparisonContext<Table, Column, Model>> {
	private final Table table;

	TableHolder(Table table) {
		this.table = table;
	}

	@Override
	Collection<Parameter<?>> getParameters() {
		return table.getModel().getParameters(table);
	}

	@Override
	public Stream<ColumnHolder> getItems() {
		// Builds new column holders on every call, one for each attribute the model lists for this
		// table, so items from two calls are different objects.
		return StreamSupport.stream(table.getModel().getEntityAttributes(table)).map(ColumnHolder::new);
	}

	@Override
	public ModelHolder getOwner(IComparisonContext<Table, Column, Model> cmpContext) {
		// A new holder is created on each call rather than kept in a field.
		return new ModelHolder(table.getModel());
	}

	@Override
	public Table getEntity() {
		return table;
	}

	@Override
	public String toString() {
		return table.toString();
	}
}
