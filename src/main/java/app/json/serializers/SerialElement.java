/*
 * Interface that joins ValueInput and CompositeInput and also exposes a SerialValue; Kotlin
 * classes implementing it must opt in to SerialApiMarker.
 */
package app.json.serializers;

import kotlin.SubclassOptInRequired;

import org.jetbrains.annotations.NotNull;

import app.serial.SerialApiMarker;
import serialio.CompositeInput;
import serialio.ValueInput;

@SubclassOptInRequired( markerClass = SerialApiMarker.class)
public interface SerialElement extends ValueInput, CompositeInput {
    @NotNull
    SerialValue getSerialValue();
}
