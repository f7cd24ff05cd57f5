/*
 * Looks up a parameter by name in any parameters holder. The presence and value queries both pass
 * the stored name to hasParameter and getParameterValue. The name is also the pointer's string
 * form, which appears in missing-item messages.
 */
package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class NamedParameterPointer<CM extends ConfigurationModel<?,?,?>, C extends IComparisonContext<?,?,CM>, V>
    implements IParameterPointer<IParametersHolder<CM>, CM, C, V>
{

    private final String name;

    protected NamedParameterPointer(String name)
    {
        // Rejects null or empty names, so every pointer has a usable lookup key.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty");
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean isPresent(C comparisonContext, IParametersHolder<CM> parametersHolder)
    {
        return parametersHolder.hasParameter(comparisonContext, name);
    }

    @Override
    public V value(C comparisonContext, IParametersHolder<CM> parametersHolder)
    {
        // Throws IllegalArgumentException when the parameter is absent; valueOrNull checks
        // presence first to avoid this.
        Preconditions.checkArgument(parametersHolder.hasParameter(comparisonContext, name),
            "parametersHolder \"%s\" does not contain parameter with name %s", parametersHolder,
            name);
        return parametersHolder.<V> getParameterValue(comparisonContext, name);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
