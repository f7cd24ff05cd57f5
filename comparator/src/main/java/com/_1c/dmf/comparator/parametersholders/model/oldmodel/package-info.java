/**
 * Applies ParametersAreNonnullByDefault to every type declared in the oldmodel package.
 */
@ParametersAreNonnullByDefault
package com._1c.dmf.comparator.parametersholders.model.oldmodel;

import com.e1c.annotations.ParametersAreNonnullByDefault;
