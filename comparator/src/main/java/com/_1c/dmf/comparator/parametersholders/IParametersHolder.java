package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Base interface for parametric storage capable of storing entity and attributes comparison
 * parameters.
 *
 * @param <CM> -- type of the configuration model
 */
public interface IParametersHolder<CM extends ConfigurationModel<?, ?, ?>>
{
    /**
     * Verify that the parameter exists in parameter list.
     *
     * @param cmpContext comparison context
     * @param code parameter identifier
     *
     * @return {@code true} if parameter exists, otherwise {@code false}
     */
    boolean hasParameter(IComparisonContext<?, ?, CM> cmpContext, String code);

    /**
     * Get parameter value.
     *
     * @param cmpContext comparison context
     * @param code parameter identifier
     *
     * @return parameter value
    */
    <V> V getParameterValue(IComparisonContext<?, ?, CM> cmpContext, String code);
}
