package com._1c.dmf.comparator.example;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.model.configuration.Parameter;

import java.util.Collection;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

/**
 * Base of the example's parameters holders: reads the parameters that the model holds for one
 * object.
 */
abstract class ParametersHolder implements IParametersHolder<Model> {

	/**
	 * @return parameters of the object of this holder.
	 */
	abstract Collection<Parameter<?>> getParameters();

	private Optional<Parameter<?>> findParameter(String code) {
		return StreamSupport.stream(getParameters()).filter(parameter -> parameter.getName().equals(code)).findFirst();
	}

	@Override
	public boolean hasParameter(IComparisonContext<?, ?, Model> cmpContext, String code) {
		return findParameter(code).isPresent();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <V> V getParameterValue(IComparisonContext<?, ?, Model> cmpContext, String code) {
		return (V) findParameter(code).get().getValue();
	}
}
