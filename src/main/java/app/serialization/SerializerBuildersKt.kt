/*
 * Small factories that wrap Codec element, key and value serializers in array, list and map
 * serializers, plus an extension that yields a nullable codec.
 */
package app.serialization

import app.serial.Codec
import app.serialization.internal.ListSerializer
import app.serialization.internal.MapSerializer
import app.serialization.internal.NullableSerializer
import app.serialization.internal.ReferenceArraySerializer
import app.serialization.internal.StringSerializer
import kotlin.reflect.KClass

fun <T : Any> compiledReferenceArraySerializer(kClass: KClass<T>, elementSerializer: Codec<T>) =
    ReferenceArraySerializer(kClass, elementSerializer)

fun <T> compiledListSerializer(elementSerializer: Codec<T?>) = ListSerializer(elementSerializer)
fun <K, V> compiledMapSerializer(keySerializer: Codec<K>, valueSerializer: Codec<V>) =
    MapSerializer(keySerializer, valueSerializer)

/**
 * Wraps at most once: a codec whose descriptor already reports nullable is returned unchanged, and
 * any other codec is wrapped in NullableSerializer.
 */
val <T> Codec<T>.nullable: Codec<T>
    get() = if (descriptor.isNullable) this else NullableSerializer(this)

fun String.Companion.serializer() {
    StringSerializer.INSTANCE
}
