/*
 * Adds lookup by parameter to holders that have items. Subclasses supply the item stream, and both
 * lookups scan it from the start, returning the first match or null when nothing matches.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.comparator.parametersholders.IParametersHolderWithItems;
import com._1c.dmf.comparator.parametersholders.NamedParameterPointer;

import java.util.Objects;

import java8.util.stream.Stream;

/**
 * Base of the example's parameters holders that hold items: looks the items up by their parameters.
 *
 * @param <I>
 *            type of items.
 */
abstract class ParametersHolderWithItems<I extends IParametersHolder<Model>> extends ParametersHolder
		implements IParametersHolderWithItems<I, Model, IComparisonContext<Table, Column, Model>> {

	@Override
	public abstract Stream<I> getItems();

	@Override
	public I tryFind(IComparisonContext<Table, Column, Model> converterContext,
			NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, Void> markerParameter) {
		// A marker parameter has no value, so only its presence is tested.
		return getItems().filter(item -> markerParameter.isPresent(converterContext, item)).findFirst().orElse(null);
	}

	@Override
	public <V> I tryFind(IComparisonContext<Table, Column, Model> converterContext,
			NamedParameterPointer<Model, IComparisonContext<Table, Column, Model>, V> parameterPointer, V value) {
		// Presence is checked first, so an item lacking the parameter is skipped rather than read.
		// For example, looking up uuid c1.name among the old Customer table's items returns the
		// item for its name column.
		return getItems().filter(item -> parameterPointer.isPresent(converterContext, item)
				&& Objects.equals(parameterPointer.value(converterContext, item), value)).findFirst().orElse(null);
	}
}
