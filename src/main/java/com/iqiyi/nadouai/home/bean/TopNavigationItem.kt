/*
 * Holds one top navigation entry: id and title, optional default and selected image URLs, a
 * selection flag and an optional page URL.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

import debug.DebugLog


@Keep
data class TopNavigationItem(
    val id : String,
    val title : String,
    val defaultImageUrl : String? = null,
    val selectImageUrl : String? = null,
    val selectFlag: Int = 0,
    val pageUrl : String? = null,
){
    override fun toString(): String {
        // When debug logging is off, this returns an empty string, so logs show no item fields.
        if (!DebugLog.enabled) return ""
        return "TopNavigationItem(id=$id, title='$title', defaultImageUrl=${defaultImageUrl}, selectImageUrl=${selectImageUrl}, selectFlag=$selectFlag)"
    }
}
