package com.velreren.video.qyui.widget.swiperefresh

/** Header 动画类型 */
enum class RefreshHeaderType { LOTTIE, ROTATING }
