/*
 * Holds one shared instance, created on first access and exposed to Java as getInstance().
 */
package com.iqiyi.ugc.baseline.api

class UgcBizHandler {
    companion object {
        @get:JvmName("getInstance")
        val INSTANCE: UgcBizHandler by lazy { UgcBizHandler() }
    }
}
