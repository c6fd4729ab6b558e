/*
 * Tag 1 builds a color whose second and third arguments share one boxed Integer. Any other tag
 * yields text sizes for the elder font level. Each call builds a new object.
 */
package androidx.window.embedding;

import com.iqiyi.video.cmp.ui.font.FontLevel;

import ui.style.UIColor;

import kotlin.jvm.functions.Function0;

import app.ui.theme.TextSizes;

public final class f0_2 implements Function0 {
    public final int a;

    public f0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                Integer color = Integer.valueOf(-12250);
                return new UIColor(-1338112, color, color);
            default:
                return new TextSizes(FontLevel.ELDER);
        }
    }
}
