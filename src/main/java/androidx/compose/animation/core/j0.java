/*
 * Function0 lambdas built around one captured object, with the body chosen by the int stored at
 * construction. Two bodies hand the object to a static helper and return its result, one reads
 * previous layout coordinates out of a state delegate and insists they exist, and one sends a
 * clear-input intent to a search view model.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.iqiyi.nadouai.search.viewmodel.SearchIntent;
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class j0 implements Function0 {
    // selects which lambda body invoke runs
    public final int a;
    // value captured by the lambda
    public final Object b;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                Transition transition = (Transition) this.b;
                return Transition.a(transition);
            case 1:
                MutableState contextMenuPreviousCoordinates$delegate = (MutableState) this.b;
                LayoutCoordinates layoutCoordinates = BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu$lambda$2(contextMenuPreviousCoordinates$delegate);
                // Null coordinates are an error: the helper is asked to throw
                // IllegalStateException with the given message, and the
                // KotlinNothingValueException ends the branch should the helper return.
                if (layoutCoordinates == null) {
                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return layoutCoordinates;
            case 2:
                TextFieldSelectionState state = (TextFieldSelectionState) this.b;
                return TextFieldSelectionState_androidKt.d(state);
            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.b;
                // The shared ClearInput instance is sent, and the body returns Unit rather than
                // any value from the view model.
                searchViewModel.sendIntent(SearchIntent.ClearInput.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    public j0(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
