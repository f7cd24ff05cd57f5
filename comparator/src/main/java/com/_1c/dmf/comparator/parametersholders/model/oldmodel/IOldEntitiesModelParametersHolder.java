/*
 * Model holder for the old-model family. Unlike the new-model holder, it declares no link to
 * another model, so its parameters reach only old entity holders.
 */
package com._1c.dmf.comparator.parametersholders.model.oldmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IEntitiesModelParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IOldEntitiesModelParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<?, ?, ?>,
		OEM extends IOldEntitiesModelParametersHolder<CM, OEM, OE, C>, 
		OE extends IOldEntityParametersHolder<CM, ?, OEM, OE, ?, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IEntitiesModelParametersHolder<CM, OEM, OE, C>
{
}
