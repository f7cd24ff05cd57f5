package com._1c.dmf.comparator.contexts;

import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.configuration.ConfigurationModel;

import java.util.Set;

/**
 * Context for specific entity comparison in specific migration branch.
 * 
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 * @param <M>
 *            type of migration.
 */
public interface IEntityComparisonContext<E, A, CM extends ConfigurationModel<E, A, ?>, M extends Migration<E, A, ?, ?, ?>>
		extends IComparisonContext<E, A, CM> {
	/**
	 * Returns migrations which target entity is a given entity.
	 * 
	 * @param entity
	 *            entity for which migrations must be returned.
	 * @return migrations set.
	 */
	Set<M> getMigrations(E entity);
}
