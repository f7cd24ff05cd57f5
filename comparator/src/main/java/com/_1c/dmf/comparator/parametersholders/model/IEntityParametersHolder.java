/*
 * Entity-level holder interface, the middle link of the model-entity-attribute chain. Its items
 * are attribute holders of type APH, and its owner is a model holder of type EM, so it connects to
 * both neighbouring levels.
 */
package com._1c.dmf.comparator.parametersholders.model;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithItems;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithOwner;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IEntityParametersHolder<// @formatter:off
		CM extends ConfigurationModel<E, ?, ?>, E,
		EM extends IEntitiesModelParametersHolder<CM, EM, EPH, C>,
		EPH extends IEntityParametersHolder<CM, E, EM, EPH, APH, C>,
		APH extends IAttributeParametersHolder<CM, ?, EM, EPH, APH, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IParametersHolderWithItems<APH, CM, C>, IParametersHolderWithOwner<EM, CM, C>
{
	/**
	 * E is the first type argument of CM, so the entity is of the kind that configuration model
	 * declares.
	 */
	E getEntity();
}
