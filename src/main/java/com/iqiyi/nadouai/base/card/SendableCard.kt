/*
 * Base for cards carrying an isSend flag that starts false.
 */
package com.iqiyi.nadouai.base.card

abstract class SendableCard {
    var isSend = false
}
