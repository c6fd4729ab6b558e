/*
 * Serializes u as a map from String keys to h_2 by delegating to the map serializer built from
 * l2_2.a and j_2.a. On reading, the decoded map is cast and wrapped in u. Each direction first
 * passes the decoder or encoder to l. The nested descriptor reports the serial name
 * kotlinx.serialization.json.JsonObject with two elements named by index, and it forwards element
 * lookups to the map serializer's descriptor.
 */
package ub0

import kotlin.PublishedApi
import tb0.l2_2
import tb0.z0_2

/**
 * 按字符串 key 的 map 读写 [u]
 */
@PublishedApi
internal object v_2 : pb0.b_2<u> {
    @JvmField
    val b: a_2 = a_2.b

    override val descriptor: rb0.f_2
        get() = b

    override fun deserialize(decoder: sb0.e_2): u {
        l.b(decoder)
        qb0.a_2.e(String.Companion)
        @Suppress("UNCHECKED_CAST")
        val map = qb0.a_2.c(l2_2.a, j_2.a).deserialize(decoder) as Map<String, h_2>
        return u(map)
    }

    override fun serialize(encoder: sb0.g_2, value: u) {
        l.a(encoder)
        qb0.a_2.e(String.Companion)
        qb0.a_2.c(l2_2.a, j_2.a).serialize(encoder, value)
    }

    /**
     * JsonObject 的描述符, 元素信息交给 map 的描述符
     */
    class a_2 : rb0.f_2 {
        @JvmField
        val a: z0_2

        init {
            qb0.a_2.e(String.Companion)
            a = qb0.a_2.c(l2_2.a, j_2.a).c
        }

        override fun b(): Boolean = false
        override fun c(name: String): Int = a.c(name)
        override fun d(): Int = 2
        override fun e(i: Int): String = i.toString()
        override fun f(i: Int): List<Annotation> = a.f(i)
        override fun g(i: Int): rb0.f_2 = a.g(i)
        override val annotations: List<Annotation> get() = emptyList()
        override val kind: rb0.k_2 get() = rb0.l.c_2.a
        override fun h(): String = c
        /**
         * The index still reaches the map descriptor's i, but the answer is always false.
         */
        override fun i(i: Int): Boolean { a.i(i); return false }
        override val isInline: Boolean get() = false

        companion object {
            @JvmField
            val b: a_2 = a_2()

            const val c: String = "kotlinx.serialization.json.JsonObject"
        }
    }
}
