/*
 * Computes the conversion expression of each attribute for one row source of an entity migration,
 * caching results and detecting cycles. getConvertExpression returns a cached expression or builds
 * one. To build it, the code creates a parameters holder for the attribute and selects and
 * validates the matching converters. It orders them with the single ABSOLUTE converter first and
 * the POST ones last, then chains them so each receives the previous converter's expression.
 * Converters get the factory-made wrapper of this context rather than this object. Model, index
 * and migration queries are forwarded to the owning ComparisonProcess.
 */
package com._1c.dmf.internal.comparator;

import com._1c.dmf.comparator.ComparatorException;
import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.comparator.ISpecificObjectFactory;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.converters.ConverterPriority;
import com._1c.dmf.comparator.converters.IAttributeConverter;
import com._1c.dmf.comparator.converters.IConverterStorage;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Основная реализация {@link IAttributeComparisonContext}.
 *
 * @param <ConfigurationModel>         модель конфигурации
 * @param <Migration>                  миграция
 * @param <Entity>                     сущность
 * @param <Attribute>                  атрибут сущности
 * @param <Expression>                 выражение
 * @param <ACC>                        контекст сравнения атрибута
 * @param <NA>                         находящийся в новой метамодели атрибут сущности
 * @param <RS>                         параметры набора строк
 */
public class AttributeComparisonContext<ConfigurationModel extends com._1c.dmf.model.configuration.ConfigurationModel<Entity, Attribute, ?>,
        Migration extends com._1c.dmf.model.changes.Migration<Entity, Attribute, ?, ?, Expression>,
        Entity,
        Attribute,
        Expression,
        ACC extends IAttributeComparisonContext<Expression, Entity, Attribute, ConfigurationModel, Migration, RS>,
        NA extends INewAttributeParametersHolder<ConfigurationModel, Attribute, ?, ?, NA, ?>,
        RS extends IRowSourceParametersHolder<ConfigurationModel, ?, Expression, RS, ?, ?>>
        implements IAttributeComparisonContext<Expression, Entity, Attribute, ConfigurationModel, Migration, RS> {

    /**
     * Factory that wraps this context and builds each attribute's parameters holder.
     */
    private final ISpecificObjectFactory<ConfigurationModel, ?, Entity, Attribute, ?, ?, Expression, Migration, ?, ?, ?, ACC, ?, ?, NA, RS>
            specificObjectFactory;

    /**
     * Source of all attribute converters; the same collection is filtered anew for every attribute
     * that is computed.
     */
    private final IConverterStorage<ConfigurationModel, ?, Expression, Entity, Attribute, ?, ?, ?, ACC, ?, ?, NA, ?>
            converterStorage;

    /**
     * Owning process; every model, index and migration query is forwarded to it, and such a query
     * may start processing of another entity.
     */
    private final ComparisonProcess<ConfigurationModel, ?, Entity, Attribute, ?, ?, Expression, Migration, ?, ?, ?, ACC, ?, ?, NA, RS>
            baseComparisonProcess;

    private final RS rowSourceParametersHolder;

    /**
     * Cache of finished attributes; a null expression produced by the converters is cached as
     * well, because lookups test containsKey rather than a non-null value.
     */
    private final Map<Attribute, Expression> processedAttributes = Maps.newHashMap();

    /**
     * Attributes whose converters are running; a request for an attribute still in this set,
     * directly or through other attributes, is a cycle and is rejected with an exception instead
     * of recursing.
     */
    private final Set<Attribute> inProcessAttributes = Sets.newHashSet();

    /**
     * Technology-specific wrapper made from this instance; converters receive it, and getWrapped
     * hands it to the process for filter converters.
     */
    private final ACC wrappedAttributeComparisonProcess;

    /**
     * Создает экземпляр {@link AttributeComparisonContext}.
     *
     * @param specificObjectFactory         специфичная для технологии фабрика объектов
     * @param converterStorage              хранилище конвертеров
     * @param rowSourceParametersHolder     контекст конвертации набора строк
     * @param baseComparisonProcess         основной контекст
     */
    public AttributeComparisonContext(
            ISpecificObjectFactory<ConfigurationModel, ?, Entity, Attribute, ?, ?, Expression, Migration, ?, ?, ?, ACC, ?, ?, NA, RS> specificObjectFactory,
            IConverterStorage<ConfigurationModel, ?, Expression, Entity, Attribute, ?, ?, ?, ACC, ?, ?, NA, ?> converterStorage,
            RS rowSourceParametersHolder,
            ComparisonProcess<ConfigurationModel, ?, Entity, Attribute, ?, ?, Expression, Migration, ?, ?, ?, ACC, ?, ?, NA, RS> baseComparisonProcess) {

        Preconditions.checkNotNull(specificObjectFactory, "specificObjectFactory must not be null");
        Preconditions.checkNotNull(converterStorage, "converterStorage must not be null");
        Preconditions.checkNotNull(baseComparisonProcess, "baseComparisonProcess must not be null");
        Preconditions.checkNotNull(rowSourceParametersHolder, "rowSourceParametersHolder must not be null");

        this.specificObjectFactory = specificObjectFactory;
        this.converterStorage = converterStorage;
        this.baseComparisonProcess = baseComparisonProcess;
        this.rowSourceParametersHolder = rowSourceParametersHolder;
        // The wrapper is created last, after every field is assigned, because the factory receives
        // this instance while it is still being constructed.
        this.wrappedAttributeComparisonProcess = specificObjectFactory.wrapAttributeComparisonContext(this);
    }

    /**
     * Lets the process give filter converters the same wrapper that attribute converters see, so
     * filters and attribute expressions share one context and one cache.
     */
    ACC getWrapped() {
        return wrappedAttributeComparisonProcess;
    }

    @Override
    public Expression getConvertExpression(Attribute attribute) {
        // containsKey rather than a null check, so an attribute whose result is null is not
        // recomputed.
        if (processedAttributes.containsKey(attribute)) {
            return processedAttributes.get(attribute);
        }
        return createConvertExpression(attribute);
    }

    @Override
    public RS getRowSource() {
        return rowSourceParametersHolder;
    }

    /**
     * Example: converters B(absolute), A and P1(post) run as e1 = B(null), e2 = A(e1), e3 =
     * P1(e2), and e3 is cached and returned.
     */
    private Expression createConvertExpression(Attribute attribute) {
        // Seeing the attribute here means its own conversion asked for it again, which is reported
        // as a cycle.
        if (inProcessAttributes.contains(attribute)) {
            throw new ComparatorException(IMessagesList.Messages.attribute_is_already_in_process(attribute));
        }
        inProcessAttributes.add(attribute);

        NA attributeHolder = specificObjectFactory.createNewAttributeParametersHolder(attribute);
        // The converter stream is lazy, so the condition and validator checks run while
        // orderConverters iterates it; a failing validator throws before any converter runs.
        List<IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> attrConverters =
                orderConverters(getConverters(attributeHolder).iterator(), attribute);
        // Starts at null, so the ABSOLUTE converter, which is always first, builds the initial
        // expression and each later converter may replace or wrap the previous one.
        Expression expression = null;
        for (IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC> attrConverter : attrConverters) {
            expression = attrConverter.getConvertExpression(wrappedAttributeComparisonProcess, expression, attributeHolder);
        }
        // The in-process mark is dropped before caching; from then on the attribute is served from
        // the cache.
        inProcessAttributes.remove(attribute);
        processedAttributes.put(attribute, expression);

        return expression;
    }

    /**
     * Puts the single ABSOLUTE converter first, keeps the other converters in storage order, and
     * appends the POST converters at the end, also in storage order. For example, the storage order
     * A, B(absolute), P1(post), C, P2(post) becomes B, A, C, P1, P2.
     */
    private List<IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> orderConverters(
            Iterator<? extends IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> converterIterator,
            Attribute attribute) {
        boolean absoluteFound = false;
        List<IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> postConverters = Lists.newArrayList();
        List<IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> result = Lists.newArrayList();
        while (converterIterator.hasNext()) {
            IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC> ac = converterIterator.next();
            // A second ABSOLUTE converter fails here as soon as it is met, without reading the
            // rest of the iterator.
            if (ConverterPriority.ABSOLUTE.equals(ac.getPriority())) {
                if (absoluteFound) {
                    throw new ComparatorException(
                            IMessagesList.Messages.attribute_must_have_exactly_one_absolute_converter(attribute));
                }
                absoluteFound = true;
                // Inserting at index 0 keeps it first however many ordinary converters were added
                // before it.
                result.add(0, ac);
            } else if (ConverterPriority.POST.equals(ac.getPriority())) {
                postConverters.add(ac);
            } else {
                result.add(ac);
            }
        }

        // An attribute with no matching ABSOLUTE converter is rejected here, including one that
        // matched no converter at all.
        if (!absoluteFound) {
            throw new ComparatorException(
                    IMessagesList.Messages.attribute_must_have_absolute_converter(attribute));
        }
        result.addAll(postConverters);
        return result;
    }

    @Override
    public Set<Migration> getMigrations(Entity entity) {
        // This may run processEntity for another entity; if that entity is already being
        // processed, the process throws instead of recursing.
        return baseComparisonProcess.getMigrations(entity);
    }

    @Override
    public ConfigurationModel getOldConfigurationModel() {
        return baseComparisonProcess.getOldConfigurationModel();
    }

    @Override
    public IConfigurationModelIndex<Entity, Attribute> getOldConfigurationModelIndex() {
        return baseComparisonProcess.getOldConfigurationModelIndex();
    }

    @Override
    public ConfigurationModel getNewConfigurationModel() {
        return baseComparisonProcess.getNewConfigurationModel();
    }

    @Override
    public IConfigurationModelIndex<Entity, Attribute> getNewConfigurationModelIndex() {
        return baseComparisonProcess.getNewConfigurationModelIndex();
    }

    /**
     * The convert condition decides whether a converter applies, and the validator must then
     * accept the attribute or the whole conversion fails with an object-not-valid error; both run
     * only as the stream is consumed.
     */
    private Stream<? extends IAttributeConverter<ConfigurationModel, Expression, ? super NA, ACC>> getConverters(
            NA attribute) {
        return StreamSupport.stream(converterStorage.getAttributeConverters())
                .filter(converter -> converter.getConvertCondition().match(wrappedAttributeComparisonProcess, attribute))
                .peek(converter -> {
                    if (!converter.getValidator().match(wrappedAttributeComparisonProcess, attribute)) {
                        throw new ComparatorException(IMessagesList.Messages.object_is_not_valid(attribute, converter));
                    }
                });
    }

}
