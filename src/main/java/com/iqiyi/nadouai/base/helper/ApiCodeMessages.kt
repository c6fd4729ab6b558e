package com.iqiyi.nadouai.base.helper

/**
 * API返回码映射工具类
 */
object ApiCodeMessages {
    
    /**
     * API返回码和提示信息的映射表
     */
    val codeMessages: Map<String, String> = mapOf(
        // 通用成功码
        "A00000" to "操作成功",

        "E00000" to "系统异常，请稍后重试",
        "A10001" to "您已关注过了",
        "A10002" to "您已取消关注",
        "A10007" to "当前操作存在风险，已被拦截",
        "A10008" to "操作过于频繁，请稍后再试",
        "A10011" to "今日关注次数已达上限",
    )
    
    /**
     * 成功码列表（表示请求成功）
     * 当code为这些值时，表示请求成功
     */
    val successCodes: Set<String> = setOf("0", "A00000")
    
    /**
     * API请求结果封装类
     */
    data class ApiResult(
        val code: String,
        val message: String,
        val success: Boolean,
        val followCount: Int? = null,
    )
}
