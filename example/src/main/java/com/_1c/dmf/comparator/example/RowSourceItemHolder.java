/*
 * Wraps one column of an old table as an item of a row source, so the comparator can read that
 * column's parameters and use its text as an expression. The owner is the row source given at
 * construction and is returned whatever context is passed.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IRowSourceItemParametersHolder;
import com._1c.dmf.model.configuration.Parameter;

import java.util.Collection;

/**
 * Parameters holder of an item of a row source: a column of the old table, read as
 * {@code <table>.<column>}.
 */
public final class RowSourceItemHolder extends ParametersHolder
		implements IRowSourceItemParametersHolder<Model, String, RowSourceHolder, IComparisonContext<Table, Column, Model>> {
	private final RowSourceHolder owner;
	private final Column column;

	RowSourceItemHolder(RowSourceHolder owner, Column column) {
		this.owner = owner;
		this.column = column;
	}

	@Override
	Collection<Parameter<?>> getParameters() {
		// Asks the model that holds the column's table for the parameters of this table and column
		// pair.
		return column.getTable().getModel().getParameters(column.getTable(), column);
	}

	@Override
	public RowSourceHolder getOwner(IComparisonContext<Table, Column, Model> cmpContext) {
		return owner;
	}

	@Override
	public String getExpression() {
		// The column's own text is the expression, and toString returns the same text.
		return column.toString();
	}

	@Override
	public String toString() {
		return column.toString();
	}
}
