/*
 * Returns a value or causes a side effect chosen by the tag. Tag 2 builds a color. Tag 3 posts a
 * new continuation click event on the default EventBus. Tag 1 and every other tag only return
 * Unit.
 */
package androidx.window.embedding;

import ui.style.UIColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import playstate.ContinuationClickEvent;

public final class r0_2 implements Function0 {
    public final int a;

    public r0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                return Unit.INSTANCE;
            case 2:
                return new UIColor(-854534, -14934753);
            case 3:
                EventBus.getDefault().post(new ContinuationClickEvent());
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
