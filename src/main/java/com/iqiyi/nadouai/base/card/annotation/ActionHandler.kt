package com.iqiyi.nadouai.base.card.annotation

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

//action处理响应
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION) // 只能标记在方法上
@Keep
annotation class ActionHandler(val action: Int, val description: String = "")
