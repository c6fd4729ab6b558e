package com.iqiyi.nadouai.profile

import kotlinx.coroutines.CoroutineScope

/**
 * IP续页页面进入时的副作用，当前不做任何处理
 */
internal suspend fun CoroutineScope.mainIPContinuePageEffect() {
}
