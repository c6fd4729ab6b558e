/*
 * Represents the JSON null value as a single shared INSTANCE. Its getContent, and therefore its
 * inherited toString, always returns the literal null, and serializer returns JsonNullSerializer's
 * shared instance.
 */
package app.json.serializers;

import org.jetbrains.annotations.NotNull;

import app.serial.Codec;
import serial.SerializeWith;

@SerializeWith(with = JsonNullSerializer.class)
public final class JsonNullValue extends JsonPrimitive2 {

    @NotNull
    public static final String nullLiteral = "null";

    @NotNull
    public static final JsonNullValue INSTANCE = new JsonNullValue();

    @NotNull
    @Override
    public final String getContent() {
        return nullLiteral;
    }

    @NotNull
    public final Codec<JsonNullValue> serializer() {
        return JsonNullSerializer.instance;
    }
}
