/*
 * Function0 callback that writes one debug line reporting a finished dialogue generation, with b
 * logged as the tag id and c as the theme.
 */
package androidx.window.area;

import debug.DebugLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every value of a logs b and c and returns Unit.
 */
public final class a_2 implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            default:
                // b and c must be Strings or null, since any other type makes these casts throw
                // ClassCastException.
                String str = (String) this.b;
                DebugLog.debug("AiSuggestDialogueCoordinator", "generateDialogueByTheme finish callback, tagId=" + str + ", theme=" + (String) this.c);
                return Unit.INSTANCE;
        }
    }
}
