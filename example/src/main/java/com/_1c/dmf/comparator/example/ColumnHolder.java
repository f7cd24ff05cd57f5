/*
 * Wraps one column so the same class serves as both the old and the new attribute parameters
 * holder. Parameters are not copied here: each call reads them from the model of the column's
 * table, which keeps one parameter list per column object.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldAttributeParametersHolder;
import com._1c.dmf.model.configuration.Parameter;

import java.util.Collection;

/**
 * Parameters holder of a column, old or new.
 */
public final class ColumnHolder extends ParametersHolder
		implements INewAttributeParametersHolder<Model, Column, ModelHolder, TableHolder, ColumnHolder, IComparisonContext<Table, Column, Model>>,
		IOldAttributeParametersHolder<Model, Column, ModelHolder, TableHolder, ColumnHolder, IComparisonContext<Table, Column, Model>> {
	private final Column column;

	ColumnHolder(Column column) {
		this.column = column;
	}

	@Override
	Collection<Parameter<?>> getParameters() {
		return column.getTable().getModel().getParameters(column.getTable(), column);
	}

	@Override
	public TableHolder getOwner(IComparisonContext<Table, Column, Model> cmpContext) {
		// A fresh table holder is built on every call, and the context argument is not used.
		return new TableHolder(column.getTable());
	}

	@Override
	public Column getAttribute() {
		return column;
	}

	@Override
	public String toString() {
		return column.toString();
	}
}
