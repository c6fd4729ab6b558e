/*
 * A Function0 whose kind picks the work. Kind 0 applies SelectionManager.a to the target manager,
 * kind 1 applies CarouselPagerState.e to the target list, and any other kind builds cache settings
 * for the target context.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.material3.carousel.CarouselPagerState;

import cache.CacheSettings;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SelectionContextAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionContextAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager.a((SelectionManager)this.target);
            case 1:
                return CarouselPagerState.e((List)this.target);
            default:
                {
                    Context context = (Context)this.target;
                    // Both 0.25 and the context go to sizePercent. A new CacheSettings object is
                    // built on each call, so callers never share one instance.
                    CacheSettings.Builder builder = new CacheSettings.Builder();
                    builder.sizePercent(0.25, context);
                    return builder.build();
                }
        }
    }
}
