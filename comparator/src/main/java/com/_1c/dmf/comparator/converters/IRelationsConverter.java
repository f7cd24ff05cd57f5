package com._1c.dmf.comparator.converters;

import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.parametersholders.model.IEntityParametersHolder;
import com._1c.dmf.model.configuration.ConfigurationModel;

import java.util.Set;

/**
 * Converter that enforces dependencies between converters in cases when the data flows between
 * entities changed.
 *
 * @param <E> -- entity type
 * @param <EPH> -- type of entity parameters holder (old or new)
 * @param <C> -- type of comparison context for this parameters holder
 * @param <CM> -- configuration model type
 */
public interface IRelationsConverter<
    CM extends ConfigurationModel<E,?,?>,
    E,
    EPH extends IEntityParametersHolder<CM,E,?,?,?,? super C>,
    C extends IComparisonContext<E,?, CM>
    >
    extends IConverter<EPH, CM, C>
{
    /**
     * Method returns relations of entity.
     *
     * @param converterContext -- entity comparison context
     * @param entity -- entity for which method should return relations
     *
     * @return set of related entities
     */
    Set<E> getRelatedEntities(C converterContext, EPH entity);
}
