/*
 * Compares an old and a new configuration model and builds migrations and controls on demand for
 * entities of the new model. processEntity asks entity converters for row sources and creates one
 * AttributeComparisonContext per row source. It turns each row source into a migration holding
 * filters, service expressions and an expression for every attribute of the entity, and control
 * converters then add controls. Results are memoized per entity, and an in-process set turns a
 * nested request for the same entity into an exception. This can happen when converters call
 * getMigrations through a wrapper. The relation methods separately merge converter-reported
 * related entities into disjoint groups.
 */
package com._1c.dmf.internal.comparator;

import com._1c.dmf.comparator.ComparatorException;
import com._1c.dmf.comparator.IConfigurationModelIndex;
import com._1c.dmf.comparator.ISpecificObjectFactory;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.converters.IConverter;
import com._1c.dmf.comparator.converters.IConverterStorage;
import com._1c.dmf.comparator.converters.IRelationsConverter;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntityParametersHolder;
import com._1c.dmf.model.BaseEntitiesModel;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import java8.lang.Iterables;
import java8.util.function.Function;
import java8.util.function.Functions;
import java8.util.stream.Collectors;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Основная реализация {@link IComparisonProcess}.
 *
 * @param <ConfigurationModel>          модель конфигурации
 * @param <EntitiesModel>               модель сущностей
 * @param <Entity>                      сущность
 * @param <Attribute>                   атрибут сущности
 * @param <RowSource>                   набор строк
 * @param <BooleanExpression>           логическое выражение
 * @param <Expression>                  выражение
 * @param <Migration>                   миграция
 * @param <Control>                     ограничение
 * @param <ChangesModel>                изменения
 * @param <ECC>                         контекст сравнения сущности
 * @param <ACC>                         контекст сравнения атрибута
 * @param <OE>                          находящаяся в старой метамодели сущность
 * @param <NE>                          находящаяся в новой метамодели сущность
 * @param <NA>                          находящийся в новой метамодели атрибут
 * @param <RS>                          параметры набора строк
 */
public class ComparisonProcess<
        ConfigurationModel extends com._1c.dmf.model.configuration.ConfigurationModel<Entity, Attribute, EntitiesModel>,
        EntitiesModel extends BaseEntitiesModel<Entity, Attribute>,
        Entity,
        Attribute,
        RowSource,
        BooleanExpression,
        Expression,
        Migration extends com._1c.dmf.model.changes.Migration<Entity, Attribute, RowSource, BooleanExpression, Expression>,
        Control extends com._1c.dmf.model.changes.Control<RowSource>,
        ChangesModel extends com._1c.dmf.model.changes.ChangesModel<EntitiesModel, Entity, Migration, Control>,
        ECC extends IEntityComparisonContext<Entity, Attribute, ConfigurationModel, Migration>,
        ACC extends IAttributeComparisonContext<Expression, Entity, Attribute, ConfigurationModel, Migration, RS>,
        OE extends IOldEntityParametersHolder<ConfigurationModel, Entity, ?, OE, ?, ? super ECC>,
        NE extends INewEntityParametersHolder<ConfigurationModel, Entity, ?, NE, NA, ? super ECC>,
        NA extends INewAttributeParametersHolder<ConfigurationModel, Attribute, ?, NE, NA, ? super ECC>,
        RS extends IRowSourceParametersHolder<ConfigurationModel, RowSource, Expression, RS, ?, ? super ECC>>
        implements IComparisonProcess<Entity, Migration, Control>,
        IEntityComparisonContext<Entity, Attribute, ConfigurationModel, Migration> {

    /**
     * Builds parameters holders, migrations and the wrappers that converters receive.
     */
    private final ISpecificObjectFactory<ConfigurationModel, EntitiesModel, Entity, Attribute, RowSource, BooleanExpression, Expression,
            Migration, Control, ChangesModel, ECC, ACC, OE, NE, NA, RS> specificObjectFactory;

    private final IConverterStorage<ConfigurationModel, BooleanExpression, Expression, Entity, Attribute, RowSource, Control, ECC, ACC, OE, NE, NA, RS>
            converterStorage;

    private final ConfigurationModel oldConfigurationModel;

    /**
     * Built once in the constructor from the old model and never rebuilt.
     */
    private final ConfigurationModelIndex<Entity, Attribute> oldConfigurationModelIndex;

    private final ConfigurationModel newConfigurationModel;

    private final ConfigurationModelIndex<Entity, Attribute> newConfigurationModelIndex;

    /**
     * Controls gathered from every processed entity; being a set, equal controls collapse into
     * one.
     */
    private final Set<Control> processedControls = Sets.newHashSet();

    /**
     * Migrations keyed by new-model entity, one per row source; an entity that yielded no
     * migrations has no key here.
     */
    private final SetMultimap<Entity, Migration> processedMigrations = HashMultimap.create();

    /**
     * Entities whose processing has started but not finished, used to detect nested requests for
     * the same entity.
     */
    private final Set<Entity> inProcessEntities = Sets.newHashSet();

    /**
     * Entities whose processing has finished, including those that produced no migrations.
     */
    private final Set<Entity> processedEntities = Sets.newHashSet();

    /**
     * Wrapper of this process made by the factory; entity, control and relation converters receive
     * it instead of this object.
     */
    private final ECC wrapperEntityComparisonProcess;

    /**
     * Создает экземпляр {@link ComparisonProcess}.
     *
     * @param specificObjectFactory         специфичная для технологии фабрика объектов
     * @param converterStorage              хранилище конвертеров
     * @param oldConfigurationModel         старая модель конфигурации
     * @param newConfigurationModel         новая модель конфигурации
     */
    public ComparisonProcess(ISpecificObjectFactory<ConfigurationModel, EntitiesModel, Entity, Attribute, RowSource,
            BooleanExpression, Expression, Migration, Control, ChangesModel, ECC, ACC, OE, NE, NA, RS> specificObjectFactory,
        IConverterStorage<ConfigurationModel, BooleanExpression, Expression, Entity, Attribute, RowSource, Control, ECC, ACC, OE, NE, NA,
            RS> converterStorage,
        ConfigurationModel oldConfigurationModel,
        ConfigurationModel newConfigurationModel) {
        Preconditions.checkNotNull(specificObjectFactory, "specificObjectFactory must not be null");
        Preconditions.checkNotNull(converterStorage, "converterStorage must not be null");
        Preconditions.checkNotNull(oldConfigurationModel, "oldConfigurationModel must not be null");
        Preconditions.checkNotNull(newConfigurationModel, "newConfigurationModel must not be null");

        this.specificObjectFactory = specificObjectFactory;
        this.converterStorage = converterStorage;
        this.oldConfigurationModel = oldConfigurationModel;
        this.oldConfigurationModelIndex = ConfigurationModelIndex.createIndex(oldConfigurationModel);
        this.newConfigurationModel = newConfigurationModel;
        this.newConfigurationModelIndex = ConfigurationModelIndex.createIndex(newConfigurationModel);
        // Wrapping comes last, so the factory gets a process whose fields, including both indexes,
        // are already set.
        this.wrapperEntityComparisonProcess = specificObjectFactory.wrapEntityComparisonContext(this);
    }

    @Override
    public Set<Migration> getMigrations(Entity entity) {
        // Entities not found among the new model's entities are rejected with
        // IllegalArgumentException before any processing starts.
        Preconditions.checkArgument(newConfigurationModel.getEntitiesModel().getEntities().contains(entity),
                "Entity \"%s\" must be from new configuration model", entity);
        // An entity without migrations has no key here; processEntity skips it once it is processed.
        if (processedMigrations.containsKey(entity)) {
            return processedMigrations.get(entity);
        }
        processEntity(entity);
        // Reached for unprocessed entities and for processed ones without migrations; in the
        // latter case processEntity returns at once and the multimap yields an empty set.
        return processedMigrations.get(entity);
    }

    @Override
    public Collection<Migration> getProcessedMigrations() {
        // A view over the migrations of all entities, so entities processed later also appear in
        // it.
        return processedMigrations.values();
    }

    @Override
    public Collection<Control> getProcessedControls() {
        // Returns the internal set itself, so it grows with later processEntity calls.
        return processedControls;
    }

    @Override
    public Collection<ImmutableSet<Entity>> getSourceEntityRelations() {
        // Old-model groups use old-entity holders and old relation converters;
        // getTargetEntityRelations does the same with the new model and new-model holders.
        return createRelationGroups(oldConfigurationModel, specificObjectFactory::createOldEntityParametersHolder,
                converterStorage.getOldRelationsConverters());
    }

    @Override
    public Collection<ImmutableSet<Entity>> getTargetEntityRelations() {
        return createRelationGroups(newConfigurationModel, specificObjectFactory::createNewEntityParametersHolder,
                converterStorage.getNewRelationsConverters());
    }

    @Override
    public void processEntity(Entity entity) {
        // An entity is processed once, even if it yielded no migrations, so its converters do not
        // run again.
        if (processedEntities.contains(entity)) {
            return;
        }
        // An entity still marked in process means a nested request for it, reported as an error
        // rather than recursing.
        if (inProcessEntities.contains(entity)) {
            throw new ComparatorException(IMessagesList.Messages.entity_is_already_in_process(entity));
        }
        inProcessEntities.add(entity);

        NE entityHolder = specificObjectFactory.createNewEntityParametersHolder(entity);

        // Each matching entity converter may return several row sources and flatMap joins them, so
        // two converters returning one and two row sources give the entity three migrations.
        List<RS> rowSourceParametersHolders = getConverters(converterStorage.getEntityConverters(),
                wrapperEntityComparisonProcess, entityHolder)
                .flatMap(converter -> StreamSupport.stream(converter.createRowSources(wrapperEntityComparisonProcess, entityHolder)))
                .collect(Collectors.toList());

        for (RS rowSourceParametersHolder : rowSourceParametersHolders) {
            // для каждого источника свой AttributeComparisonContext
            AttributeComparisonContext<ConfigurationModel, Migration, Entity, Attribute, Expression, ACC, NA, RS> attributeComparisonContext
                    = new AttributeComparisonContext<>(specificObjectFactory, converterStorage,
                    rowSourceParametersHolder, this);
            // Filter converters get the attribute context wrapper, so they may request attribute
            // expressions of this row source. Every new-model attribute of the entity then gets
            // its expression from getConvertExpression, which reuses any expression a filter
            // already computed.
            Migration migration = specificObjectFactory.createMigration(
                    entity,
                    rowSourceParametersHolder.getRowSource(),
                    getConverters(converterStorage.getFilterConverters(), attributeComparisonContext.getWrapped(),
                            entityHolder)
                            .map(converter -> converter.createFilter(attributeComparisonContext.getWrapped(),
                                    entityHolder))
                            .collect(Collectors.toList()),
                    rowSourceParametersHolder.getServiceExpressions(),
                    StreamSupport.stream(newConfigurationModel.getEntitiesModel().getEntityAttributes(entity))
                            .collect(Collectors.toMap(Functions.identity(),
                                    attributeComparisonContext::getConvertExpression))
            );

            // Stored only after the filters and all attribute expressions are built, so an
            // exception leaves no migration recorded for this row source.
            processedMigrations.put(entity, migration);
        }

        // Controls are created after all migrations of the entity, using the entity-level wrapper.
        processedControls.addAll(getConverters(converterStorage.getControlConverters(),
                wrapperEntityComparisonProcess, entityHolder)
                .map(converter -> converter.createControl(wrapperEntityComparisonProcess, entityHolder))
                .collect(Collectors.toList()));
        // Moving the entity from in-process to processed makes later requests return at once
        // instead of throwing.
        inProcessEntities.remove(entity);
        processedEntities.add(entity);
    }

    @Override
    public ConfigurationModel getOldConfigurationModel() {
        return oldConfigurationModel;
    }

    @Override
    public IConfigurationModelIndex<Entity, Attribute> getOldConfigurationModelIndex() {
        return oldConfigurationModelIndex;
    }

    @Override
    public ConfigurationModel getNewConfigurationModel() {
        return newConfigurationModel;
    }

    @Override
    public IConfigurationModelIndex<Entity, Attribute> getNewConfigurationModelIndex() {
        return newConfigurationModelIndex;
    }

    /**
     * Example: with groups {A,B} and {C,D}, an entity E related to B and C yields {E,B,C}, which
     * absorbs both groups and becomes {E,B,C,A,D}. Every group overlapping the new one is merged
     * into it, so groups stay pairwise disjoint. An entity with no related entities starts no
     * group.
     */
    private <T extends IParametersHolder<?>> ImmutableSet<ImmutableSet<Entity>> createRelationGroups(
            ConfigurationModel model, Function<Entity, T> parametersHolderCreator,
            Set<? extends IRelationsConverter<ConfigurationModel, Entity, ? super T, ? super ECC>> converters) {
        List<ImmutableSet<Entity>> groups = Lists.newArrayList();

        for (Entity entity : model.getEntitiesModel().getEntities()) {
            T parametersHolder = parametersHolderCreator.apply(entity);
            Set<Entity> relatedEntities = Sets.newHashSet();
            getConverters(converters, wrapperEntityComparisonProcess, parametersHolder).forEach(converter ->
                    relatedEntities.addAll(converter.getRelatedEntities(wrapperEntityComparisonProcess,
                            parametersHolder)));
            if (!relatedEntities.isEmpty()) {
                ImmutableSet.Builder<Entity> newGroup = ImmutableSet.<Entity>builder().add(entity).addAll(relatedEntities);
                // A group overlaps the new one exactly when it holds the entity itself or any of
                // its related entities.
                List<ImmutableSet<Entity>> relatedGroups = StreamSupport.stream(groups)
                        .filter(group -> group.contains(entity)
                                || !Sets.intersection(group, relatedEntities).isEmpty())
                        .collect(Collectors.toList());
                if (!relatedGroups.isEmpty()) {
                    groups.removeAll(relatedGroups);
                    // The absorbed groups are removed before the merged group is added, so each
                    // entity ends up in a single group.
                    Iterables.forEach(relatedGroups, newGroup::addAll);
                }
                groups.add(newGroup.build());
            }
        }

        return ImmutableSet.copyOf(groups);
    }

    /**
     * Shared selection for every converter kind: converters whose condition matches the context
     * and object pass on, and any one whose validator then rejects the object aborts with an
     * object-not-valid error. Both checks run lazily, in the collection's iteration order, as the
     * stream is consumed.
     */
    private <PH extends IParametersHolder<?>, C extends IComparisonContext<?, ?, ?>,
            T extends IConverter<? super PH, ConfigurationModel, ? super C>> Stream<T> getConverters(
            Collection<T> converterCollection, C context,
            PH object) {
        return StreamSupport.stream(converterCollection)
                .filter(converter -> converter.getConvertCondition().match(context, object))
                .peek(converter -> {
                    if (!converter.getValidator().match(context, object)) {
                        throw new ComparatorException(IMessagesList.Messages.object_is_not_valid(object, converter));
                    }
                });
    }

}
