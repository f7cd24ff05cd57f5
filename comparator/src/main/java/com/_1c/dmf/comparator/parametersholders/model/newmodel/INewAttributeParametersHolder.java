/*
 * Attribute holder restricted to the new-model family: NEM, NE and NA must all be new-model
 * holders, so a new attribute cannot be combined with old entity or model holders.
 */
package com._1c.dmf.comparator.parametersholders.model.newmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IAttributeParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface INewAttributeParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<?, A, ?>, A,
		NEM extends INewEntitiesModelParametersHolder<CM, NEM, NE, ?, C>,
		NE extends INewEntityParametersHolder<CM, ?, NEM, NE, NA, C>,
		NA extends INewAttributeParametersHolder<CM, A, NEM, NE, NA, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IAttributeParametersHolder<CM, A, NEM, NE, NA, C>
{
}
