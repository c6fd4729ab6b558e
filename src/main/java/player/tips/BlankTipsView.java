/*
 * Tip view with no content: it binds no child views from its anchor and accepts every item.
 */
package player.tips;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import panel.tips.CommonPanelTips;
import video.piecemeal.PiecemealItem;

public final class BlankTipsView extends BaseTipsView 
{
    @Override
    public final void setupAnchor(@NonNull View anchor) {
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        // A non-CommonPanelTips item fails the cast with a ClassCastException; every
        // CommonPanelTips binds.
        CommonPanelTips p = (CommonPanelTips) item;
        return true;
    }

    public BlankTipsView(Activity activity, View parent, View anchor) {
        super(activity, parent, anchor);
    }
}
