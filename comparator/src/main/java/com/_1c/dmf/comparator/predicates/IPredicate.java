/*
 * Defines the rule type: match tests one parameters holder against a comparison context and
 * reports whether the rule holds.
 */
package com._1c.dmf.comparator.predicates;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

public interface IPredicate<T extends IParametersHolder<CM>, CM extends ConfigurationModel<?, ?, ?>, C extends IComparisonContext<?, ?, CM>>
{
	boolean match(C context, T object);
}
