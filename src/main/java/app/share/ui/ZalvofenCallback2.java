/*
 * Serves two unrelated callback roles chosen by the constructor, and the two Object fields change
 * meaning with that choice. Built with a Context and a ResultCallback, it handles a login status
 * bundle: when logged in it opens the zalvofen activity by class name or binds the token service,
 * otherwise it reports failure, and onComplete also reports failure. Built with a VipShareFragment
 * and a ShareBean, it handles the inner image load: success shows the image and, when a reward_url
 * exists, the reward entry, while failure hides the image container. Methods of one role cast the
 * fields for that role, so they are not valid on an instance built for the other.
 */
package app.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import callback.BundleCallback;
import zalvofen.ZalvofenSdk;
import zalvofen.ZalvofenServiceConnection;
import zalvofen.LoginCallbackTask;
import zalvofen.LoginTokenCallback;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import device.ResultCallback;
import share.poster.PosterImageCallback;
import share.log.ShareLog;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 联动登录回调及分享弹窗内图片加载回调
 */
public final class ZalvofenCallback2 implements PosterImageCallback, BundleCallback {

    /**
     * host is the Context in the login role and the ShareBean in the image role; callback is the
     * ResultCallback or the VipShareFragment, respectively.
     */
    public final Object host;
    public final Object callback;

    public ZalvofenCallback2(Context context, Object callback) {
        this.host = context;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        Logger2.log("ZalvofenSdk", "getIqiyiUserInfo onFail");
        // Treated as a failed lookup: the ResultCallback is notified with no message.
        ZalvofenSdk.notifyFailed(null, (ResultCallback) this.callback);
    }

    @Override
    public void onResult(Bundle bundle) {
        // A null host passes this cast and takes the token-service branch below; a non-Activity
        // Context throws here.
        final Activity activity = (Activity) host;
        final ResultCallback callback = (ResultCallback) this.callback;
        boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        Logger2.log("ZalvofenSdk", "getIqiyiUserInfo success, and iqiyi login status is : " + isLogin);
        if (isLogin) {
            // The zalvofen activity opens only with an Activity and no pending passport request.
            // Otherwise the token service is bound instead.
            if (activity != null && !PassportUtils.hasPendingRequest()) {
                Intent intent = new Intent();
                intent.setClassName(activity, "org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity");

                if (callback != null) {
                    // Parked on the PrefetchSession singleton before the activity starts; with a
                    // null callback, the previous value is left in place.
                    PrefetchSession.InstanceHolder.instance.loginCallback = new LoginCallbackTask(callback);
                }
                activity.startActivity(intent);
            } else {
                Logger2.log("ZalvofenSdk", "getZalvofenToken");
                LoginTokenCallback loginCallback = new LoginTokenCallback(callback);
                // When bindZalvofenService returns false, the token callback's onSuccess runs
                // directly instead of waiting for a connection.
                if (!ZalvofenSdk.bindZalvofenService(new ZalvofenServiceConnection(loginCallback))) {
                    loginCallback.onSuccess();
                }
            }
        } else {
            // A logged-out status is reported as a failure with a fixed message.
            ZalvofenSdk.notifyFailed("iqiyiLogin failed", callback);
        }

    }

    @Override
    public void onFailure(String url) {
        // A failed load only hides the image area.
        VipShareFragment sharePopWindow = (VipShareFragment) callback;
        if (sharePopWindow.imageContainer != null) {
            sharePopWindow.imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        final VipShareFragment sharePopWindow = (VipShareFragment) callback;
        final ShareBean shareBean = (ShareBean) host;
        // The load can finish after the fragment has left its host, so views are touched only
        // while the fragment is still added.
        if (sharePopWindow.isAdded()) {
            if (sharePopWindow.imageContainer != null && sharePopWindow.dialogImage != null) {
                sharePopWindow.imageContainer.setVisibility(View.VISIBLE);
                sharePopWindow.dialogImage.setImageBitmap(bitmap);

                //is has reward url or not
                Bundle bundle = shareBean.getDialogBundle();
                // The reward entry needs both a loaded image and a non-null reward_url; an empty
                // string still shows it.
                if (bundle != null && bundle.getString("reward_url") != null) {
                    if (sharePopWindow.rewardLayout != null) {
                        sharePopWindow.rewardLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            ShareLog.log("ShareFragment---->", "ShareFragment is not added ,so do not show image");
        }
    }

    /**
     * Image-role constructor: the fragment is stored in callback and the bean in host, the reverse
     * of the login-role argument order.
     */
    public ZalvofenCallback2(VipShareFragment fragment, ShareBean shareBean) {
        this.callback = fragment;
        this.host = shareBean;
    }
}
