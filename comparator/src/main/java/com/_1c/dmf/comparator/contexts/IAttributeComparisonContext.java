package com._1c.dmf.comparator.contexts;

import com._1c.dmf.comparator.parametersholders.IRowSourceParametersHolder;
import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.configuration.ConfigurationModel;

/**
 * Context for specific attribute comparison in specific migration branch.
 * 
 * @param <E>
 *            type of model entities.
 * @param <A>
 *            type of entity attributes in model.
 * @param <M>
 *            type of migration.
 * @param <RS>
 *            specific parameters holder wrapper of entity rows.
 */
public interface IAttributeComparisonContext<EXPR, E, A, CM extends ConfigurationModel<E, A, ?>, M extends Migration<E, A, ?, ?, ?>, RS extends IRowSourceParametersHolder<CM, ?, EXPR, RS, ?, ?>>
		extends IEntityComparisonContext<E, A, CM, M> {
	/**
	 * Returns wrapper of current row source.
	 * 
	 * @return wrapper of current row source.
	 */
	RS getRowSource();

	/**
	 * Returns convert expression of specified attribute.
	 * 
	 * @param attribute
	 *            attribute.
	 * @return convert expression of attribute.
	 */
	EXPR getConvertExpression(A attribute);
}
