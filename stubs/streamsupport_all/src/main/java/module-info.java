/**
 * Stand-in for the module streamsupport_all: it has no code and hands on the real streamsupport
 * jar, whose module is named streamsupport, under the name that the library requires.
 */
module streamsupport_all {
	requires transitive streamsupport;
}
