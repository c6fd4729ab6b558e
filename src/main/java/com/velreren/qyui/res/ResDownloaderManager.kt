/*
 * Holds a concurrent map from url strings to Res entries. When the class is loaded, its companion
 * starts a HandlerThread and builds a handler on that thread's looper and a second handler on the
 * main looper.
 */
package com.velreren.qyui.res

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

class ResDownloaderManager<V> {

    init {
        val url_res_Map = ConcurrentHashMap<String, Res<V>>()
        val url_callback_Map = ConcurrentHashMap<String, ArrayList<Any>>()
    }

    @JvmField
    val url_task_Map = ConcurrentHashMap<String, Res<V>>()

    companion object {

        init {
            val thread = HandlerThread("ResDownloaderManager", 0)
            thread.start()
            val workHandler = Handler(thread.looper, null)
            val mainHandler = Handler(Looper.getMainLooper())
        }

    }
}
