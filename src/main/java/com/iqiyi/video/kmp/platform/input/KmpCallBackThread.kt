/*
 * Chooses whether a callback runs on a worker thread or the main thread.
 */
package com.iqiyi.video.kmp.platform.input

enum class KmpCallBackThread {
    // 工作线程
    WorkThread,

    // 主线程
    MainThread,
}
