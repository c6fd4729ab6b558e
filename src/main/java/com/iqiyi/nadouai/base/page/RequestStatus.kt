package com.iqiyi.nadouai.base.page

/**
 * 分页状态定义
 */
enum class RequestStatus {
    /**
     * Only two states exist here; errors and completion are not separate states.
     */
    IDLE,          // 空闲状态，无请求进行中
    REQUESTING,    // 请求加载中
}
