/*
 * Names which part of a card an event comes from.
 */
package com.iqiyi.nadouai.base.card

enum class CMPEventNode {
    Block,
    Image,
    Button,
    Meta,
    Mark,
    ICON,
    Other
}
