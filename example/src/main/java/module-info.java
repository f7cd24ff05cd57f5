/**
 * Example caller of the comparator: a small tables-and-columns technology plugged into it.
 */
module com._1c.dmf.comparator.example {
	exports com._1c.dmf.comparator.example;

	requires com._1c.dmf.comparator;
	requires com.google.common;
}
