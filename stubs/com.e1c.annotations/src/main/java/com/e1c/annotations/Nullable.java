package com.e1c.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation of the same name: marks a method result or a parameter that may be
 * null.
 */
@Documented
@Target({ ElementType.METHOD, ElementType.PARAMETER })
public @interface Nullable {
}
