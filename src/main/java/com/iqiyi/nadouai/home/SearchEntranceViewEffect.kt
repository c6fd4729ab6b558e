/*
 * Only writes a debug log entry each time it runs.
 */
package com.iqiyi.nadouai.home

import debug.DebugLog

/**
 * 搜索入口视图的 Effect
 *
 * 仅用于日志监控
 */
suspend fun searchEntranceViewEffect() {
    DebugLog.debug("SearchEntranceView", "SearchEntranceView#LaunchedEffect")
}
