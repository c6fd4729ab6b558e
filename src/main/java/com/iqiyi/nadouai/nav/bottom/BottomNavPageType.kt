/*
 * Defines the five bottom navigation pages, each with a string key and an id from 1 to 5.
 */
package com.iqiyi.nadouai.nav.bottom

/**
 * 底部导航页面类型枚举
 * 每个页面有唯一的key和id
 */
enum class BottomNavPageType(val key: String, val id: Int) {
    HOME("home", 1),
    RECOMMEND("recommend", 2),
    PUBLISH("publish", 3),
    MESSAGE("message", 4),
    PROFILE("profile", 5);

    companion object
}
