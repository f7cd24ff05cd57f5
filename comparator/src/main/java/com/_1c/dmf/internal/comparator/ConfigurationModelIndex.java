/*
 * Builds lookup tables from a configuration model in one pass: parameter names and (name, value)
 * pairs map to the entities that carry them, and, per entity, to that entity's attributes that
 * carry them. The static factory fills mutable builders and then freezes each into a Guava
 * immutable collection, so the finished index is read-only. The four query methods are plain
 * lookups that turn missing keys into empty collections.
 */
package com._1c.dmf.internal.comparator;

import static com.google.common.base.Preconditions.checkNotNull;

import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.model.BaseEntitiesModel;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com._1c.dmf.model.configuration.Parameter;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;
import com.google.common.collect.Tables;

import java.util.Collection;
import java.util.Collections;

/**
 * Индекс для быстрого поиска сущностей и атрибутов по параметрам модели конфигурации.
 * 
 * @param <Entity>
 *            класс сущности
 * @param <Attribute>
 *            класс атрибута
 */
public class ConfigurationModelIndex<Entity, Attribute> implements IConfigurationModelIndex<Entity, Attribute> {

	/**
	 * Создать индекс для заданной модели
	 * 
	 * @param configurationModel
	 *            модель, для которой создается индекс
	 * @param <E>
	 *            класс сущности
	 * @param <A>
	 *            класс атрибута
	 * @param <EM>
	 *            класс модели сущностей
	 * @return новый индекс
	 */
	public static <E, A, EM extends BaseEntitiesModel<E, A>> ConfigurationModelIndex<E, A> createIndex(
			final ConfigurationModel<E, A, EM> configurationModel) {
		checkNotNull(configurationModel, "configurationModel must not be null");

		// Entities are appended in the model's iteration order. An entity with the same parameter
		// name twice is listed twice, because a list multimap keeps duplicates.
		final ImmutableListMultimap.Builder<String, E> entitiesParameterIndex = ImmutableListMultimap.builder();
		// Value lists stay as mutable builders inside a hash table until the end, because an
		// immutable table cannot be grown cell by cell.
		final Table<String, Object, ImmutableList.Builder<E>> entitiesParameterValuesIndex = HashBasedTable.create();
		// ImmutableMap.Builder rejects duplicate keys at build time, so an entity returned twice
		// by the model makes the final build throw IllegalArgumentException.
		final ImmutableMap.Builder<E, ImmutableListMultimap<String, A>> attributeParameterIndex = ImmutableMap
				.builder();
		final ImmutableMap.Builder<E, ImmutableTable<String, Object, ImmutableList<A>>> attributeParameterValuesIndex = ImmutableMap
				.builder();

		BaseEntitiesModel<E, A> entitiesModel = configurationModel.getEntitiesModel();
		for (final E entity : entitiesModel.getEntities()) {
			for (final Parameter<?> param : configurationModel.getParameters(entity)) {
				entitiesParameterIndex.put(param.getName(), entity);
				if (param.hasValue()) {
					// The builder for a (name, value) cell is created only the first time that
					// pair is seen. For example, entities X and Y that both have p=1 share one
					// builder and end up as (p, 1) -> [X, Y].
					if (!entitiesParameterValuesIndex.contains(param.getName(), param.getValue())) {
						entitiesParameterValuesIndex.put(param.getName(), param.getValue(),
								ImmutableList.<E> builder());
					}
					entitiesParameterValuesIndex.get(param.getName(), param.getValue()).add(entity);
				}
			}
			// Attribute indexes are built fresh for each entity, so an attribute is found only
			// under the entity it was listed for.
			final ImmutableListMultimap.Builder<String, A> entityAttributeParameterIndex = ImmutableListMultimap
					.builder();
			final Table<String, Object, ImmutableList.Builder<A>> entityAttributeParameterValuesIndex = HashBasedTable
					.create();
			for (final A attribute : entitiesModel.getEntityAttributes(entity)) {
				for (final Parameter<?> param : configurationModel.getParameters(entity, attribute)) {
					entityAttributeParameterIndex.put(param.getName(), attribute);
					if (param.hasValue()) {
						if (!entityAttributeParameterValuesIndex.contains(param.getName(), param.getValue())) {
							entityAttributeParameterValuesIndex.put(param.getName(), param.getValue(),
									ImmutableList.<A> builder());
						}
						entityAttributeParameterValuesIndex.get(param.getName(), param.getValue()).add(attribute);
					}
				}
			}
			attributeParameterIndex.put(entity, entityAttributeParameterIndex.build());
			attributeParameterValuesIndex.put(entity,
					ImmutableTable.copyOf(Tables.transformValues(entityAttributeParameterValuesIndex, builder -> builder.build())));
		}
		return new ConfigurationModelIndex<>(entitiesParameterIndex.build(),
				ImmutableTable.copyOf(Tables.transformValues(entitiesParameterValuesIndex, builder -> builder.build())),
				attributeParameterIndex.build(), attributeParameterValuesIndex.build());
	}

	/**
	 * Maps a parameter name to each entity that has it, whether or not the parameter has a value.
	 */
	private final ImmutableListMultimap<String, Entity> entitiesParameterIndex;
	private final ImmutableTable<String, Object, ImmutableList<Entity>> entitiesParameterValuesIndex;
	/**
	 * Keyed by entity, with an entry for each entity the model listed, even one that has no
	 * attributes.
	 */
	private final ImmutableMap<Entity, ImmutableListMultimap<String, Attribute>> attributeParameterIndex;
	private final ImmutableMap<Entity, ImmutableTable<String, Object, ImmutableList<Attribute>>> attributeParameterValuesIndex;

	private ConfigurationModelIndex(
			final ImmutableListMultimap<String, Entity> entitiesParameterIndex,
			final ImmutableTable<String, Object, ImmutableList<Entity>> entitiesParameterValuesIndex,
			final ImmutableMap<Entity, ImmutableListMultimap<String, Attribute>> attributeParameterIndex,
			final ImmutableMap<Entity, ImmutableTable<String, Object, ImmutableList<Attribute>>> attributeParameterValuesIndex) {
		checkNotNull(entitiesParameterIndex, "entitiesParameterIndex must not be null");
		checkNotNull(entitiesParameterValuesIndex, "entitiesParameterValuesIndex must not be null");
		checkNotNull(attributeParameterIndex, "attributeParameterIndex must not be null");
		checkNotNull(attributeParameterValuesIndex, "attributeParameterValuesIndex must not be null");

		this.entitiesParameterIndex = entitiesParameterIndex;
		this.entitiesParameterValuesIndex = entitiesParameterValuesIndex;
		this.attributeParameterIndex = attributeParameterIndex;
		this.attributeParameterValuesIndex = attributeParameterValuesIndex;
	}

	@Override
	public Collection<Entity> getEntitiesWithParameter(final String paramName) {
		// A list multimap returns an empty list for an unknown name, so no null check is needed.
		return entitiesParameterIndex.get(paramName);
	}

	@Override
	public Collection<Entity> getEntitiesWithParameterValue(final String paramName, final Object value) {
		// ImmutableTable.get returns null for an absent cell, so this check turns a miss into an
		// empty list. Values are matched by equals.
		if (!entitiesParameterValuesIndex.contains(paramName, value)) {
			return Collections.emptyList();
		}
		return entitiesParameterValuesIndex.get(paramName, value);
	}

	@Override
	public Collection<Attribute> getAttributesWithParameter(final Entity entity, final String paramName) {
		// The entity must be one the index was built from. For any other entity the map lookup
		// yields null, and the chained call throws NullPointerException.
		return attributeParameterIndex.get(entity).get(paramName);
	}

	@Override
	public Collection<Attribute> getAttributesWithParameterValue(final Entity entity, final String paramName,
			final Object value) {
		// The entity has the same precondition as above. A missing (name, value) cell gives an
		// empty list rather than null.
		if (!attributeParameterValuesIndex.get(entity).contains(paramName, value)) {
			return Collections.emptyList();
		}
		return attributeParameterValuesIndex.get(entity).get(paramName, value);
	}

}
