package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.comparator.predicates.CommonPredicates;
import com._1c.dmf.comparator.predicates.IPredicate;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Basic interface for all converters. It has <code>getConvertCondition()</code> method for checking
 * if converter could transfer source object into destination
 *
 * @param <CM> type of configuration model
 * @param <PH> type of the object entity parameters holder
 * @param <C> type of the compared object context
 */
public interface IConverter<
    PH extends IParametersHolder<CM>,
    CM extends ConfigurationModel<?,?,?>,
    C extends IComparisonContext<?, ?, CM>
    >
{
    /**
     * Conditional expression to determine whether a converter
     * is applicable to a given entity or not.
     *
     * A converter must not be applied in cases when this condition evaluates to
     * {@code false}.
     *
     * @return The predicate
     */
    public IPredicate<? super PH, CM, ? super C> getConvertCondition();

    /**
     * Conditional expression that returns an error to notify the user if the conversion
     * is not possible (converter is necessary, but not applicable).
     *
     * By default, the overall result of this expression is {@code true}. So there will be no error
     * messages. <br>
     * In most cases the use of this method in overriding is not necessary.
     *
     * @return The predicate
     */
    public default IPredicate<? super PH, CM, ? super C> getValidator()
    {
        // Shared always-true predicate, so a converter that does not override this never reports
        // an error when it is needed but its convert condition fails. Override only when that case
        // must be shown to the user.
        return CommonPredicates.alwaysTrue();
    }
}
