package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that hands out a module's instance: value tells whether it is one shared
 * instance, registerSubscriber whether that instance also subscribes to module events.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingletonMethod {
    boolean value() default true;

    boolean registerSubscriber() default false;
}
