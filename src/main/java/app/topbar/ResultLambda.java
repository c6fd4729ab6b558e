/*
 * Returns Unit for kind 0. Any other kind builds a new UIColor from fixed integer arguments, with
 * one boxed Integer reused as its second and third arguments.
 */
package app.topbar;

import ui.style.UIColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultLambda implements Function0 {
    public final int kind;

    public ResultLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default: {
                Integer color = Integer.valueOf(1509949439);
                return new UIColor(1493172224, color, color);
            }
        }
    }
}
