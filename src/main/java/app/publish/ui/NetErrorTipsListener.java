/*
 * When the empty view's tips are clicked, starts the network tips route through ActivityRouter,
 * using the view's own context.
 */
package app.publish.ui;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class NetErrorTipsListener implements EmptyView.TipsClickListener {
    public final EmptyView view;

    public NetErrorTipsListener(EmptyView view) {
        this.view = view;
    }

    @Override
    public final void onTipsClick() {
        ActivityRouter.getInstance().start(this.view.getContext(), new QYIntent("iqiyi://router/net_gardanex_tips"));
    }
}
