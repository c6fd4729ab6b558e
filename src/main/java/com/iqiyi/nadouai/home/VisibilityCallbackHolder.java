/*
 * Immutable wrapper around an optional visibility callback that takes a Boolean, where null means
 * no callback.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 可见性回调持有器，用于传递可见性变化的回调函数。
 *
 * @property onVisibilityChanged 可见性变化回调函数
 */
@StabilityInferred(parameters = 1)
public final class VisibilityCallbackHolder {
    @Nullable
    public final Function1<Boolean, Unit> onVisibilityChanged;

    /**
     * 创建可见性回调持有器实例。
     *
     * @param onVisibilityChanged 可见性变化回调函数，可为null表示不需要回调
     */
    public VisibilityCallbackHolder(@Nullable Function1<? super Boolean, Unit> onVisibilityChanged) {
        // The unchecked cast only narrows the generic type from ? super Boolean to Boolean without
        // a runtime check, so the field holds the very reference passed in.
        this.onVisibilityChanged = (Function1<Boolean, Unit>) onVisibilityChanged;
    }
}
