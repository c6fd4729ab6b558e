/*
 * One-argument callback picked by the kind in a. Kind 0 forwards a drag-and-drop event to the
 * stored text field decorator node. Kind 1 forwards a density with the stored drawer state to
 * NavigationDrawerKt.B. Any other kind handles a follow entity delivered to the message center
 * fragment.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.unit.Density;
import androidx.fragment.app.Fragment;

import app.messagecenter.MessageCenterFragment;

import com.iqiyi.im.follow.IMRecFollowEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c3_2 implements Function1 {
    public final int a;
    public final Object b;

    public c3_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.a) {
            case 0: {
                return TextFieldDecoratorModifierNode.j((TextFieldDecoratorModifierNode) this.b, (DragAndDropEvent) value);
            }
            case 1: {
                return NavigationDrawerKt.B((DrawerState) this.b, (Density) value);
            }
            default: {
                Fragment fragment = (MessageCenterFragment) this.b;
                IMRecFollowEntity entry = (IMRecFollowEntity) value;
                System.out.println("Success: " + entry);
                // If the fragment has no activity, the entry is dropped after being logged, and
                // Unit is still returned. Otherwise the work is posted to the UI thread.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new androidx.window.embedding.y(2, fragment, entry));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
