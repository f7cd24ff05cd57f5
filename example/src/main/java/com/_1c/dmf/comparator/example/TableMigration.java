package com._1c.dmf.comparator.example;

import com._1c.dmf.model.ServiceKind;
import com._1c.dmf.model.changes.Migration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Migration of rows into a new table from an old one.
 */
public final class TableMigration implements Migration<Table, Column, Table, String, String> {
	private final Table target;
	private final Table source;
	private final List<String> conditions;
	private final Map<ServiceKind, String> serviceValues;
	private final Map<Column, String> expressions;

	TableMigration(Table target, Table source, Collection<String> conditions,
			Map<? extends ServiceKind, String> serviceValues, Map<Column, String> expressions) {
		this.target = target;
		this.source = source;
		this.conditions = ImmutableList.copyOf(conditions);
		this.serviceValues = ImmutableMap.copyOf(serviceValues);
		this.expressions = ImmutableMap.copyOf(expressions);
	}

	/**
	 * @return table of the new model that the rows go to.
	 */
	public Table getTarget() {
		return target;
	}

	/**
	 * @return table of the old model that the rows come from.
	 */
	public Table getSource() {
		return source;
	}

	/**
	 * @return conditions that the source rows must meet.
	 */
	public List<String> getConditions() {
		return conditions;
	}

	/**
	 * @return expressions of the service values of a row.
	 */
	public Map<ServiceKind, String> getServiceValues() {
		return serviceValues;
	}

	/**
	 * @return expression of each column of the target.
	 */
	public Map<Column, String> getExpressions() {
		return expressions;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(target + " <- " + source);
		for (String condition : conditions) {
			text.append("\n  where ").append(condition);
		}
		for (Map.Entry<ServiceKind, String> value : serviceValues.entrySet()) {
			text.append("\n  ").append(value.getKey()).append(" = ").append(value.getValue());
		}
		for (Column column : target.getModel().getEntityAttributes(target)) {
			text.append("\n  ").append(column.getName()).append(" = ").append(expressions.get(column));
		}
		return text.toString();
	}
}
