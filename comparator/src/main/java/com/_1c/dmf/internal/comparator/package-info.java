/**
 * Makes method parameters in this package non-null by default.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.internal.comparator;

import com.e1c.annotations.ParametersAreNonnullByDefault;
