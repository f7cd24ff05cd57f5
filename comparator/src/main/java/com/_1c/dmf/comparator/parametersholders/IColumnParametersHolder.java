package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Base interface of any parameters holder that represents a holder of table column. It contains
 * {@linkplain IParametersHolderWithOwner} method "getOwner", which returns an owner of the column.
 *
 * @param <T> type of the column owner parameters holder
 * @param <CM> type of configuration model
 * @param <C> comparison context (entity or attribute) for current column
 */
public interface IColumnParametersHolder<T extends IParametersHolder<CM>,
    CM extends ConfigurationModel<?, ?, ?>, C extends IComparisonContext<?, ?, CM>>
    extends IParametersHolderWithOwner<T, CM, C>
{
}
