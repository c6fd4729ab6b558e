/*
 * Single-method factory that builds a WeakViewRenderManager from a theme manager, a lifecycle
 * owner and a context.
 */
package com.velreren.qyui.style.render.manager;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.style.theme.ThemeManager;

import org.jetbrains.annotations.NotNull;

public interface RenderFactory {
    @NotNull
    WeakViewRenderManager createRenderNode(@NotNull ThemeManager themeManager, @NotNull LifecycleOwner lifecycleOwner,
                                           @NotNull Context context);
}
