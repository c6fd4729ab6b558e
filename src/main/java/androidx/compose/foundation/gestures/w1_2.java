/*
 * A Function0 selected by a, acting on the object b captured at construction, whose type has to
 * match the case. Cases 0 and 1 return what MouseWheelScrollingLogic.a or TextFieldImplKt.f gives
 * for a Channel or a State. Case 2, case 3 and any other value perform an action and return Unit.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.home.UserTrackerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.Channel;

public final class w1_2 implements Function0 {
    public final int a;
    public final Object b;

    public w1_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return MouseWheelScrollingLogic.a((Channel) this.b);
            case 1:
                return TextFieldImplKt.f((State) this.b);
            case 2:
                UserTrackerImpl userTrackerImpl = (UserTrackerImpl) this.b;
                // shown is set first, so it already holds true when notifyProgressListeners runs.
                userTrackerImpl.shown = true;
                userTrackerImpl.notifyProgressListeners();
                return Unit.INSTANCE;
            case 3:
                PageDataSource dataSource = (PageDataSource) this.b;
                // A null PageDataSource is skipped without error.
                if (dataSource == null) {
                    return Unit.INSTANCE;
                }
                dataSource.refresh();
                return Unit.INSTANCE;
            // Any other value treats b as a Function0 and runs it, discarding its result and
            // returning Unit.
            default:
                ((Function0) this.b).invoke();
                return Unit.INSTANCE;
        }
    }
}
