/*
 * Common base for panel tip views; refreshing any subclass hides the current tips through the
 * controller instead of redrawing them.
 */
package player.tips;

import android.app.Activity;
import android.view.View;

import app.tips2.PanelTipsController;
import panel.tips.AbstractPanelTips;
import video.piecemeal.PieceView;
import video.piecemeal.PiecemealItem;

public abstract class BaseTipsView<T extends AbstractPanelTips> extends PieceView<T, Object, PiecemealItem.Config> 
{
    /**
     * Must be assigned before refresh is called, which dereferences it.
     */
    public PanelTipsController tipsPresenter;

    @Override
    public final void refresh() {
        tipsPresenter.hideTips();
    }

    public BaseTipsView(Activity mActivity, View parent, View anchor) {
        super(mActivity, parent, anchor);
    }
}
