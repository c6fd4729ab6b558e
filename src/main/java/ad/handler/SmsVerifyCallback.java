/*
 * Serves two callbacks with one untyped target. As an ad callback the target is an
 * AdDataProxyHandler whose presenter gets a corner banner manager built by reflection and shown.
 * As a result callback the target is a PhoneUpSmsDirectActivity that receives three values and
 * opens the SMS app, or closes when any value is invalid. Each instance only works for the
 * callback that matches its target's type.
 */
package ad.handler;

import app.check.AccountInfo2;
import app.passport.login.PassportUtils;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.video.qyplayersdk.cupid.SimpleAdController;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import app.player.AdHost;
import device.ResultCallback;

import java.lang.reflect.InvocationTargetException;

public final class SmsVerifyCallback implements AdDataCallback, ResultCallback {
    public final Object target;

    public SmsVerifyCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onAdDataReady(QYAdDataSource qYAdDataSource) {
        AdDataProxyHandler target = (AdDataProxyHandler) this.target;
        if (target.listener != null) {
            target.listener.setAdDataSource(qYAdDataSource);
        }
        if (target.adState == null) {
            return;
        }
        if (target.adState.enabled) {
            return;
        }
        // The ad is read but not null-checked here, so the banner is shown even when the source
        // holds no ad.
        CupidAD ad = (CupidAD) qYAdDataSource.getObject();
        AdPresenter rawAdPresenter = target.presenter;
        if (rawAdPresenter != null && rawAdPresenter.context != null) {
            // The banner manager is built once per presenter and needs an ad view. A failed
            // construction leaves it null, so each later callback retries.
            if (rawAdPresenter.bannerAdManager == null && rawAdPresenter.adView != null && rawAdPresenter.bannerAdManager == null) {
                SimpleAdController manager;
                try {
                    manager = (SimpleAdController) Class.forName("com.iqiyi.video.adview.corner.CornerAdViewManager")
                            .getConstructor(Context.class, ViewGroup.class, AdHost.class, AdHost.class)
                            .newInstance(rawAdPresenter.context, rawAdPresenter.adView,
                                    rawAdPresenter.playerInterface, rawAdPresenter.adHost);
                } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                        | IllegalAccessException | ClassNotFoundException e) {
                    AdPresenter.logAdError(e, true);
                    manager = null;
                }
                rawAdPresenter.bannerAdManager = manager;
                if (rawAdPresenter.bannerAdManager != null) {
                    rawAdPresenter.bannerAdManager.initView();
                }
            }
            if (rawAdPresenter.bannerAdManager != null) {
                rawAdPresenter.bannerAdManager.showAd();
            }
        }
    }

    @Override
    public void onFailed(Object obj) {
        // Once the activity is finishing, nothing more is done to it.
        PhoneUpSmsDirectActivity phoneUpSmsDirectActivity = (PhoneUpSmsDirectActivity) this.target;
        if (!phoneUpSmsDirectActivity.isFinishing()) {
            phoneUpSmsDirectActivity.dismissLoading();
            phoneUpSmsDirectActivity.finish();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        AccountInfo2 accountInfo = (AccountInfo2) obj;
        PhoneUpSmsDirectActivity phoneUpSmsDirectActivity = (PhoneUpSmsDirectActivity) this.target;
        if (!phoneUpSmsDirectActivity.isFinishing()) {
            // The three account fields are copied under different names: token becomes serviceNum,
            // email becomes smsContent and avatar becomes upToken.
            phoneUpSmsDirectActivity.serviceNum = accountInfo.token;
            phoneUpSmsDirectActivity.smsContent = accountInfo.email;
            phoneUpSmsDirectActivity.upToken = accountInfo.avatar;
            // If any of the three values is rejected, the activity closes instead of jumping, and
            // loading is dismissed on both paths.
            if (PassportUtils.isInvalidString(phoneUpSmsDirectActivity.serviceNum) || PassportUtils.isInvalidString(phoneUpSmsDirectActivity.smsContent) || PassportUtils.isInvalidString(phoneUpSmsDirectActivity.upToken)) {
                phoneUpSmsDirectActivity.dismissLoading();
                phoneUpSmsDirectActivity.finish();
                return;
            }
            phoneUpSmsDirectActivity.dismissLoading();
            PhoneUpSmsDirectActivity.jumpToSmsApp(phoneUpSmsDirectActivity);
        }
    }
}
