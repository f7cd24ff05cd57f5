package com.e1c.g5.i18n;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation of the same name: marks an interface of messages that
 * {@link LocalizableFactory} implements.
 */
@Documented
@Target(ElementType.TYPE)
public @interface Localizable {
}
