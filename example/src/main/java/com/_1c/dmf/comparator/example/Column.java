package com._1c.dmf.comparator.example;

/**
 * Column of a {@link Table}: the attribute of the example.
 */
public final class Column {
	private final Table table;
	private final String name;

	Column(Table table, String name) {
		this.table = table;
		this.name = name;
	}

	/**
	 * @return table of the column.
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * @return name of the column.
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return table + "." + name;
	}
}
