package com._1c.dmf.model.changes;

/**
 * Stand-in for the interface of the same name: the result of a comparison.
 *
 * @param <EM>
 *            type of entities model.
 * @param <E>
 *            type of entities.
 * @param <M>
 *            type of migrations.
 * @param <C>
 *            type of controls.
 */
public interface ChangesModel<EM, E, M, C> {
}
