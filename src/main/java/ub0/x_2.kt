/*
 * Reads any element through l.b(decoder).a() and accepts it only if it is a w; otherwise it
 * throws, naming the element's class and text. Writing picks t.a for an s and q_2.a for any other
 * value.
 */
package ub0

import kotlin.PublishedApi

/**
 *  满足JsonPrimitive 序列
 */
@PublishedApi
internal object x_2 : pb0.b_2<w> {
    @JvmField
    val b: rb0.g_2 = rb0.j_2.d("kotlinx.serialization.json.JsonPrimitive", rb0.e_2.i.a, arrayOf<rb0.f_2>()) { }

    override val descriptor: rb0.f_2
        get() = b

    override fun deserialize(decoder: sb0.e_2): w {
        val element = l.b(decoder).a()
        if (element !is w) throw kotlinx.serialization.json.internal.l.e("Unexpected JSON element, expected JsonPrimitive, had ${element::class}", element.toString(), -1)
        return element
    }

    override fun serialize(encoder: sb0.g_2, value: w) {
        l.a(encoder)
        when (value) {
            is s -> encoder.encodeSerializableValue(
                t.a, s
            )
            else -> encoder.encodeSerializableValue(q_2.a, value as p_2)
        }
    }
}
