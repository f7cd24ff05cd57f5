package com._1c.dmf.comparator;

import com._1c.dmf.model.BaseEntitiesModel;
import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Main algorithms interface.
 * 
 * @param <CompM>
 *            type of model.
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 * @param <ChangesM>
 *            type of changes model.
 */
public interface IComparator<CompM extends ConfigurationModel<E, A, ENT>, ENT extends BaseEntitiesModel<E, A>, E, A, ChangesM extends ChangesModel<ENT, E, ?, ?>> {
	/**
	 * Compares old configuration model and new configuration model and returns algorithms results object.
	 * 
	 * @param oldModel
	 *            old configuration model.
	 * @param newModel
	 *            new configuration model.
	 * @return algorithms results object.
	 */
	ChangesM compare(CompM oldModel, CompM newModel);
}
