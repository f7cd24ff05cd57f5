/*
 * Entity holder restricted to the new-model family: its model, self and attribute parameters must
 * be new-model holders, while E stays the first type argument of CM.
 */
package com._1c.dmf.comparator.parametersholders.model.newmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IEntityParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface INewEntityParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<E, ?, ?>, E,
		NEM extends INewEntitiesModelParametersHolder<CM, NEM, NE, ?, C>,
		NE extends INewEntityParametersHolder<CM, E, NEM, NE, NA, C>,
		NA extends INewAttributeParametersHolder<CM, ?, NEM, NE, NA, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IEntityParametersHolder<CM, E, NEM, NE, NA, C>
{
}
