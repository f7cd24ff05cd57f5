package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.e1c.annotations.Nullable;

/**
 * Converter of table attributes when converting one model to another. Return an expression
 * when calculating column values.
 *
 * @param <CM> type of configuration model
 * @param <EXPR> query language expression
 * @param <NA> parameters holder for the "new" attribute
 * @param <C> comparison context for the attribute
 */
public interface IAttributeConverter<CM extends ConfigurationModel<?, ?, ?>, EXPR, NA extends INewAttributeParametersHolder<CM, ?, ?, ?, NA, ? super C>, C extends IAttributeComparisonContext<EXPR, ?, ?, CM, ?, ?>>
    extends IConverter<NA, CM, C>
{

    /**
     * Priority of the attribute converter, when compared to other converters.
     *
     * @return converter priority
     */
    ConverterPriority getPriority();

    /**
     * Returns an expression to populate the value using the existing expression of corresponding
     * old attribute or a fixed expression if no old attribute was found
     *
     * @param converterContext -- {@link IAttributeComparisonContext} instance for the current
     *                         converter call
     * @param oldExpression -- old attribute expression (can not exist if attribute has been added)
     * @param atr -- parameters holder of new attribute (for which we determine values)
     *
     * @return expression to be used in expression to calculate target column values
     */
    EXPR getConvertExpression(C converterContext, @Nullable EXPR oldExpression, NA atr);
}
