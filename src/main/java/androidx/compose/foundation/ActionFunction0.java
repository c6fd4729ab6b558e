/*
 * A single Function0 stands for several different zero-argument callbacks. The constructor stores
 * a target object and a kind number, and invoke switches on the kind to cast the target and
 * forward it to the matching call. Kinds 0 to 2 return whatever their delegate returns. Kind 3
 * runs a wrapped Function0, and any other kind sends the ShowShareSheet intent to a
 * ProfileViewModel.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowRowOverflowScopeImpl;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Density;

import com.iqiyi.nadouai.profile.view.MainMineViewKt;
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFunction0
        implements Function0 {
    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final
    int kind;
    /**
     * Each kind casts this to a different type, so a target that does not match its kind throws
     * ClassCastException when invoked.
     */
    public final
    Object target;

    public ActionFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = target;
        switch (i) {
            case 0:
                return ScrollState.d((ScrollState) obj);
            case 1:
                return FlowRowOverflowScopeImpl.b((FlowRowOverflowScopeImpl) obj);
            case 2:
                return ModalWideNavigationRailState.c((Density) obj);
            // The wrapped function's result is dropped, and this branch returns Unit.
            case 3:
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            // Every kind other than 0 to 3, for example 4 or -1, lands here and needs a
            // ProfileViewModel target.
            default:
                ProfileViewModel model = (ProfileViewModel) obj;
                List<Color> colors = MainMineViewKt.colors;
                model.sendIntent(ProfileAction.ShowShareSheet.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
