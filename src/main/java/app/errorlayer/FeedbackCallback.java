/*
 * Passes a callback result to one of two targets, chosen by mode. Mode 0 holds an ErrorMaskLayer
 * and reports a feedback send: it shows a toast, sets feedbackSent and refreshes the button. Mode
 * 1 holds another Callback and passes a token on through MobileLoginManager.deliverToken: the
 * success string, or on failure the prefetched session's access token.
 */
package app.errorlayer;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginManager;

import org.velreren.basecore.widget.ToastUtils2;
import org.velreren.video.module.icommunication.Callback;

public final class FeedbackCallback extends Callback {

    /**
     * Each constructor fixes mode as 0 or 1; both switches send every mode other than 0 to the
     * login branch.
     */
    public final int mode;
    public final Object target;

    public FeedbackCallback(ErrorMaskLayer layer) {
        this.mode = 0;
        this.target = layer;
    }

    public FeedbackCallback(MobileLoginManager mobileLoginManager, Callback callback) {
        this.mode = 1;
        this.target = callback;
    }

    @Override
    public final void onFail(Object obj) {
        switch (this.mode) {
            case 0:
                ErrorMaskLayer layer = (ErrorMaskLayer) this.target;
                ToastUtils2.showMessage(ErrorMaskLayer.getContextForFail(layer), "反馈失败，请重试");
                // Resetting the flag re-enables the button that onClick disabled, so the user can
                // try again.
                layer.feedbackSent = false;
                layer.updateFeedbackButton();
                return;
            default:
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                MobileLoginManager.deliverToken(PrefetchSession.InstanceHolder.instance.accessToken, (Callback) this.target);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                ErrorMaskLayer layer = (ErrorMaskLayer) this.target;
                ToastUtils2.showMessage(ErrorMaskLayer.getContextForSuccess(layer), "反馈成功");
                layer.feedbackSent = true;
                layer.updateFeedbackButton();
                return;
            default:
                MobileLoginManager.deliverToken((String) obj, (Callback) this.target);
                return;
        }
    }
}
