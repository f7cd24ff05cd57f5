package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntityParametersHolder;

import java.util.Set;

/**
 * Accesses to the repository containing converter models.
 */
public interface IConverterStorage<
    ConfigurationModel extends com._1c.dmf.model.configuration.ConfigurationModel<Entity, Attribute, ?>,
    BooleanExpression,
    Expression,
    Entity,
    Attribute,
    RowSource,
    Control extends com._1c.dmf.model.changes.Control<RowSource>,
    ECC extends IEntityComparisonContext<Entity, Attribute, ConfigurationModel, ?>,
    ACC extends IAttributeComparisonContext<Expression, Entity, Attribute, ConfigurationModel, ?, RS>,
    OE extends IOldEntityParametersHolder<ConfigurationModel, Entity, ?, OE, ?, ? super ECC>,
    NE extends INewEntityParametersHolder<ConfigurationModel, Entity, ?, NE, NA, ? super ECC>,
    NA extends INewAttributeParametersHolder<ConfigurationModel, Attribute, ?, NE, NA, ? super ECC>,
    RS extends IRowSourceParametersHolder<ConfigurationModel, RowSource, Expression, RS, ?, ? super ECC>
    >
{
    /**
     * Retrieves a set of converters to convert (create data stream) between the old and new
     * configuration entities.
     *
     * @return container of Entity converters
     * @see IEntityConverter
     */
    Set<? extends IEntityConverter<ConfigurationModel,NE,RS,ECC>> getEntityConverters();

    /**
     * Retrieves a set of converters to convert filters creating respective row-level filtering
     * conditions.
     *
     * @return container of converters
     * @see IFilterConverter
     */
    Set<? extends IFilterConverter<ConfigurationModel,Expression,BooleanExpression,? super NE, ? super ACC>> getFilterConverters();

    /**
     * Retrieves a set of attribute converters that transform the expression to calculate the value
     * of the attributes of the old model to one or more expressions to calculate the value of the
     * attributes of the new model.
     *
     * @return container of converters
     * @see IAttributeConverter
     */
    Set<? extends IAttributeConverter<ConfigurationModel,Expression,? super NA,ACC>> getAttributeConverters();

    /**
     * Retrieves a set of converters that create controls for new entities.
     *
     * @return container of converters
     * @see IControlConverter
     */
    Set<? extends IControlConverter<ConfigurationModel,RowSource,Control,NE,ECC>> getControlConverters();

    /**
     * Retrieves a set of relations converters for new entities.
     *
     * @return container of converters
     * @see IRelationsConverter
     */
    Set<? extends IRelationsConverter<ConfigurationModel, Entity, ? super NE, ? super ECC>> getNewRelationsConverters();

    /**
     * Retrieves a set of relations converters for old entities.
     *
     * @return container of converters
     * @see IRelationsConverter
     */
    Set<? extends IRelationsConverter<ConfigurationModel, Entity, ? super OE, ? super ECC>> getOldRelationsConverters();
}
