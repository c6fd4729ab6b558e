/*
 * Wraps a string map; rPage reads its "rpage" key and is null when that key is absent.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class Statistics(val data: Map<String, String>) {
    val rPage: String?
        get() = data["rpage"]

    companion object {

    }
}
