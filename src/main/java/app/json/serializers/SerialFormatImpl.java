/*
 * Concrete JsonDecoder that passes its configuration and module straight to the superclass and
 * adds nothing of its own.
 */
package app.json.serializers;

public final class SerialFormatImpl extends JsonDecoder {

    public SerialFormatImpl(SerialFormatConfig configuration, kotlinx.serialization.modules.c_2 module) {
        super(configuration, module);
    }
}
