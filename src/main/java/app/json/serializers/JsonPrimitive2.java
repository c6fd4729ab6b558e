/*
 * Abstract base for primitive JSON values whose text comes from getContent; toString returns that
 * text unchanged. The Companion hands out the shared JsonPrimitiveSerializer instance, the same
 * serializer class that the SerializeWith annotation names.
 */
package app.json.serializers;

import org.jetbrains.annotations.NotNull;

import app.serial.Codec;
import serial.SerializeWith;

@SerializeWith(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive2 extends SerialValue {

    public static final class PrimitiveCompanion {
        @NotNull
        public final Codec<JsonPrimitive2> serializer() {
            return JsonPrimitiveSerializer.instance;
        }
    }

    @NotNull
    public static final PrimitiveCompanion Companion = new PrimitiveCompanion();

    @NotNull
    public abstract String getContent();

    @Override
    @NotNull
    public String toString() {
        return getContent();
    }
}
