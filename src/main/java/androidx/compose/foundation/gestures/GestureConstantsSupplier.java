/*
 * A capture-free Function0 that, by kind, returns a drag-end default, a fixed label, a default
 * text style, a default color scheme or a fixed UISize, or clears pending like actions.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.TextKt;
import androidx.compose.material3.ColorSchemeKt;

import com.iqiyi.nadouai.base.helper.FavSyncHelper;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

public final class GestureConstantsSupplier implements Function0 {
    public final int kind;

    public GestureConstantsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DragGestureDetectorKt.defaultOnDragEnd();
            case 1:
                return "Mouse.onDragDone";
            case 2:
                return TextKt.defaultTextStyle();
            case 3:
                return ColorSchemeKt.defaultColorScheme();
            case 4:
                return new UISize("26px", "30px", "34px", "26px", "38px");
            case 5:
                // This clears a shared static list before logging, so every reader of
                // FavSyncHelper.pendingLikeActions sees it empty afterward.
                FavSyncHelper.pendingLikeActions.clear();
                DebugLog.debug("FavSyncHelper", "clearPendingLikeActions");
                return Unit.INSTANCE;
            default:
                // Kinds above 5 and negatives return Unit with no side effects.
                return Unit.INSTANCE;
        }
    }
}
