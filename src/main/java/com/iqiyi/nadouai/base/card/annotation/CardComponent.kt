package com.iqiyi.nadouai.base.card.annotation

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 注册组件声明
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION) // 只能标记在方法上
@Keep
annotation class CardComponent(val cardType: Int, val description: String = "")
