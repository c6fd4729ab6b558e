package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that receives an event posted on the module event bus. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
