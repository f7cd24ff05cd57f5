/**
 * Stand-in for the module com._1c.dmf.model: the base model types that the library uses.
 */
module com._1c.dmf.model {
	exports com._1c.dmf.model;
}
