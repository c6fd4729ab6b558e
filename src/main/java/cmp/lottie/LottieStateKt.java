/*
 * Creates the LottieState for a composable once and keeps it across recompositions in the
 * composer's remembered-value slot.
 */
package cmp.lottie;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LottieStateKt {

    @Composable
    @NotNull
    public static final LottieState rememberLottieState(boolean initPlay, @Nullable Composer aComposer, int changed) {
        // Bit 0 of changed forces initPlay to true
        if ((changed & 1) != 0) {
            // For example, changed 3 (binary 11) has bit 0 set, so initPlay becomes true even when
            // false is passed; changed 2 leaves it as given.
            initPlay = true;
        }
        // This trace start and the matching end below run only while a trace is in progress.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1282834027, 0, -1, "com.velreren.video.qyui.widget.lottie.rememberLottieState (CMPLottieState.kt:93)");
        }
        Object remembered = aComposer.rememberedValue();
        // Only the first composition finds the empty marker and builds a state. Later calls return
        // the stored instance, so initPlay has no effect after that.
        if (remembered == Composer.Companion.getEmpty()) {

            LottieState state = new LottieState();

            MutableState playing = state.playing;
            if (initPlay) {
                LottieAnimationView lottieView = state.lottieView;
                if (lottieView != null) {
                    lottieView.playAnimation();
                }
                playing.setValue(true);
            } else {
                LottieAnimationView lottieView = state.lottieView;
                if (lottieView != null) {
                    lottieView.cancelAnimation();
                }
                playing.setValue(false);
            }
            state.setProgress(0.0f);
            MutableState frameState = state.frameState;
            // The frame state is reset to -1 only when it holds another value. At the same time
            // the view, if present, gets an infinite repeat count of -1.
            if (((Number) frameState.getValue()).intValue() != -1) {
                frameState.setValue(-1);
                LottieAnimationView lottieView = state.lottieView;
                if (lottieView != null) {
                    lottieView.setRepeatCount(-1);
                }
            }

            // Storing the state here is what makes the next call skip this block.
            aComposer.updateRememberedValue(state);
            remembered = state;
        }
        LottieState lottieState = (LottieState) remembered;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return lottieState;
    }
}
