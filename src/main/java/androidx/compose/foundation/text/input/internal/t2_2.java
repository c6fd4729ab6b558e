/*
 * Function0 whose body is chosen by the id a, with the shared target b cast to a different type
 * for each id. Ids 0 to 4 pass the cast target to a static helper and return its result. Id 5 runs
 * a wrapped Function0 and returns Unit. Any other id reads the pending SurfaceController for a
 * panel's videoPageHashCode.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.DrawerState;
import androidx.compose.material.SwipeableState;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.ui.graphics.Color;

import app.chatbase.ControllerRegistry;
import app.chatbase.SurfaceController;

import com.iqiyi.nadouai.profile.view.MainMineViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui2.BasePortraitViewPanel;

// Shared Function0; the body to run is selected by a.
public final class t2_2 implements Function0 {
    public final int a;
    public final Object b;

    public t2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int id = this.a;
        Object target = this.b;
        // The id and the target's type must agree; a mismatch fails with ClassCastException at the
        // cast.
        switch (id) {
            case 0:
                return TextFieldDecoratorModifierNode.A((TextFieldDecoratorModifierNode) target);
            case 1:
                return DrawerState.c((DrawerState) target);
            case 2:
                return SwipeableState.d((SwipeableState) target);
            case 3:
                return DefaultTwoRowsTopAppBarOverride.j((TwoRowsTopAppBarOverrideScope) target);
            case 4:
                return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) target);
            case 5: {
                Function0 function = (Function0) target;
                List<Color> colors = MainMineViewKt.borderColors;
                function.invoke();
                return Unit.INSTANCE;
            }
            default: {
                int videoPageHashCode = ((BasePortraitViewPanel) target).videoPageHashCode;
                // Unlike s2_2, which calls ControllerRegistry.getController, this reads
                // ControllerRegistry.pending directly, keyed by the same videoPageHashCode.
                return (SurfaceController) ControllerRegistry.pending.get(videoPageHashCode);
            }
        }
    }
}
