/*
 * Attribute holder restricted to the old-model family: OEM, OE and OA must all be old-model
 * holders, so an old attribute cannot be combined with new entity or model holders.
 */
package com._1c.dmf.comparator.parametersholders.model.oldmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IAttributeParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IOldAttributeParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<?, A, ?>, A,
		OEM extends IOldEntitiesModelParametersHolder<CM, OEM, OE, C>,
		OE extends IOldEntityParametersHolder<CM, ?, OEM, OE, OA, C>,
		OA extends IOldAttributeParametersHolder<CM, A, OEM, OE, OA, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IAttributeParametersHolder<CM, A, OEM, OE, OA, C>
{
}
