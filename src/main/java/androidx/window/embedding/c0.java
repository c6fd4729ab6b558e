/*
 * Builds one of three values keyed by the constructor tag. Tag 1 gives a disk cache configuration
 * made through a builder. Tag 2 gives a color whose second and third arguments share one boxed
 * Integer. Any other tag gives text sizes at the normal font level.
 */
package androidx.window.embedding;

import com.iqiyi.video.cmp.ui.font.FontLevel;

import ui.style.UIColor;

import kotlin.jvm.functions.Function0;

import app.ui.theme.TextSizes;

import action.ClickAction;

public final class c0 implements Function0 {
    public final int a;

    public c0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                coil3.disk.a_2.a_3 builder = new coil3.disk.a_2.a_3();
                // The builder's field must be set before build is called, or the built
                // configuration lacks this value.
                builder.a = ClickAction.instance.resolve("coil3_disk_cache");
                return builder.a();
            case 2:
                Integer color = Integer.valueOf(-855638017);
                return new UIColor(-855638017, color, color);
            default:
                return new TextSizes(FontLevel.NORMAL);
        }
    }
}
