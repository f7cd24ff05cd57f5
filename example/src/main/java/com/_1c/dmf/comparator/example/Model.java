package com._1c.dmf.comparator.example;

import com._1c.dmf.model.BaseEntitiesModel;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com._1c.dmf.model.configuration.Parameter;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Configuration model of tables and columns: keeps the tables in the order they were added and the
 * parameters (name to value) of each table and column.
 */
public final class Model implements ConfigurationModel<Table, Column, Model>, BaseEntitiesModel<Table, Column> {
	private final Map<Table, List<Column>> columns = Maps.newLinkedHashMap();
	private final Map<Object, Collection<Parameter<?>>> parameters = Maps.newHashMap();

	/**
	 * Adds a table.
	 *
	 * @param name
	 *            name of the table.
	 * @param tableParameters
	 *            parameters of the table, name to value.
	 * @return the table.
	 */
	public Table addTable(String name, Map<String, ?> tableParameters) {
		Table table = new Table(this, name);
		columns.put(table, new ArrayList<>());
		parameters.put(table, toParameters(tableParameters));
		return table;
	}

	/**
	 * Adds a column to a table of this model.
	 *
	 * @param table
	 *            table of the column.
	 * @param name
	 *            name of the column.
	 * @param columnParameters
	 *            parameters of the column, name to value.
	 * @return the column.
	 */
	public Column addColumn(Table table, String name, Map<String, ?> columnParameters) {
		Preconditions.checkArgument(columns.containsKey(table), "Table \"%s\" is not from this model", table);
		Column column = new Column(table, name);
		columns.get(table).add(column);
		parameters.put(column, toParameters(columnParameters));
		return column;
	}

	private static Collection<Parameter<?>> toParameters(Map<String, ?> values) {
		return StreamSupport.stream(values.entrySet())
				.<Parameter<?>> map(entry -> new ModelParameter<>(entry.getKey(), entry.getValue()))
				.collect(Collectors.toList());
	}

	@Override
	public Model getEntitiesModel() {
		return this;
	}

	@Override
	public Collection<Table> getEntities() {
		return columns.keySet();
	}

	@Override
	public Collection<Column> getEntityAttributes(Table entity) {
		return Collections.unmodifiableList(columns.get(entity));
	}

	@Override
	public Collection<Parameter<?>> getParameters(Table entity) {
		return parameters.get(entity);
	}

	@Override
	public Collection<Parameter<?>> getParameters(Table entity, Column attribute) {
		return parameters.get(attribute);
	}
}
