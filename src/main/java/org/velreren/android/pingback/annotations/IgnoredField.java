package org.velreren.android.pingback.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field of a pingback contract that is not sent as a parameter. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface IgnoredField {
}
