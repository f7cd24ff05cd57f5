/**
 * Provides functionality for lookup correspondences between old and new DT configuration models.
 */
module com._1c.dmf.comparator {
	// Public API packages; the internal comparator package is not exported.
	exports com._1c.dmf.comparator;
	exports com._1c.dmf.comparator.contexts;
	exports com._1c.dmf.comparator.converters;
	exports com._1c.dmf.comparator.parametersholders;
	exports com._1c.dmf.comparator.parametersholders.model;
	exports com._1c.dmf.comparator.parametersholders.model.newmodel;
	exports com._1c.dmf.comparator.parametersholders.model.oldmodel;
	exports com._1c.dmf.comparator.predicates;

	// Opened for reflection to the i18n module so it can build localizable proxies such as
	// IMessagesList.
	opens com._1c.dmf.comparator to com.e1c.g5i18n;
	opens com._1c.dmf.internal.comparator to com.e1c.g5i18n;
	opens com._1c.dmf.comparator.parametersholders to com.e1c.g5i18n;

	// Transitive, so modules reading this one also read streamsupport.
	requires transitive streamsupport;

	requires org.slf4j;
	requires com._1c.chassis.gears;
	requires com.e1c.g5i18n;
	requires com._1c.dmf.common;

	requires com._1c.dmf.model;
	// Transitive because public signatures expose configuration and changes model types.
	requires transitive com._1c.dmf.model.configuration;
	requires transitive com._1c.dmf.model.changes;
}
