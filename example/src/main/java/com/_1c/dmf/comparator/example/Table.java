package com._1c.dmf.comparator.example;

/**
 * Table of a {@link Model}: the entity of the example.
 */
public final class Table {
	private final Model model;
	private final String name;

	Table(Model model, String name) {
		this.model = model;
		this.name = name;
	}

	/**
	 * @return model that holds this table.
	 */
	public Model getModel() {
		return model;
	}

	/**
	 * @return name of the table.
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
