/**
 * Stand-in for the module com._1c.dmf.model.configuration: the configuration model types that the
 * library uses.
 */
module com._1c.dmf.model.configuration {
	exports com._1c.dmf.model.configuration;

	requires transitive com._1c.dmf.model;
}
