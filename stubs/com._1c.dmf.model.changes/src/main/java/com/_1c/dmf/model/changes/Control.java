package com._1c.dmf.model.changes;

/**
 * Stand-in for the interface of the same name: a check of migrated data.
 *
 * @param <RS>
 *            type of row sources.
 */
public interface Control<RS> {
}
