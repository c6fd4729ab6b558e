package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module implementation: the module name it is registered under, the api it serves,
 * the process it lives in and whether it is a v2 module.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Module {
    String value();

    Class<?> api() default Object.class;

    String process() default "";

    boolean v2() default false;
}
