/*
 * Sealed set of load and refresh states a screen can report. Idle is the initial state, Loading is
 * in progress, Success and Error are the outcomes, and Completed and LoadingError are the paging
 * end and failure states.
 */
package com.iqiyi.nadouai.base.mvi

import com.velreren.video.qyui.widget.EmptyViewType

/**
 * @事件名 加载或刷新状态监听
 */
sealed class LoadState {
    object Idle : LoadState() // 普通空闲状态,无事件状态，用于初始化

    object Loading : LoadState() // 普通状态的加载中,应该屏显遮罩状态

    /**
     * The timestamp defaults to the creation time, so two successes made in different milliseconds
     * differ under equals and are not conflated as duplicates.
     */
    data class Success(val timestamp: Long = System.currentTimeMillis()) : LoadState() // 加载成功

    data class Error(
        val code: Int = -1,
        val message: String = "刷新失败",
        val throwable: Throwable? = null
    ) : LoadState() // 加载失败或异常

    //  Paging 相关接口
    object Completed : LoadState() // 分页中的"没有更多数据"的状态,适用于paing3的append情况

    /**
     * Unlike Error, this state carries an EmptyViewType, which defaults to the network-error type,
     * for choosing the empty view to show.
     */
    data class LoadingError(  // 分页中的加载失败,通常是paging3的prepend
        val emptyViewType: EmptyViewType = EmptyViewType.TYPE_NET_ERROR,
        val code: Int = -1,
        val message: String = "加载失败",
        val throwable: Throwable? = null
    ) : LoadState()

}
