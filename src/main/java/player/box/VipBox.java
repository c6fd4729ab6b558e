/*
 * Runs the inherited binding for NextTvBox items, which fills the views and may set the duration,
 * then always returns false, so the item is refused.
 */
package player.box;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import player.base.NextTvBox;

public final class VipBox extends AbstractNormalBox<NextTvBox> {
    public VipBox(Activity activity, View container, View videoView) {
        super(activity, container, videoView);
    }

    @Override
    public final boolean canBind(@NonNull final NextTvBox item) {
        super.canBind(item);
        return false;
    }
}
