package com._1c.dmf.model.changes;

/**
 * Stand-in for the interface of the same name: how rows of a target entity are made from a row
 * source.
 *
 * @param <E>
 *            type of entities.
 * @param <A>
 *            type of entity attributes.
 * @param <RS>
 *            type of row sources.
 * @param <BE>
 *            type of boolean expressions.
 * @param <EXPR>
 *            type of value expressions.
 */
public interface Migration<E, A, RS, BE, EXPR> {
}
