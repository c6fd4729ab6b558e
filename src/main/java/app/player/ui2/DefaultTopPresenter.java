package app.player.ui2;

import android.content.Context;
import android.view.View;

import app.landscape.VerticalViewPresenterImpl;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;

import org.velreren.context.QyContext;

import player2.PlayerTrafficHelper;

/**
 * Top-bar presenter that forwards panel requests to the vertical presenter and sends flow
 * purchases to the traffic adapter.
 */
public final class DefaultTopPresenter implements FlowBuyPresenter<FlowBuyView> {

    public FlowBuyView view;
    public VerticalViewPresenterImpl presenter;

    @Override
    public void onMovieStart() {

    }

    @Override
    public void showRightPanel(int type) {
        if (presenter != null) {
            presenter.showRightPanel(5);
        }
    }

    @Override
    public void flowBuyClick() {
        String flowBuyUrl = PlayerTrafficHelper.getFlowJumpUrl();
        Context app = QyContext.getAppContext();
        IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
        if (playerTraffic == null) {
            return;
        }
        playerTraffic.jumpToTrafficLittleProgram(app, flowBuyUrl, "full_ply");
    }

    /** The top bar is hidden while an ad plays: ad start (1) hides it, ad end (0) shows it again. */
    public void onAdStateChange(int adState) {
        if (adState == 1) {
            hideComponent(false);
        } else if (adState == 0) {
            showComponent(false);
        }
    }

    /** Shows the bound component's layout, fading it in when needAnimation is set. */
    public void showComponent(boolean needAnimation) {
        setComponentVisible(true, needAnimation);
    }

    /** Hides the bound component's layout, fading it out when needAnimation is set. */
    public void hideComponent(boolean needAnimation) {
        setComponentVisible(false, needAnimation);
    }

    private void setComponentVisible(boolean show, boolean needAnimation) {
        if (view instanceof AbstractComponent) {
            View layout = ((AbstractComponent<?>) view).getComponentLayout();
            if (needAnimation) {
                AbstractComponent.fadeInOrOut(layout, show);
            } else if (layout != null) {
                layout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}
