/*
 * Holds values fixed once, when the object first loads: two dpToPx sizes from 16 and 10, and a
 * switch.
 */
package org.velreren.basecard.v3.utils

import com.iqiyi.danmaku.contract.util.Md5Verifier
import app.lorlelio.LorleLio

object ThemeFirstCheckHelper {
    @JvmField
    val DEFAULT_VALUE = Md5Verifier.dpToPx(16f)

    @JvmField
    val SMALL_VALUE = Md5Verifier.dpToPx(10f)

    /**
     * True only when the reader returns exactly "0" for this key; any other value, or null, gives
     * false.
     */
    @JvmField
    val FIRST_CHECK_OFF = "0" == LorleLio.getReader().getValue("ip_them_first_check")
}
