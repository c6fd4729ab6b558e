/*
 * Extends n_2 for API 34 and up with stylus handwriting delegation. Preparing, accepting and
 * starting handwriting each call the InputMethodManager from a() with view field a.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

import androidx.annotation.RequiresApi;

@RequiresApi(value=34)
public final class q_2
extends n_2 {
    @Override
    public final void acceptStylusHandwritingDelegation() {
        // Accepting goes through the o_2 helper, while the other two calls go to the manager
        // directly.
        o_2.a(this.a(), this.a);
    }

    @Override
    public final void prepareStylusHandwritingDelegation() {
        this.a().prepareStylusHandwritingDelegation(this.a);
    }

    @Override
    public final void startStylusHandwriting() {
        this.a().startStylusHandwriting(this.a);
    }

    public q_2(View view) {
        super(view);
    }
}
