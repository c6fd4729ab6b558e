/*
 * Two-string callback whose invoke ignores both arguments and does nothing.
 */
package com.iqiyi.nadouai.profile.viewmodel

/**
 * 忽略两个字符串参数的空回调。
 */
class NoOpStringPairHandler : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
    }
}
