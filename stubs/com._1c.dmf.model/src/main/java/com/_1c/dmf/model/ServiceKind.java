package com._1c.dmf.model;

/**
 * Stand-in for the interface of the same name: marks the kinds of service values of a row.
 */
public interface ServiceKind {
}
