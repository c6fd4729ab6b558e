/*
 * Interface with no members of its own that joins ValueOutput and CompositeOutput; Kotlin
 * implementations must opt in to SerialApiMarker.
 */
package app.json.serializers;

import kotlin.SubclassOptInRequired;

import app.serial.SerialApiMarker;
import serialio.CompositeOutput;
import serialio.ValueOutput;

@SubclassOptInRequired( markerClass = SerialApiMarker.class)
public interface SerialObjectElement extends ValueOutput, CompositeOutput {
}
