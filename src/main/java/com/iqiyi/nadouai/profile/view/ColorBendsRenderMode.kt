package com.iqiyi.nadouai.profile.view

/**
 * AUTO leaves the choice of mode open; the other two each force one specific mode.
 */
internal enum class ColorBendsRenderMode {
    AUTO,               // 自动选择最合适的模式
    GL_SURFACE_VIEW,    // 使用 GLSurfaceView
    ENHANCED           // 增强模式
}
