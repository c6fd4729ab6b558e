/*
 * Suspending load callback that does nothing and returns at once.
 */
package com.iqiyi.nadouai.base.page

internal suspend fun noOpLoad() {
}
