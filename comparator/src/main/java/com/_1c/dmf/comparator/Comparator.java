/*
 * Compares two configuration models by feeding each entity of the new model, in iteration order,
 * into one ComparisonProcess, then asking the specific object factory to build the changes model
 * from the migrations, controls and entity relations that process collected. The factory and
 * converter storage are given at construction and handed to every process this comparator creates.
 * A fresh process is made on each compare call, so the comparator itself keeps no comparison state
 * between calls. Elapsed time is measured and logged at info level once the changes model is
 * built.
 */
package com._1c.dmf.comparator;

import com._1c.chassis.gears.time.StopWatch;
import com._1c.dmf.comparator.contexts.IAttributeComparisonContext;
import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com._1c.dmf.comparator.converters.IConverterStorage;
import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewAttributeParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.parametersholders.model.oldmodel.IOldEntityParametersHolder;
import com._1c.dmf.internal.comparator.ComparisonProcess;
import com._1c.dmf.internal.comparator.IComparisonProcess;
import com._1c.dmf.model.BaseEntitiesModel;
import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.configuration.ConfigurationModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Specific comparator implementation for specified object model which objects must be returned as results on parsing.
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
 */
public class Comparator<CompM extends ConfigurationModel<E, A, ENT>, ENT extends BaseEntitiesModel<E, A>, E, A, RS, BE, EXPR, Mig extends Migration<E, A, RS, BE, EXPR> , Control extends com._1c.dmf.model.changes.Control<RS> , ChangesModel extends com._1c.dmf.model.changes.ChangesModel<ENT, E, Mig, Control> , ECC extends IEntityComparisonContext<E, A, CompM, Mig>,
ACC extends IAttributeComparisonContext<EXPR, E, A, CompM, Mig, RSPH>, OE extends IOldEntityParametersHolder<CompM, E, ?, OE, ?, ? super ECC>, NE extends INewEntityParametersHolder<CompM, E, ?, NE, NA, ? super ECC>, NA extends INewAttributeParametersHolder<CompM, A, ?, NE, NA, ? super ECC>, RSPH extends IRowSourceParametersHolder<CompM, RS, EXPR, RSPH, ?, ? super ECC>>
		implements IComparator<CompM, ENT, E, A, ChangesModel> {
	/**
	 * Logger uses a fixed category name instead of the class name, so its output is filed under
	 * that name.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger("DMF.Comparator");

	/**
	 * Builds the typed contexts, parameter holders, migrations and the final changes model; the
	 * same instance is shared by every process.
	 */
	private final ISpecificObjectFactory<CompM, ENT, E, A, RS, BE, EXPR, Mig, Control, ChangesModel, ECC, ACC, OE, NE, NA, RSPH> specificObjectFactory;
	private final IConverterStorage<CompM, BE, EXPR, E, A, RS, Control, ECC, ACC, OE, NE, NA, RSPH> converterStorage;

	/**
	 * Both collaborators are stored as given; the package default marks parameters non-null.
	 */
	public Comparator(
			ISpecificObjectFactory<CompM, ENT, E, A, RS, BE, EXPR, Mig, Control, ChangesModel, ECC, ACC, OE, NE, NA, RSPH> specificObjectFactory,
			IConverterStorage<CompM, BE, EXPR, E, A, RS, Control, ECC, ACC, OE, NE, NA, RSPH> converterStorage) {
		this.specificObjectFactory = specificObjectFactory;
		this.converterStorage = converterStorage;
	}

	@Override
	public ChangesModel compare(CompM oldModel, CompM newModel) {
		// Timing starts before the process is built, so process construction counts in the logged
		// time.
		StopWatch sw = StopWatch.newMillisInstance();
		sw.start();

		// Binds both models to this call's process; the old model reaches the comparison only
		// through this constructor.
		IComparisonProcess<E, Mig, Control> process = new ComparisonProcess<>(specificObjectFactory, converterStorage,
				oldModel, newModel);

		// Only entities of the new model drive the walk; old-model entities are not iterated here.
		for (E entity : newModel.getEntitiesModel().getEntities()) {
			process.processEntity(entity);
		}

		// Results are read after the loop so they cover every processed entity.
		ChangesModel changesModel = specificObjectFactory.createChangesModel(oldModel.getEntitiesModel(),
				newModel.getEntitiesModel(), process.getProcessedMigrations(),
				process.getProcessedControls(), process.getSourceEntityRelations(),
				process.getTargetEntityRelations());

		// The value returned by stop fills the {0} millis placeholder.
		LOGGER.info(IMessagesList.Messages.comparison_process_was_completed(sw.stop()));

		return changesModel;
	}
}
