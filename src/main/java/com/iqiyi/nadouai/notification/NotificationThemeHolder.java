package com.iqiyi.nadouai.notification;

import androidx.compose.material.b7_2;
import androidx.compose.material3.g4_2;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

/**
 * 通知栏主题持有者
 */
@StabilityInferred(parameters = 0)
public final class NotificationThemeHolder {
    /**
     * Both theme slots start null and are static, so any reader must handle null.
     */
    @Nullable
    public static g4_2 themeM3;
    @Nullable
    public static b7_2 themeLegacy;
}
