/*
 * A Compose modifier node that lets two optional handler functions see key events before the soft
 * keyboard does, one in the pre-intercept phase and one in the intercept phase. Each callback
 * boxes the platform event into the Compose KeyEvent value, invokes the matching handler and
 * returns its result as whether the event was consumed. With no handler it returns false, leaving
 * the event unhandled by this node.
 */
package ui.keyinput;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyEvent;
import androidx.compose.ui.input.key.SoftKeyboardInterceptionModifierNode;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SoftKeyboardInterceptNode extends Modifier.Node implements SoftKeyboardInterceptionModifierNode {
    @Nullable
    public Function1<? super KeyEvent, Boolean> interceptHandler;

    @Nullable
    public Function1<? super KeyEvent, Boolean> preInterceptHandler;

    @Override // androidx.compose.ui.input.key.SoftKeyboardInterceptionModifierNode
    public final boolean onInterceptKeyBeforeSoftKeyboard_ZmokQxo(@NotNull android.view.KeyEvent event) {
        // The field is read into a local once, so the null check and the call use the same
        // handler.
        Function1<? super KeyEvent, Boolean> handler = this.interceptHandler;
        if (handler != null) {
            return handler.invoke(KeyEvent.box_impl(event)).booleanValue();
        }
        return false;
    }

    @Override // androidx.compose.ui.input.key.SoftKeyboardInterceptionModifierNode
    public final boolean onPreInterceptKeyBeforeSoftKeyboard_ZmokQxo(@NotNull android.view.KeyEvent event) {
        Function1<? super KeyEvent, Boolean> handler = this.preInterceptHandler;
        if (handler != null) {
            return handler.invoke(KeyEvent.box_impl(event)).booleanValue();
        }
        return false;
    }

    // Always fails; instances are made with the int constructor.
    public SoftKeyboardInterceptNode() {
        throw null;
    }

    /**
     * The int is ignored. Both handlers start null and are set through the public fields.
     */
    public SoftKeyboardInterceptNode(int i) {}
}
