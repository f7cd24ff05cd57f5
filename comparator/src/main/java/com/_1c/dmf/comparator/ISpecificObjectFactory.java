package com._1c.dmf.comparator;

import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntityParametersHolder;
import com._1c.dmf.model.BaseEntitiesModel;
import com._1c.dmf.model.ServiceKind;
import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.configuration.ConfigurationModel;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Map;

/**
 * Factory for creating objects of different types (depends on model type and comparison algorithm).
 * 
 * @param <CompM>
 *            type of model.
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 * @param <RS>
 *            type of entity rows.
 * @param <BE>
 *            type of boolean expressions.
 * @param <EXPR>
 *            type of value expressions applied to attribute.
 * @param <Mig>
 *            type of migrations.
 * @param <Changes>
 *            type of changes model.
 */
public interface ISpecificObjectFactory<CompM extends ConfigurationModel<E, A, ENT>, ENT extends BaseEntitiesModel<E, A>, E, A, RS, BE, EXPR, Mig extends Migration<E, A, RS, BE, EXPR>,
		Control extends com._1c.dmf.model.changes.Control<RS>, Changes extends com._1c.dmf.model.changes.ChangesModel<ENT, E, Mig, Control>, ECC extends IEntityComparisonContext<E, A, CompM, Mig>,
ACC extends IAttributeComparisonContext<EXPR, E, A, CompM, Mig, RSPH>, OE extends IOldEntityParametersHolder<CompM, E, ?, ?, ?, ? super ECC>, NE extends INewEntityParametersHolder<CompM, E, ?, NE, NA, ? super ECC>, NA extends INewAttributeParametersHolder<CompM, A, ?, NE, NA, ? super ECC>, RSPH extends IRowSourceParametersHolder<CompM, RS, EXPR, RSPH, ?, ? super ECC>> {
	/**
	 * Adapts a generic entity context to the concrete context type that the entity and attribute
	 * parameter holders accept.
	 */
	ECC wrapEntityComparisonContext(IEntityComparisonContext<E, A, CompM, Mig> context);

	/**
	 * Adapts a generic attribute context to the concrete type; its row source is the specific row
	 * source holder type.
	 */
	ACC wrapAttributeComparisonContext(IAttributeComparisonContext<EXPR, E, A, CompM, Mig, RSPH> context);

	/**
	 * Builds the parameters holder for an entity taken from the old model.
	 */
	OE createOldEntityParametersHolder(E entity);

	/**
	 * Builds the parameters holder for an entity taken from the new model; it is paired with the
	 * new attribute holder type.
	 */
	NE createNewEntityParametersHolder(E entity);

	/**
	 * Builds the parameters holder for an attribute of a new model entity.
	 */
	NA createNewAttributeParametersHolder(A attribute);

	/**
	 * Creates migration parts from specified parameters.
	 * 
	 * @param targetEntity
	 *            target entity.
	 * @param source
	 *            row source.
	 * @param conditions
	 *            union of appliance where-conditions.
	 * @param serviceRowValues
	 *            service row values.
	 * @param attributeExpressions
	 *            attribute-to-expression match.
	 * @return migration.
	 */
	Mig createMigration(E targetEntity, RS source, Collection<BE> conditions,
			Map<? extends ServiceKind, EXPR> serviceRowValues, Map<A, EXPR> attributeExpressions);

	/**
	 * Creates concrete changes model for specified set of objects and change-parts when algorithm is completed.
	 */
	Changes createChangesModel(ENT oldEntitiesModel, ENT newEntitiesModel, Collection<Mig> migrations,
			Collection<Control> controls,
			Collection<ImmutableSet<E>> sourceEntityRelations, Collection<ImmutableSet<E>> targetEntityRelations);
}
