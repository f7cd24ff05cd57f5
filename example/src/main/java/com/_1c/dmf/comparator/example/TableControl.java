package com._1c.dmf.comparator.example;

import com._1c.dmf.model.changes.Control;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Control of a new table: names its columns that no old column feeds.
 */
public final class TableControl implements Control<Table> {
	private final Table table;
	private final List<Column> columns;

	TableControl(Table table, Collection<Column> columns) {
		this.table = table;
		this.columns = ImmutableList.copyOf(columns);
	}

	/**
	 * @return table of the new model.
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * @return columns that no old column feeds.
	 */
	public List<Column> getColumns() {
		return columns;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TableControl && table.equals(((TableControl) obj).table)
				&& columns.equals(((TableControl) obj).columns);
	}

	@Override
	public int hashCode() {
		return Objects.hash(table, columns);
	}

	@Override
	public String toString() {
		return "control " + table + ": new columns " + columns;
	}
}
