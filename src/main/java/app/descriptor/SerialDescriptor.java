/*
 * Describes the shape of a serializable type: its serial name, kind, nullability, inline flag and
 * annotations, plus per-element names, descriptors, annotations and optionality, looked up by an
 * int element index.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.SubclassOptInRequired;

import org.jetbrains.annotations.NotNull;

import app.serial.SerialApiMarker;

/**
 * Through SubclassOptInRequired, implementing this interface requires an opt-in to
 * SerialApiMarker.
 */
@SubclassOptInRequired(markerClass = SerialApiMarker.class)
public interface SerialDescriptor {
    boolean isNullable();

    /**
     * Maps an element name to the index that the other per-element methods accept.
     */
    int getElementIndex(@NotNull String name);

    int getElementsCount();

    @NotNull
    String getElementName(int index);

    @NotNull
    List<Annotation> getElementAnnotations(int index);

    @NotNull
    SerialDescriptor getElementDescriptor(int index);

    @NotNull
    List<Annotation> getAnnotations();

    @NotNull
    SerialKind getKind();

    @NotNull
    String getSerialName();

    boolean isElementOptional(int index);

    boolean isInline();
}
