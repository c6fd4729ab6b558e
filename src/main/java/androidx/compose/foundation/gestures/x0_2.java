package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.iqiyi.interact.wechat.fans.view.FansGroupsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 picked by a. Cases 3 and 4 both return Unit, and any other value builds a new UISize
 * from fixed pixel strings.
 */
public final class x0_2 implements Function0 {
    public final int a;

    public x0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 3:
                // Only reads the static field; the value is not used.
                int value = FansGroupsView.A;
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            default:
                return new UISize("34px", "38px", "38px", "46px", "46px");
        }
    }
}
