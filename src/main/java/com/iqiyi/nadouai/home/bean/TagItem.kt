/*
 * Pairs a tag image string with a tag name, both defaulting to empty.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class TagItem(val tagImg: String = "", val tagName: String = "")
