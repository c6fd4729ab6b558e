/*
 * Names the animation styles a load-more footer can be drawn with.
 */
package com.velreren.video.qyui.widget.swiperefresh

/**
 * 底部刷新样式
 */
enum class LoadMoreFooterType {
    LOTTIE,
    ROTATING,
    PAG,
}
