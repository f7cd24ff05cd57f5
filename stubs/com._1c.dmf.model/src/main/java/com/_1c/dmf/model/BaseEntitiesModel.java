package com._1c.dmf.model;

import java.util.Collection;

/**
 * Stand-in for the interface of the same name: a model of entities and their attributes.
 *
 * @param <E>
 *            type of entities.
 * @param <A>
 *            type of entity attributes.
 */
public interface BaseEntitiesModel<E, A> {
	/**
	 * @return entities of the model.
	 */
	Collection<E> getEntities();

	/**
	 * @param entity
	 *            entity of the model.
	 * @return attributes of the entity.
	 */
	Collection<A> getEntityAttributes(E entity);
}
