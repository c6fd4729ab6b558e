/*
 * A Function1 whose behaviour is chosen by the int a given at construction, with b holding the
 * object that the chosen case works on. Case 0 reads b as a State and the argument as an Offset.
 * Case 1 reads b as a LazyLayoutCacheWindow and the argument as a List. Any other value reads b as
 * a TimePickerState.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.material3.TimePickerSelectionMode;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class n1_2 implements Function1 {
    public final int a;
    public final Object b;

    public n1_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.a;
        // Case 0 passes both the State and the Offset to Draggable2DKt.b and returns its result
        // unchanged.
        if (i == 0) {
            return Draggable2DKt.b((State) this.b, (Offset) obj);
        }
        // Any value other than 0 or 1, for example 2, switches the picker's selection to minute
        // mode and returns Unit.
        if (i != 1) {
            TimePickerState timePickerState = (TimePickerState) this.b;
            KeyboardActionScope keyboardActionScope = (KeyboardActionScope) obj;
            timePickerState.setSelection_6_8s6DQ(TimePickerSelectionMode.Companion.getMinute_yecRtBI());
            return Unit.INSTANCE;
        } else {
            return ((LazyListState.Companion) null).b((LazyLayoutCacheWindow) this.b, (List) obj);
        }
    }
}
