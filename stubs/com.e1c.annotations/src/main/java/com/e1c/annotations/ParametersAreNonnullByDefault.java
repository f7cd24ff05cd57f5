package com.e1c.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation of the same name: the method parameters of the annotated package are
 * non-null unless marked {@link Nullable}.
 */
@Documented
@Target(ElementType.PACKAGE)
public @interface ParametersAreNonnullByDefault {
}
