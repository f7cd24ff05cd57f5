/*
 * Attribute-level holder interface: a column holder parameterized by the entity holder type EPH,
 * with model, entity and attribute holders bound to one another through the shared CM and C
 * parameters.
 */
package com._1c.dmf.comparator.parametersholders.model;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IColumnParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IAttributeParametersHolder<// @formatter:off
		CM extends ConfigurationModel<?, A, ?>, A,
		EM extends IEntitiesModelParametersHolder<CM, EM, EPH, C>,
		EPH extends IEntityParametersHolder<CM, ?, EM, EPH, APH, C>,
		APH extends IAttributeParametersHolder<CM, A, EM, EPH, APH, C>,
		C extends IComparisonContext<?, ?, CM>>// @formatter:on
		extends IColumnParametersHolder<EPH, CM, C>
{
	/**
	 * A is the second type argument of CM.
	 */
	A getAttribute();
}
