package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.ServiceKind;
import com._1c.dmf.model.configuration.ConfigurationModel;

import java.util.Map;

/**
 * Base parameters holders interface of a row source.
 *
 * @param <CM> type of configuration model
 * @param <RS> type of row source
 * @param <EXPR> type of query expression
 * @param <RSPH> type of this parameters holder
 * @param <RSI> type of parameters holder for row source items
 * @param <C> comparison context
 */
public interface IRowSourceParametersHolder<
    CM extends ConfigurationModel<?,?,?>,
    RS,
    EXPR,
    RSPH extends IRowSourceParametersHolder<CM,RS,EXPR,RSPH,RSI,C>,
    RSI extends IRowSourceItemParametersHolder<CM,EXPR,RSPH,C>,
    C extends IComparisonContext<?,?,CM>>
    extends IParametersHolderWithItems<RSI,CM,C>
{

    /**
     * Returns the row source.
     *
     * @return the row source
     */
    public RS getRowSource();

    /**
     * Returns built-in field expressions.
     *
     * @return built-in field expressions
     */
    public Map<? extends ServiceKind, EXPR> getServiceExpressions();
}
