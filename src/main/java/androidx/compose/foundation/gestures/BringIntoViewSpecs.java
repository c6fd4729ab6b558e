/*
 * Static helpers that forward to BringIntoViewSpec's companion defaults and ignore the spec passed
 * as the first argument.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;

import org.jetbrains.annotations.NotNull;

public final class BringIntoViewSpecs {
    static {
        // Touches the companion so it is initialized together with this class.
        BringIntoViewSpec.Companion companion = BringIntoViewSpec.Companion;
    }

    /**
     * The scroll distance depends only on the three floats; the spec argument never affects the
     * result.
     */
    public static float defaultScrollDistance(BringIntoViewSpec bringIntoViewSpec, float f, float f2, float f3) {
        return BringIntoViewSpec.Companion.defaultCalculateScrollDistance$foundation_release(f, f2, f3);
    }

    @kotlin.Deprecated(message = "Animation spec customization is no longer supported.")
    @NotNull
    public static AnimationSpec getDefaultScrollAnimationSpec(BringIntoViewSpec bringIntoViewSpec) {
        return BringIntoViewSpec.Companion.getDefaultScrollAnimationSpec$foundation_release();
    }

    /**
     * Kept as a deprecated no-op that neither reads nor returns anything.
     */
    @kotlin.Deprecated(message = "Animation spec customization is no longer supported.")
    public static void getScrollAnimationSpec() {
    }
}
