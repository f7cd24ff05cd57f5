/*
 * Entity holder restricted to the old-model family: its model, self and attribute parameters must
 * be old-model holders, while E stays the first type argument of CM.
 */
package com._1c.dmf.comparator.parametersholders.model.oldmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IEntityParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IOldEntityParametersHolder<// @formatter:off
		CM extends ConfigurationModel<E, ?, ?>, E,
		OEM extends IOldEntitiesModelParametersHolder<CM, OEM, OE, C>,
		OE extends IOldEntityParametersHolder<CM, E, OEM, OE, OA, C>,
		OA extends IOldAttributeParametersHolder<CM, ?, OEM, OE, OA, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IEntityParametersHolder<CM, E, OEM, OE, OA, C>
{
}
