/*
 * Annotation holding an array of names. The empty Java @Target allows it on no Java declaration,
 * Kotlin may place it on properties, and RUNTIME retention keeps it available to reflection.
 */
package app.json.serializers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
public @interface SerialNames {
    String[] names();
}
