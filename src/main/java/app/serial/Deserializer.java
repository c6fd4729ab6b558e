/*
 * Reads values of type T from a SerialInput, described by a descriptor.
 */
package app.serial;

import app.descriptor.SerialDescriptor;
import app.format.SerialInput;

import org.jetbrains.annotations.NotNull;

public interface Deserializer<T> {

    @NotNull
    SerialDescriptor getDescriptor();

    T deserialize(@NotNull SerialInput input);
}
