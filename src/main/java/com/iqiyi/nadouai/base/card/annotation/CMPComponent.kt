package com.iqiyi.nadouai.base.card.annotation

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/***
 * 指定注解处理器处理的目标的注解类为注解类
 */
@CMPComponent
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS) // 只能标记在注解类上
@Keep
annotation class CMPComponent
