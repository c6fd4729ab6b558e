package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request method of a passport API interface with its security level; retained at runtime
 * so RequestInvocationHandler can read it from the method (1 = the network security parameters
 * are merged into the request parameters).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SecurityFlag {
    int value();
}
