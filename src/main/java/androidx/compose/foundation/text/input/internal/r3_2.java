/*
 * Function1 that takes a Boolean and rotates the activity's arrow view to match it. The switch has
 * only a default branch, so every id runs the same body.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.ui.draganddrop.DragAndDropEvent;

import com.iqiyi.evvolio.publish.plottwist.PlotTwistActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared Function1; the body to run is selected by a.
public final class r3_2 implements Function1 {
    public final int a;
    public final Object b;

    public r3_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.a) {
            default: {
                PlotTwistActivity activity = (PlotTwistActivity) this.b;
                // Unboxing the argument means a null argument throws NullPointerException and a
                // non-Boolean throws ClassCastException.
                boolean bl = (Boolean) object;
                View arrow = activity.arrow;
                // With no arrow view nothing rotates, but Unit is still returned.
                if (arrow != null) {
                    // true turns the arrow 180 degrees; false returns it to 0.
                    arrow.setRotation(bl ? 180.0F : 0.0F);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
