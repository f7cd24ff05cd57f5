/**
 * Stand-in for the module com.e1c.g5i18n: localizable message interfaces served in their default
 * strings.
 */
module com.e1c.g5i18n {
	exports com.e1c.g5.i18n;
}
