/*
 * Model-level holder interface: its items are entity holders of type E. The self-referencing EM
 * parameter lets entity and attribute holders name the exact model type they belong to.
 */
package com._1c.dmf.comparator.parametersholders.model;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithItems;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IEntitiesModelParametersHolder<
// @formatter:off
		CM extends ConfigurationModel<?, ?, ?>,
		EM extends IEntitiesModelParametersHolder<CM, EM, E, C>,
		E extends IEntityParametersHolder<CM, ?, EM, E, ?, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IParametersHolderWithItems<E, CM, C>
{
}
