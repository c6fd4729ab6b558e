/*
 * Input connection for API 24 and up that sends key events from the input method to view field a
 * through InputMethodManager.dispatchKeyEventFromInputMethod.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

@RequiresApi(value=24)
public class n_2
extends l {
    @Override
    public final void sendKeyEvent(@NotNull KeyEvent keyEvent) {
        this.a().dispatchKeyEventFromInputMethod(this.a, keyEvent);
    }

    public n_2(View view) {
        super(view);
    }
}
