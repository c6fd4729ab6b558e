package org.velreren.android.pingback.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the static method that hands out a common-parameter class's shared instance. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface GetInstance {
}
