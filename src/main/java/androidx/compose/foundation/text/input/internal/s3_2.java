/*
 * Function0 whose body is chosen by the id a. Id 0 returns TextLayoutState.a for the target, id 1
 * runs a wrapped Function0 and returns Unit, and any other id closes the fans groups screen.
 */
package androidx.compose.foundation.text.input.internal;

import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class s3_2 implements Function0 {
    public final int a;
    public final Object b;

    public s3_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TextLayoutState.a((TextLayoutState) this.b);
            case 1: {
                ((Function0) this.b).invoke();
                return Unit.INSTANCE;
            }
            default: {
                FansGroupsActivity activity = (FansGroupsActivity) this.b;
                // Outside half mode the activity finishes at once; in half mode
                // animateSlide(false) runs instead, and finish is not called here.
                if (!activity.halfMode) {
                    activity.finish();
                } else {
                    activity.animateSlide(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
