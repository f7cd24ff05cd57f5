package com._1c.dmf.comparator.example;

import com._1c.dmf.model.configuration.Parameter;

/**
 * Parameter of a table or column; a parameter without a value is a marker.
 *
 * @param <V>
 *            type of value.
 */
final class ModelParameter<V> implements Parameter<V> {
	private final String name;
	private final V value;

	ModelParameter(String name, V value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasValue() {
		return value != null;
	}

	@Override
	public V getValue() {
		return value;
	}
}
