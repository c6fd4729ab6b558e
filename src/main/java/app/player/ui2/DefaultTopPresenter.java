package app.player.ui2;

import android.content.Context;

import app.landscape.VerticalViewPresenterImpl;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;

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
}
