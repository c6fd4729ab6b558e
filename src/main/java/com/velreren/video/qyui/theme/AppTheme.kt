package com.velreren.video.qyui.theme

/**
 * 主题
 */
enum class AppTheme(theme: String) {
    /**
     * 浅色模式
     */
    LIGHT("light"),

    /**
     * 深色模式
     */
    DARK("dark")
}
