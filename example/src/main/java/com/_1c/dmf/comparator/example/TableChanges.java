package com._1c.dmf.comparator.example;

import com._1c.dmf.model.changes.ChangesModel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.List;

/**
 * Changes from an old model of tables to a new one.
 */
public final class TableChanges implements ChangesModel<Model, Table, TableMigration, TableControl> {
	private final Model oldModel;
	private final Model newModel;
	private final List<TableMigration> migrations;
	private final List<TableControl> controls;
	private final List<ImmutableSet<Table>> sourceGroups;
	private final List<ImmutableSet<Table>> targetGroups;

	TableChanges(Model oldModel, Model newModel, Collection<TableMigration> migrations,
			Collection<TableControl> controls, Collection<ImmutableSet<Table>> sourceGroups,
			Collection<ImmutableSet<Table>> targetGroups) {
		this.oldModel = oldModel;
		this.newModel = newModel;
		this.migrations = ImmutableList.copyOf(migrations);
		this.controls = ImmutableList.copyOf(controls);
		this.sourceGroups = ImmutableList.copyOf(sourceGroups);
		this.targetGroups = ImmutableList.copyOf(targetGroups);
	}

	/**
	 * @return old model.
	 */
	public Model getOldModel() {
		return oldModel;
	}

	/**
	 * @return new model.
	 */
	public Model getNewModel() {
		return newModel;
	}

	/**
	 * @return migrations into the tables of the new model.
	 */
	public List<TableMigration> getMigrations() {
		return migrations;
	}

	/**
	 * @return controls of the tables of the new model.
	 */
	public List<TableControl> getControls() {
		return controls;
	}

	/**
	 * @return groups of related tables of the old model.
	 */
	public List<ImmutableSet<Table>> getSourceGroups() {
		return sourceGroups;
	}

	/**
	 * @return groups of related tables of the new model.
	 */
	public List<ImmutableSet<Table>> getTargetGroups() {
		return targetGroups;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (TableMigration migration : migrations) {
			text.append(migration).append('\n');
		}
		for (TableControl control : controls) {
			text.append(control).append('\n');
		}
		return text.append("source groups ").append(sourceGroups).append("\ntarget groups ").append(targetGroups)
				.toString();
	}
}
