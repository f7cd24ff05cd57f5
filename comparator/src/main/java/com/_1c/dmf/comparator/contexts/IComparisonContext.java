package com._1c.dmf.comparator.contexts;

import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Basic context for any comparison algorithms.
 * 
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 * @param <CM>
 *            type of configuration model.
 */
public interface IComparisonContext<E, A, CM extends ConfigurationModel<E, A, ?>> {
	/**
	 * Returns old configuration model.
	 * 
	 * @return old configuration model.
	 */
	CM getOldConfigurationModel();

	/**
	 * Returns index of old configuration model for retrieve from it entities by their parameter values.
	 * 
	 * @return index of old configuration model.
	 */
	IConfigurationModelIndex<E, A> getOldConfigurationModelIndex();

	/**
	 * Returns new configuration model.
	 * 
	 * @return new configuration model.
	 */
	CM getNewConfigurationModel();

	/**
	 * Returns index of new configuration model for retrieve from it entities by their parameter values.
	 * 
	 * @return index of new configuration model.
	 */
	IConfigurationModelIndex<E, A> getNewConfigurationModelIndex();
}
