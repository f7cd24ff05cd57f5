package com._1c.dmf.model.configuration;

/**
 * Stand-in for the interface of the same name: a named parameter of an entity or attribute.
 *
 * @param <V>
 *            type of value.
 */
public interface Parameter<V> {
	/**
	 * @return name of the parameter.
	 */
	String getName();

	/**
	 * @return {@code true} if the parameter has a value.
	 */
	boolean hasValue();

	/**
	 * @return value of the parameter.
	 */
	V getValue();
}
