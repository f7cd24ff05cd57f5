package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Parameters holder for an item of a row source.
 *
 * @param <CM> type of configuration model
 * @param <EXPR> type of query expression
 * @param <RS> type of the row source parameters holder
 * @param <C> comparison context
 */
public interface IRowSourceItemParametersHolder<
    CM extends ConfigurationModel<?,?,?>,
    EXPR,
    RS extends IRowSourceParametersHolder<CM,?,EXPR,RS,?,C>,
    C extends IComparisonContext<?,?,CM>
    >
    extends IColumnParametersHolder<RS, CM, C>
{
    /**
     * Returns an expression to access the column
     *
     * @return expression of the column
     */
    public EXPR getExpression();
}
