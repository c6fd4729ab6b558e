/*
 * Creates and remembers one PagState per composition slot: the first composition builds it, sets
 * it playing with progress and repeat count at zero, and stores it; later recompositions return
 * the stored instance unchanged.
 */
package app.pag;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.libpag.PAGView;

public final class PagStateKt {

    /**
     * 构建PagState
     */
    @Composable
    @NotNull
    public static final PagState rememberPagState(@Nullable Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1145327975, 0, -1,
                    "com.velreren.video.qyui.widget.pag.rememberPagState (CMPPagState.kt:94)");
        }
        Object value = composer.rememberedValue();
        // The Empty sentinel means nothing is stored in this slot yet, so this initialisation runs
        // only once per slot.
        if (value == Composer.Companion.getEmpty()) {
            PagState state = new PagState();
            value = state;
            // The view is only driven if the new state already holds one; otherwise only the
            // observable fields are set.
            PAGView pagView = state.pagView;
            if (pagView != null) {
                pagView.play();
            }
            state.playing.setValue(Boolean.TRUE);
            MutableState progress = state.progress;
            // Progress and repeat count are written only when they differ from zero, and each new
            // value is mirrored into the view when one exists.
            if (((Number) progress.getValue()).floatValue() != 0.0F) {
                progress.setValue(0.0F);
                PAGView view = state.pagView;
                if (view != null) {
                    view.setProgress(0.0F);
                }
            }
            MutableState repeatCount = state.repeatCount;
            if (((Number) repeatCount.getValue()).intValue() != 0) {
                repeatCount.setValue(0);
                PAGView view = state.pagView;
                if (view != null) {
                    view.setRepeatCount(0);
                }
            }
            composer.updateRememberedValue(value);
        }
        PagState result = (PagState) value;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return result;
    }
}
