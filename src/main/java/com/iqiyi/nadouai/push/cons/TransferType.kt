/*
 * Enumerates three transfer types, each holding an integer code that can be read back or mapped
 * into a type.
 */
package com.iqiyi.nadouai.push.cons

import kotlin.jvm.JvmStatic

/**
 *  @Desc:传送类型
 *
 */
enum class TransferType(private val value: Int) {

    WIDGET(1),
    PUSH(2),
    KEEP(3);

    fun getValue(): Int {
        return this.value;
    }

    companion object {
        @JvmStatic
        fun getTransferType(type: Int): TransferType {
            // Unknown codes such as 0 fall back to WIDGET.
            return when (type) {
                1 -> WIDGET
                2 -> PUSH
                3 -> KEEP
                else -> WIDGET
            }
        }
    }
}
