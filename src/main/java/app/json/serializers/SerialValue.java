/*
 * Abstract root of the serial value types here, with no members of its own. Its serializer is
 * SerialValueSerializer's shared instance, reached both through the Companion and through the
 * SerializeWith annotation.
 */
package app.json.serializers;

import org.jetbrains.annotations.NotNull;

import app.serial.Codec;
import serial.SerializeWith;

@SerializeWith(with = SerialValueSerializer.class)
public abstract class SerialValue {

    public static final class SerialValueCompanion {
        @NotNull
        public final Codec<SerialValue> serializer() {
            return SerialValueSerializer.instance;
        }
    }

    @NotNull
    public static final SerialValueCompanion Companion = new SerialValueCompanion();

}
