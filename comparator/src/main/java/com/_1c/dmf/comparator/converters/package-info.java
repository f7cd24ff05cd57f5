/**
 * Declares the parameters of all methods in this package non-null by default.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.comparator.converters;

import com.e1c.annotations.ParametersAreNonnullByDefault;
