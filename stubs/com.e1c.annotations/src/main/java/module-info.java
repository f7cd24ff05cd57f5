/**
 * Stand-in for the module com.e1c.annotations: the null-contract annotations that the library uses.
 */
module com.e1c.annotations {
	exports com.e1c.annotations;
}
