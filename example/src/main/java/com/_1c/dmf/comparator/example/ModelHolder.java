/*
 * Wraps a model so the same class serves as both the old and the new model parameters holder. Its
 * items are built on demand: each getItems call streams the model's tables in the order they were
 * added and wraps each table in a new TableHolder.
 */
package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntitiesModelParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntitiesModelParametersHolder;
import com._1c.dmf.model.configuration.Parameter;

import java.util.Collection;
import java.util.Collections;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Parameters holder of a model, old or new; its items are the tables.
 */
public final class ModelHolder extends ParametersHolderWithItems<TableHolder>
		implements INewEntitiesModelParametersHolder<Model, ModelHolder, TableHolder, ModelHolder, IComparisonContext<Table, Column, Model>>,
		IOldEntitiesModelParametersHolder<Model, ModelHolder, TableHolder, IComparisonContext<Table, Column, Model>> {
	private final Model model;

	ModelHolder(Model model) {
		this.model = model;
	}

	@Override
	Collection<Parameter<?>> getParameters() {
		// A model carries no parameters of its own, so hasParameter is always false for this
		// holder.
		return Collections.emptyList();
	}

	@Override
	public Stream<TableHolder> getItems() {
		return StreamSupport.stream(model.getEntities()).map(TableHolder::new);
	}

	@Override
	public ModelHolder getOldModel(IComparisonContext<Table, Column, Model> context) {
		// Ignores the wrapped model and wraps the context's old model instead.
		return new ModelHolder(context.getOldConfigurationModel());
	}
}
