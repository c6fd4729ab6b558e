/*
 * Runtime-kept type annotation holding a request URL, an encode flag that defaults to true, and a
 * name; both strings default to empty.
 */
package requestmeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RequestInfo {

    String requestUrl() default "";
    boolean isEncode() default true;
    String name() default "";
}
