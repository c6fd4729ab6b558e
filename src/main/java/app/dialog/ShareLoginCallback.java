/*
 * One object serves two callback interfaces, and target is cast according to the method called.
 * The login result methods onFailure(code, message), onFailed2 and onSuccess() treat target as
 * ThirdLoginPresenter and pass url to loginWithOneKeyToken on retry. The image method
 * onSuccess(Bitmap) treats target as SharePosterActivity and url as the poster image URI. A method
 * called on the wrong kind of target throws ClassCastException.
 */
package app.dialog;

import android.graphics.Bitmap;

import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.galvavan.UnicomLoginHelper;
import app.passport.login.PingbackUtils;
import app.share.ShareTaskRunner;

import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;
import com.velreren.share.model.SharePosterActivity;
import com.unicom.online.account.shield.UniAccountHelper;

import org.velreren.basecore.widget.TipsDialogManager;

import passport.account2.AuthCallback;
import share.log.ShareLog;
import share.poster.PosterImageCallback;
import share.poster.PosterThumbnailTask;

public final class ShareLoginCallback implements AuthCallback, PosterImageCallback {
    public final Object target;
    public final String url;

    public ShareLoginCallback(Object target, String url) {
        this.target = target;
        this.url = url;
    }

    @Override
    public void onFailure(String str, String str2) {
        ThirdLoginPresenter presenter = (ThirdLoginPresenter) this.target;
        // Code P01119 retries through loginWithOneKeyToken with url; any other code reports error
        // 15 to the view, when one exists, and clears the prefetch cache.
        if ("P01119".equals(str)) {
            presenter.loginWithOneKeyToken(this.url);
        } else {
            if (presenter.view != null) {
                presenter.view.hideLoading();
                presenter.view.onLoginError(15, str, str2);
            }
            MobileLoginHelper.clearPrefetchCache();
        }
    }

    @Override
    public void onFailed2() {
        // Delegates with empty codes, so it always takes the non-retry branch.
        onFailure("", "");
    }

    @Override
    public void onFailure(String str) {
        TipsDialogManager.dismissDialog();
        ShareLog.log("SharePosterActivity--->", "load : ", this.url, "is error ,so show error page");
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        SharePosterActivity posterActivity = (SharePosterActivity) this.target;
        // Returns early when the poster view is null, so neither view is updated and no thumbnail
        // task is queued.
        if (posterActivity.contentPosterImage == null) {
            return;
        }
        posterActivity.sharePosterContentImage.setImageBitmap(bitmap);
        posterActivity.contentPosterImage.setImageURI(this.url);
        // The thumbnail job is queued on ShareTaskRunner only after both views have been set.
        ShareTaskRunner.postJob(new PosterThumbnailTask(posterActivity, bitmap));
    }

    @Override
    public void onSuccess() {
        ThirdLoginPresenter presenter = (ThirdLoginPresenter) this.target;
        ThirdPartyLoginView view = presenter.view;

        // The UniAccountHelper cache is cleared only when UnicomLoginHelper reports it was
        // initialized.
        if (UnicomLoginHelper.initialized) {
            UniAccountHelper.getInstance().clearCache();
        }

        // A retryCount of exactly 3 sends quick_regok; any other value sends quick_logok.
        if (PrefetchSession.InstanceHolder.instance.retryCount == 3) {
            PingbackUtils.sendPingbackUrl("quick_regok");
        } else {
            PingbackUtils.sendPingbackUrl("quick_logok");
        }

        if (view != null) {
            view.hideLoading();
            view.onLoginSuccess(15);
        }
    }
}
