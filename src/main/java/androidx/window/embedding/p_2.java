/*
 * Binds a split rule and a context. Each window metrics value passed to invoke is forwarded, with
 * both of them, to EmbeddingAdapter.VendorApiLevel1Impl.e, and that call's result is returned.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

public final class p_2 implements Function1 {
    public final SplitRule a;
    public final Context b;

    public p_2(Context context, SplitRule splitRule) {
        this.a = splitRule;
        this.b = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context;
        context = this.b;
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.a, context, (WindowMetrics) obj);
    }
}
