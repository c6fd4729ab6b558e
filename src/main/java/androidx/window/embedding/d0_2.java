package androidx.window.embedding;

import com.iqiyi.video.cmp.ui.font.FontLevel;

import ui.style.UIColor;

import kotlin.jvm.functions.Function0;

import app.ui.theme.TextSizes;

/**
 * Factory keyed by the constructor tag. Tag 1 builds a color; every other tag gives
 * large-level text sizes.
 */
public final class d0_2 implements Function0 {
    public final int a;

    public d0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                return new UIColor(-13474049, -10974977);
            default:
                return new TextSizes(FontLevel.LARGE);
        }
    }
}
