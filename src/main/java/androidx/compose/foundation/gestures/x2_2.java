/*
 * A Function1 selected by a, with b captured at construction and cast to a different type in each
 * case. Case 0 calls a TransformableNode's b with an Offset. Cases 1 and 2 forward to
 * CoreTextFieldSemanticsModifierNode.b and ProgressIndicatorKt.l. Case 3 takes an Editable and
 * updates a ModifyNameFragment's confirm button. Any other value writes a Dp into a MutableState.
 */
package androidx.compose.foundation.gestures;

import android.text.Editable;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Dp;

import com.iqiyi.interact.wechat.setting.fragment.ModifyNameFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class x2_2 implements Function1 {
    public final int a;
    public final Object b;

    public x2_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                TransformableNode node = (TransformableNode) this.b;
                // The node's b is invoked as a function of Offset, and its Boolean result is
                // unboxed and boxed again before being returned.
                return Boolean.valueOf(node.b.invoke((Offset) obj).booleanValue());
            case 1:
                // b is passed as the node itself, together with the AnnotatedString argument.
                return CoreTextFieldSemanticsModifierNode.b((CoreTextFieldSemanticsModifierNode) this.b, (AnnotatedString) obj);
            case 2:
                // b is read as a Function0 and paired with the SemanticsPropertyReceiver argument.
                return ProgressIndicatorKt.l((Function0) this.b, (SemanticsPropertyReceiver) obj);
            case 3:
                ModifyNameFragment fragment = (ModifyNameFragment) this.b;
                Editable editable = (Editable) obj;
                // Case 3 returns Unit once updateConfirmButtonState has run.
                fragment.updateConfirmButtonState();
                return Unit.INSTANCE;
            // Any other value casts b to MutableState. It stores the Dp argument after unboxing it
            // and re-boxing it through Dp.box_impl, so the stored value has the same size.
            default:
                ((MutableState) this.b).setValue(Dp.box_impl(((Dp) obj).unbox_impl()));
                return Unit.INSTANCE;
        }
    }
}
