package com.iqiyi.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Plugin class for the bridge. The bridge registers it under name (the class's simple
 * name when name is empty) and hands it the activity results of requestCodes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebViewPlugin {

    String name() default "";

    int[] requestCodes() default {};
}
