package org.velreren.basecore.widget

/**
 * 圆角工作模式
 */
enum class CornerRadiusMode {
    /**
     * 自动化模式.
     */
    AUTO,

    /**
     * 自定义模式.
     */
    CUSTOM,
}
