/*
 * Decoder that reports no elements. decodeElementIndex returns -1, the DECODE_DONE marker, so
 * every structure ends at once, and its serializers module is empty.
 */
package app.savedstate2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

internal object EmptySavedStateDecoder : AbstractDecoder() {

    override val serializersModule: SerializersModule
        get() = EmptySerializersModule()

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return -1
    }
}
