/**
 * Stand-in for the module com._1c.chassis.gears: only the stop watch that the library uses.
 */
module com._1c.chassis.gears {
	exports com._1c.chassis.gears.time;
}
