package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

import java.util.Collection;

/**
 * Converter of tables when converting one {@link ConfigurationModel} into another. This converter
 * creates row sources for entities of the new {@link ConfigurationModel}.
 *
 * @param <NE> -- parameters holder for the "new" entity holder
 * @param <RS> -- row source parameters holder
 * @param <C> -- type of the entity holder context
 * @param <CM> -- type of configuration model
 */
public interface IEntityConverter<
    CM extends ConfigurationModel<?, ?, ?>,
    NE extends INewEntityParametersHolder<CM,?,?,NE,?,? super C>,
    RS extends IRowSourceParametersHolder<CM,?,?,RS,?,?>,
    C extends IEntityComparisonContext<?,?,CM,?>
    >
    extends IConverter<NE, CM, C>
{

    /**
     * Creates row sources for the entity
     *
     * @param converterContext -- entity context
     * @param entity -- entity parameters (model itself and its parameters)
     *
     * @return row sources of the entity
     */
    Collection<RS> createRowSources(C converterContext, NE entity);
}
