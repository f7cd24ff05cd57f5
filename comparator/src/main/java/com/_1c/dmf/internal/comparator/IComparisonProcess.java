/*
 * Declares a process that is fed entities one at a time through processEntity and exposes the
 * migrations, controls, and source and target entity relation groups it has gathered.
 */
package com._1c.dmf.internal.comparator;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public interface IComparisonProcess<Entity, Migration extends com._1c.dmf.model.changes.Migration<?, ?, ?, ?, ?>, Control extends com._1c.dmf.model.changes.Control<?>> {

	Collection<Migration> getProcessedMigrations();
	Collection<Control> getProcessedControls();
	Collection<ImmutableSet<Entity>> getSourceEntityRelations();
	Collection<ImmutableSet<Entity>> getTargetEntityRelations();
	void processEntity(Entity entity);

}
