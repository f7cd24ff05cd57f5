package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.Comparator;
import com._1c.dmf.comparator.contexts.IComparisonContext;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

/**
 * Compares two small models of tables and columns with the example's converters and prints the
 * changes.
 */
public final class Main {
	private Main() {
	}

	/**
	 * Prints the changes from {@link #oldModel()} to {@link #newModel()}.
	 *
	 * @param args
	 *            not used.
	 */
	public static void main(String[] args) {
		System.out.println(compare(oldModel(), newModel()));
	}

	/**
	 * Compares two models with the example's converters.
	 *
	 * @param oldModel
	 *            old model.
	 * @param newModel
	 *            new model.
	 * @return changes from the old model to the new one.
	 */
	public static TableChanges compare(Model oldModel, Model newModel) {
		ExampleStorage storage = new ExampleStorage(ImmutableSet.of(new Converters.TableConverter()),
				ImmutableSet.of(new Converters.ReferenceFilterConverter()),
				ImmutableSet.of(new Converters.ColumnConverter(), new Converters.CastConverter()),
				ImmutableSet.of(new Converters.NewColumnsControlConverter()),
				ImmutableSet.of(new Converters.ReferenceRelationsConverter(IComparisonContext::getNewConfigurationModelIndex)),
				ImmutableSet.of(new Converters.ReferenceRelationsConverter(IComparisonContext::getOldConfigurationModelIndex)));
		return new Comparator<>(new ExampleFactory(), storage).compare(oldModel, newModel);
	}

	/**
	 * @return old model: customers and their orders.
	 */
	public static Model oldModel() {
		Model model = new Model();
		Table customer = model.addTable("Customer", ImmutableMap.of("uuid", "c1"));
		model.addColumn(customer, "id", ImmutableMap.of("uuid", "c1.id", "type", "int"));
		model.addColumn(customer, "name", ImmutableMap.of("uuid", "c1.name", "type", "string"));
		model.addColumn(customer, "phone", ImmutableMap.of("uuid", "c1.phone", "type", "string"));
		Table order = model.addTable("Order", ImmutableMap.of("uuid", "o1"));
		model.addColumn(order, "id", ImmutableMap.of("uuid", "o1.id", "type", "int"));
		model.addColumn(order, "customer", ImmutableMap.of("uuid", "o1.customer", "type", "ref", "references", "c1"));
		model.addColumn(order, "total", ImmutableMap.of("uuid", "o1.total", "type", "int"));
		return model;
	}

	/**
	 * @return new model: orders first, customers renamed to clients with a new column, and new notes.
	 */
	public static Model newModel() {
		Model model = new Model();
		Table order = model.addTable("Order", ImmutableMap.of("uuid", "o1"));
		model.addColumn(order, "id", ImmutableMap.of("uuid", "o1.id", "type", "int"));
		model.addColumn(order, "client", ImmutableMap.of("uuid", "o1.customer", "type", "ref", "references", "c1"));
		model.addColumn(order, "total", ImmutableMap.of("uuid", "o1.total", "type", "decimal"));
		Table client = model.addTable("Client", ImmutableMap.of("uuid", "c1"));
		model.addColumn(client, "id", ImmutableMap.of("uuid", "c1.id", "type", "int"));
		model.addColumn(client, "fullName", ImmutableMap.of("uuid", "c1.name", "type", "string"));
		model.addColumn(client, "phone", ImmutableMap.of("uuid", "c1.phone", "type", "string"));
		model.addColumn(client, "email", ImmutableMap.of("uuid", "c1.email", "type", "string"));
		Table note = model.addTable("Note", ImmutableMap.of("uuid", "n1"));
		model.addColumn(note, "text", ImmutableMap.of("uuid", "n1.text", "type", "string"));
		return model;
	}
}
