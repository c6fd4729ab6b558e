package com.iqiyi.nadouai.base.card.annotation

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

//block组件创建
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION) // 只能标记在方法上
@Keep
annotation class BlockComponent(val blockType: Int, val description: String = "")
