package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Converter of table record filtering. A converter must not be
 * applied in cases when the result of condition <code>getConvertCondition</code> is
 * <code>false</code>
 *
 * @param <CM> - type of configuration model
 * @param <EXPR> - query language expression
 * @param <BE> - filter type
 * @param <NE> - parameters holder for "new" entity
 * @param <C> - comparison context for the attribute of the table from which the condition
 *            applies
 */
public interface IFilterConverter<
    CM extends ConfigurationModel<?, ?, ?>,
    EXPR,
    BE,
    NE extends INewEntityParametersHolder<CM,?,?,NE,?,? super C>,
    C extends IAttributeComparisonContext<EXPR, ?, ?, CM, ?, ?>
    >
    extends IConverter<NE, CM, C>
{
    /**
     * Create target filter
     *
     * @param converterContext  -- attribute comparison context
     * @param target -- parameters holder of the new entity for which the filter is built
     *
     * @return single filter expression instance
     */
    BE createFilter(C converterContext, NE target);
}
