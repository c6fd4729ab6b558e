package org.velreren.video.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the page of routes: value holds the route urls, registry the registry ids
 * ("bizId_subId") that lead to it. The router tables (GlobalRouterAutoRegister) list the same
 * entries.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterMap {
    String[] value();

    String[] registry() default {};
}
