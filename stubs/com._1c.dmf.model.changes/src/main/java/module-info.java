/**
 * Stand-in for the module com._1c.dmf.model.changes: the changes model types that the library
 * returns; the caller's classes implement them.
 */
module com._1c.dmf.model.changes {
	exports com._1c.dmf.model.changes;

	requires transitive com._1c.dmf.model;
}
