/*
 * Data class pairing a PIC or TASK type with a name and two icon strings.
 */
package com.iqiyi.interact.wechat.chat.view

data class Item(
    val type: Type,
    val name: String,
    val icon: String,
    val iconDark: String,
) {
    enum class Type {
        PIC,
        TASK
    }
}
