package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.e1c.annotations.Nullable;

import java.util.NoSuchElementException;

import java8.util.stream.Stream;

/**
 * Base interface of parameters holders that represent a holder of items (child parameters holders).
 * In combination with {@link IParametersHolderWithOwner} allows to navigate between different
 * levels of parameters holders hierarchy.
 *
 * @param <T> type of parameters holder items
 * @param <CM> type of configuration model
 * @param <C> comparison context
 */
public interface IParametersHolderWithItems<T extends IParametersHolder<CM>,
    CM extends ConfigurationModel<?,?,?>, C extends IComparisonContext<?, ?, CM>>
    extends IParametersHolder<CM>
{
    /**
     * Find child item by marker.
     *
     * @param converterContext comparison context
     * @param markerParameter marker parameter
     *
     * @return found item, or <code>null</code> if item not found
     */
    public @Nullable T tryFind(C converterContext, NamedParameterPointer<CM, C, Void> markerParameter);

    /**
     * Find child item by parameter and its value.
     *
     * @param converterContext comparison context
     * @param parameterPointer parameter
     * @param value value of parameter
     *
     * @return the child found item, or <code>null</code> if item not found
     */
    public @Nullable <V> T tryFind(C converterContext, NamedParameterPointer<CM, C, V> parameterPointer, V value);

    /**
     * Find child item by marker. If item not found, exception will be thrown.
     *
     * @param converterContext comparison context
     * @param markerParameter marker parameter
     *
     * @return the child found item
     *
     * @throws NoSuchElementException if item not found
     */
    public default T find(C converterContext, NamedParameterPointer<CM, C, Void> markerParameter)
    {
        T result = tryFind(converterContext, markerParameter);
        // tryFind reports a missing child as null; this converts it into an exception so callers
        // always get a non-null item.
        if (result == null)
        {
            // The message names the marker through its toString, which for a named pointer is the
            // parameter name.
            throw new NoSuchElementException(
                IMessagesList.Messages.parameters_holder_has_no_item_with_marker(markerParameter));
        }
        return result;
    }

    /**
     * Find child item by parameter and its value. If item not found, exception will be thrown.
     *
     * @param converterContext comparison context
     * @param parameterPointer parameter
     * @param value value of parameter
     *
     * @return the child found item
     *
     * @throws NoSuchElementException if item not found
     */
    public default <V> T find(C converterContext, NamedParameterPointer<CM, C, V> parameterPointer,
        V value)
    {
        T result = tryFind(converterContext, parameterPointer, value);
        // Same contract as the marker lookup: null from tryFind means no child matched, and the
        // message carries both the pointer and the searched value.
        if (result == null)
        {
            throw new NoSuchElementException(IMessagesList.Messages.parameters_holder_has_no_item_with_parameter(
                parameterPointer, value));
        }
        return result;
    }

    /**
     * Returns the children stream.
     *
     * @return stream on child parameters holders
     */
    public Stream<? extends T> getItems();
}
