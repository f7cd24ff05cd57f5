package com._1c.dmf.model.configuration;

import com._1c.dmf.model.BaseEntitiesModel;

import java.util.Collection;

/**
 * Stand-in for the interface of the same name: an entities model with the parameters of its
 * entities and attributes.
 *
 * @param <E>
 *            type of entities.
 * @param <A>
 *            type of entity attributes.
 * @param <EM>
 *            type of entities model.
 */
public interface ConfigurationModel<E, A, EM extends BaseEntitiesModel<E, A>> {
	/**
	 * @return entities model.
	 */
	EM getEntitiesModel();

	/**
	 * @param entity
	 *            entity of the model.
	 * @return parameters of the entity.
	 */
	Collection<Parameter<?>> getParameters(E entity);

	/**
	 * @param entity
	 *            entity of the model.
	 * @param attribute
	 *            attribute of the entity.
	 * @return parameters of the attribute.
	 */
	Collection<Parameter<?>> getParameters(E entity, A attribute);
}
