package com._1c.chassis.gears.time;

/**
 * Stand-in for the stop watch of the same name: measures the milliseconds between {@link #start()}
 * and {@link #stop()}.
 */
public final class StopWatch {
	private long startNanos;

	private StopWatch() {
	}

	/**
	 * Creates a stop watch that counts in milliseconds.
	 *
	 * @return new stop watch, not started.
	 */
	public static StopWatch newMillisInstance() {
		return new StopWatch();
	}

	/**
	 * Starts the count.
	 */
	public void start() {
		startNanos = System.nanoTime();
	}

	/**
	 * Stops the count.
	 *
	 * @return milliseconds elapsed since {@link #start()}.
	 */
	public long stop() {
		return (System.nanoTime() - startNanos) / 1_000_000L;
	}
}
