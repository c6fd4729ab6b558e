package com.iqiyi.nadouai.notification

/**
 * 应用内通知事件
 */
enum class InAppNotificationEvent {
    /**
     * Three user outcomes of one in-app notification, one per action.
     */
    CLICK,          // 点击通知
    BUTTON_CLICK,   // 点击按钮
    DISMISS         // 关闭
}
