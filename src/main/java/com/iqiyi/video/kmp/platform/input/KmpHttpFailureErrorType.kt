package com.iqiyi.video.kmp.platform.input

/**
 * HTTP失败时的错误枚举类型
 */
enum class KmpHttpFailureErrorType {
    // 默认错误
    Default,

    // 网络访问不通
    NetError,

    // 参数错误
    ParamError,

    // 已取消
    Canceled
}
