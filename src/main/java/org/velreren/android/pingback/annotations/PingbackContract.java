package org.velreren.android.pingback.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a pingback model: its name, the url it is sent to, the class of its common parameters,
 * whether it follows the schema and whether setters are left out.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PingbackContract {
    String name();

    String url();

    Class<?> defaultParamClazz() default Object.class;

    boolean enableSchema() default false;

    boolean noSetters() default false;
}
