package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.saveable.SaveableStateRegistryKt;

import coil3.compose.AsyncImagePreviewHandler;

import com.velreren.qyui.utils.ColorUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UIColor;

/**
 * Factory chosen by a. Values 2 and 3 have fixed results; anything else gives Unit (the body of
 * SavedStateRegistryImpl's default onAttach).
 */
public final class z1_2 implements Function0 {
    public final int a;

    public z1_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2:
                return AsyncImagePreviewHandler.Default;
            case 3:
                // Builds a new UIColor on each call, whereas case 2 returns one shared instance.
                return new UIColor(ColorUtils2.withAlpha(0.04f, -16777216), 452984831);
            default:
                return Unit.INSTANCE;
        }
    }
}
