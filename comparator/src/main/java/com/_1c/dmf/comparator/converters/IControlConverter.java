package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.changes.Control;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Converter of controls when converting one {@link ConfigurationModel} into another.
 *
 * @param <CM> - type of configuration model
 * @param <RS> - type of query row source
 * @param <C> - type of control
 * @param <NE> - parameters holder for the "new" entity holder
 * @param <CNTX> - comparison context for the entity
 */
public interface IControlConverter<
    CM extends ConfigurationModel<?, ?, ?>,
    RS,
    C extends Control<RS>,
    NE extends INewEntityParametersHolder<CM,?,?,NE,?,? super CNTX>,
    CNTX extends IEntityComparisonContext<?,?,CM,?>
    >
    extends IConverter<NE, CM, CNTX>
{
    /**
     * Creates a control for the transformation of the data
     *
     * @param converterContext context of entity comparison
     * @param entity entity parameters (model itself and its parameters)
     * @return control instance
     */
    C createControl(CNTX converterContext, NE entity);
}
