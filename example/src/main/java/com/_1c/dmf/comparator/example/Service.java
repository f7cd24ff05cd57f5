package com._1c.dmf.comparator.example;

import com._1c.dmf.model.ServiceKind;

/**
 * Kinds of service values of a row.
 */
public enum Service implements ServiceKind {
	/**
	 * Identifier of the row.
	 */
	ID
}
