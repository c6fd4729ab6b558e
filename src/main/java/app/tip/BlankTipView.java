/*
 * Tip with no content of its own: it looks up no views and accepts any item that is a
 * CustomTipsPresenter.
 */
package app.tip;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import player.base.sync.CustomTipsPresenter;
import video.piecemeal.PiecemealItem;

public final class BlankTipView extends BaseTip {

    public BlankTipView(Activity activity, View container, View touchEvent) {
        super(activity, container, touchEvent);
    }

    @Override
    public final void setupAnchor(@NonNull View container) {
        // does nothing
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        // Binding always succeeds once the item casts to CustomTipsPresenter.
        CustomTipsPresenter customTips = (CustomTipsPresenter) item;
        return true;
    }
}
