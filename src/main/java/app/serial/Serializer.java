/*
 * Writes values of type T to a SerialOutput, described by a non-null descriptor.
 */
package app.serial;

import app.descriptor.SerialDescriptor;
import app.format.SerialOutput;

import org.jetbrains.annotations.NotNull;

public interface Serializer<T> {

    @NotNull
    SerialDescriptor getDescriptor();

    void serialize(@NotNull SerialOutput output, T value);
}
