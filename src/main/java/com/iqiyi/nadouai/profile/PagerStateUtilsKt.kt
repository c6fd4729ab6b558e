/*
 * True if the settled page or the current page is index 0.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.foundation.pager.PagerState

fun PagerState.isAtFirstPage(): Boolean {
    return settledPage == 0 || currentPage == 0
}
