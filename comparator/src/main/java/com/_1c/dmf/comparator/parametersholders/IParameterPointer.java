package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.e1c.annotations.Nullable;

import java8.util.function.BiFunction;
import java8.util.function.BiPredicate;

/**
 * Generic interface for accessing parameter value.
 *
 * @param <T> type of parameters holder
 * @param <CM> type of configuration model
 * @param <C> comparison context for target compared object
 * @param <V> type of parameter value
 */
public interface IParameterPointer<T extends IParametersHolder<CM>,
    CM extends ConfigurationModel<?, ?, ?>, C extends IComparisonContext<?, ?, CM>, V>
{
    public boolean isPresent(C comparisonContext, T parametersHolder);

    public V value(C comparisonContext, T parametersHolder);

    /**
     * Calls value only after isPresent holds, so a missing parameter yields null instead of the
     * failure value may raise.
     */
    public default @Nullable V valueOrNull(C comparisonContext, T parametersHolder)
    {
        return isPresent(comparisonContext, parametersHolder) ? value(comparisonContext, parametersHolder) : null;
    }

    /**
     * Creates an instance of {@link IParameterPointer} from present and value functions.
     *
     * @param presentPredicate presence test
     * @param valueFunction function returning the parameter value
     * @return {@link IParameterPointer} from these functions
     */
    public static <T extends IParametersHolder<CM>, CM extends ConfigurationModel<?, ?, ?>,
    C extends IComparisonContext<?,?,CM>, V> IParameterPointer<T, CM, C, V> createParameterPointer(
        BiPredicate<C, T> presentPredicate, BiFunction<C, T, V> valueFunction)
    {
        // Plain adapter: both methods call the given functions on every use, with no caching of
        // results.
        return new IParameterPointer<T, CM, C, V>()
        {
            @Override
            public boolean isPresent(C comparisonContext, T parametersHolder)
            {
                return presentPredicate.test(comparisonContext, parametersHolder);
            }

            @Override
            public V value(C comparisonContext, T parametersHolder)
            {
                return valueFunction.apply(comparisonContext, parametersHolder);
            }
        };
    }
}
