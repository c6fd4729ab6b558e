/*
 * A Compose modifier node that forwards key events to two optional handler functions, one for the
 * key-event phase and one for the pre-key phase. Each callback boxes the platform event into the
 * Compose KeyEvent value, invokes the handler and returns its result as whether the event was
 * consumed. When no handler is set, it returns false.
 */
package ui.keyinput;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyEvent;
import androidx.compose.ui.input.key.KeyInputModifierNode;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyInputNode extends Modifier.Node implements KeyInputModifierNode {
    @Nullable
    public Function1<? super KeyEvent, Boolean> keyHandler;

    @Nullable
    public Function1<? super KeyEvent, Boolean> preKeyHandler;

    @Override // androidx.compose.ui.input.key.KeyInputModifierNode
    public final boolean onKeyEvent_ZmokQxo(@NotNull android.view.KeyEvent event) {
        // The field is read into a local once, so the null check and the call use the same
        // handler.
        Function1<? super KeyEvent, Boolean> handler = this.keyHandler;
        if (handler != null) {
            return handler.invoke(KeyEvent.box_impl(event)).booleanValue();
        }
        return false;
    }

    @Override // androidx.compose.ui.input.key.KeyInputModifierNode
    public final boolean onPreKeyEvent_ZmokQxo(@NotNull android.view.KeyEvent event) {
        Function1<? super KeyEvent, Boolean> handler = this.preKeyHandler;
        if (handler != null) {
            return handler.invoke(KeyEvent.box_impl(event)).booleanValue();
        }
        return false;
    }

    // Always fails; instances are made with the int constructor.
    public KeyInputNode() {
        throw null;
    }

    /**
     * The int is ignored. Handlers are assigned through the public fields after construction and
     * may stay null.
     */
    public KeyInputNode(int i) {}
}
