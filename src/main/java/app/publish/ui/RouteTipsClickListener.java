/*
 * Handles a tips click on an empty view by starting a route from the view's context, chosen by the
 * type given at construction.
 */
package app.publish.ui;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class RouteTipsClickListener implements EmptyView.TipsClickListener {
    public final int type;
    public final EmptyView view;

    public RouteTipsClickListener(EmptyView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onTipsClick() {
        // Type 0 and every other value start the same tips route, so the result does not depend on
        // type.
        switch(this.type) {
            case 0:
                ActivityRouter.getInstance().start(this.view.getContext(), new QYIntent("iqiyi://router/net_gardanex_tips"));
                return;
            default:
                ActivityRouter.getInstance().start(this.view.getContext(), new QYIntent("iqiyi://router/net_gardanex_tips"));
                return;
        }
    }
}
