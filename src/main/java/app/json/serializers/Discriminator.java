/*
 * Runtime-retained annotation for classes that carries one required string, the discriminator
 * value, which reflection can read because retention is RUNTIME.
 */
package app.json.serializers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
public @interface Discriminator {
    String discriminator();
}
