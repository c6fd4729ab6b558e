/*
 * Handles the reply to a ticket purchase request. On failure it shows the same error toast as
 * TicketBuyFailCallback, and on success it also passes the response to handleCouponResult.
 */
package app.vip;

import com.iqiyi.videoview.R;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.basecore.widget.ToastUtils2;

public final class TicketBuySuccessCallback implements IPlayerRequestCallBack {
    public final TrySeeTipPresenter session;

    public TicketBuySuccessCallback(TrySeeTipPresenter session) {
        this.session = session;
    }

    @Override
    public void onFail(int arg0, Object obj) {
        // The activity is null once TrySeePresenter.onActivityDestroy has run, and the toast is
        // skipped then.
        if (session.activity != null) {
            ToastUtils2.showText(session.activity, R.string.ticket_buy_error);
        }
    }

    @Override
    public void onSuccess(int arg0, Object obj) {
        TrySeeTipPresenter.handleCouponResult(session, obj);
    }
}
