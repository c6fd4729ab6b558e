/*
 * ViewRenderManager for the application context whose creation hook and style-change callback do
 * nothing, so its renders are neither tracked nor re-rendered on style changes.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context
import app.style.theme.ThemeManager
import com.velreren.qyui.style.provider.StyleProvider2

/**
 * 为 ApplicationContext 提供的 ViewRenderManager
 */
class ApplicationViewRenderManager(
        qyUi: ThemeManager,
        context: Context
) : BaseViewRenderManager(qyUi, context) {

    override fun onViewRenderCreated(viewRender: ViewRender<*>) {
    }

    override fun onChange(t: StyleProvider2) {
    }
}
