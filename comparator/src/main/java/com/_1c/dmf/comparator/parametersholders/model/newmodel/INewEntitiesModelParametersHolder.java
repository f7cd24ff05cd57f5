/*
 * Model holder for the new-model family that also links to an old-model holder. OEM shares the
 * same CM, which keeps both sides of the pairing on one configuration model type.
 */
package com._1c.dmf.comparator.parametersholders.model.newmodel;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IEntitiesModelParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntitiesModelParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface INewEntitiesModelParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<?, ?, ?>,
		NEM extends INewEntitiesModelParametersHolder<CM, NEM, NE, OEM, C>,
		NE extends INewEntityParametersHolder<CM, ?, NEM, NE, ?, C>,
		OEM extends IOldEntitiesModelParametersHolder<CM, OEM, ?, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IEntitiesModelParametersHolder<CM, NEM, NE, C>
{
	/**
	 * Takes the comparison context C to obtain the matching old-model holder, typed as OEM.
	 */
	OEM getOldModel(C context);
}
