package com.iqiyi.nadouai.notification;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.notification.request.InAppPushListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 通知栏主题持有者
 */
@StabilityInferred(parameters = 0)
public final class NotificationThemeHolder {
    /**
     * Both theme slots start null and are static, so any reader must handle null. themeM3 shows or
     * hides the notification area; themeLegacy puts the item to show into it.
     */
    @Nullable
    public static Function1<Boolean, Unit> themeM3;
    @Nullable
    public static Function1<InAppPushListItem, Unit> themeLegacy;
    /** Whether the notification area is showing; set while the host is composed. */
    @Nullable
    public static Function0<Boolean> showFlag;
}
