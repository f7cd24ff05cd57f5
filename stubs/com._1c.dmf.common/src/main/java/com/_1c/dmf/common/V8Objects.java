package com._1c.dmf.common;

import com.e1c.annotations.Nullable;

import java.util.Objects;

/**
 * Stand-in for the helper class of the same name: comparison of model values.
 */
public final class V8Objects {
	private V8Objects() {
	}

	/**
	 * Compares two values, either of which may be null.
	 *
	 * @param left
	 *            first value.
	 * @param right
	 *            second value.
	 * @return {@code true} if both are null or they are equal.
	 */
	public static boolean valueEquals(@Nullable Object left, @Nullable Object right) {
		return Objects.equals(left, right);
	}
}
