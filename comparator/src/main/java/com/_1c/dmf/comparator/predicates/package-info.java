/**
 * Parameters in this package count as non-null unless they are marked otherwise, as else_ in if_
 * is.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.comparator.predicates;

import com.e1c.annotations.ParametersAreNonnullByDefault;
