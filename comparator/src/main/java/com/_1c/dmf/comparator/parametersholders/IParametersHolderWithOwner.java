package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Base interface of parameters holders, which represent any hierarchy item (item, which has a
 * container). It allows to navigate between different levels of parameters holders hierarchy.
 *
 * @param <P> type of parameters holder for container
 * @param <CM> type of configuration model
 * @param <C> comparison context
 */
public interface IParametersHolderWithOwner<P extends IParametersHolder<CM>,
    CM extends ConfigurationModel<?, ?, ?>,
    C extends IComparisonContext<?, ?, CM>>
    extends IParametersHolder<CM>
{
    /**
     * Returns container of the current element.
     *
     * @param cmpContext comparison context
     * @return container
     */
    public P getOwner(C cmpContext);
}
