package com._1c.dmf.comparator;

import java.util.Collection;

/**
 * Provides functionality for retrieve objects (entities and attributes) by their parameters.
 * 
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 */
public interface IConfigurationModelIndex<E, A> {
	/**
	 * Returns collection of entities which have specified parameter.
	 * 
	 * @param parameter
	 *            name of parameter.
	 * @return collection of entities.
	 */
	Collection<E> getEntitiesWithParameter(String parameter);

	/**
	 * Returns collection of entities which have specified parameter with specified value.
	 * 
	 * @param parameter
	 *            name of parameter.
	 * @param value
	 *            value of parameter to retrieves only parameters with this value.
	 * @return collection of entities.
	 */
	Collection<E> getEntitiesWithParameterValue(String parameter, Object value);

	/**
	 * Returns collection of entities attributes which have specified parameter.
	 * 
	 * @param entity
	 *            entity for which attributes must be retrieved.
	 * @param parameter
	 *            name of parameter.
	 * @return collection of attributes.
	 */
	Collection<A> getAttributesWithParameter(E entity, String parameter);

	/**
	 * Returns collection of entities attributes which have specified parameter with specified value.
	 * 
	 * @param entity
	 *            entity for which attributes must be retrieved.
	 * @param parameter
	 *            name of parameter.
	 * @param value
	 *            value of parameter to retrieves only parameters with this value.
	 * @return collection of attributes.
	 */
	Collection<A> getAttributesWithParameterValue(E entity, String parameter, Object value);

}
