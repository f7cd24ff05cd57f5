/*
 * Wraps an old-model table as a row source. Its parameters are the table's own. Its items are
 * fresh RowSourceItemHolder objects for the table's columns in model order, each linked back to
 * this holder. Its single service expression points at the table's id column.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.model.configuration.Parameter;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Map;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Parameters holder of a row source, which is a table of the old model; its items are that table's
 * columns.
 */
public final class RowSourceHolder extends ParametersHolderWithItems<RowSourceItemHolder>
		implements IRowSourceParametersHolder<Model, Table, String, RowSourceHolder, RowSourceItemHolder, IComparisonContext<Table, Column, Model>> {
	private final Table table;

	RowSourceHolder(Table table) {
		this.table = table;
	}

	@Override
	Collection<Parameter<?>> getParameters() {
		return table.getModel().getParameters(table);
	}

	@Override
	public Stream<RowSourceItemHolder> getItems() {
		return StreamSupport.stream(table.getModel().getEntityAttributes(table))
				.map(column -> new RowSourceItemHolder(this, column));
	}

	@Override
	public Table getRowSource() {
		return table;
	}

	@Override
	public Map<Service, String> getServiceExpressions() {
		// The ID expression is the table's string form followed by ".id", so it assumes the source
		// table has a column named id.
		return ImmutableMap.of(Service.ID, table + ".id");
	}

	@Override
	public String toString() {
		return table.toString();
	}
}
