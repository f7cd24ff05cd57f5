/**
 * Stand-in for the module com._1c.dmf.common: the value helper that the library uses. Modules that
 * read it also read Guava and the annotations.
 */
module com._1c.dmf.common {
	exports com._1c.dmf.common;

	requires transitive com.google.common;
	requires transitive com.e1c.annotations;
}
