/*
 * Adapts one held object to two callback interfaces: ad-data arrival, and a result that succeeds
 * or fails. onAdDataReady treats that object as an AdDataProxyHandler. It hands the data source to
 * the handler's host, builds the presenter's view-point ad manager by reflection when the UI
 * policy allows, starts it, then hands the source to the host again. onFailed and onSuccess treat
 * the same field as a PhoneUpSmsDirectActivity, so an instance only works for the interface
 * matching the type it was built with.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import ad.handler.AdDataProxyHandler;
import ad.handler.AdPresenter;

import app.common.Logger2;
import app.math.DataChecks;
import app.player.AdHost;
import app.player.TaskScheduler;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.video.qyplayersdk.cupid.AdEventListener;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.ViewPointAd;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;

import device.ResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class CallbackAdapter implements AdDataCallback, ResultCallback {
    public static CallbackAdapter instance;
    /**
     * Each callback method casts this to the type its path needs, so an object of another type
     * fails with ClassCastException when that method runs.
     */
    public Object callback;

    public CallbackAdapter() {
    }

    public CallbackAdapter(Object obj) {
        this.callback = obj;
    }

    @Override
    public void onAdDataReady ( QYAdDataSource qYAdDataSource ) {
        AdDataProxyHandler adDataProxyHandler = (AdDataProxyHandler) this.callback;
        HashMap adDatas = (HashMap) qYAdDataSource.getObject();
        // An empty map ends the call with no host update and no ad start.
        if ( ! DataChecks.isMapEmpty ( adDatas ) ) {
            AdHost adHost = adDataProxyHandler.listener;
            if ( adHost != null ) {
                adHost.setAdDataSource ( qYAdDataSource );
            }
            AdPresenter adPresenter = adDataProxyHandler.presenter;
            if ( adPresenter != null && adPresenter.context != null ) {
                if ( adPresenter.adView != null ) {
                    QYPlayerADConfig adConfig = adPresenter.adConfig;
                    // Bit 256 of the UI policy gates the manager: policy 257 gives 257 & 256 = 256
                    // and builds it, while 255 gives 0 and skips it. The null check makes the
                    // build happen at most once per presenter while it succeeds.
                    if ( adConfig != null && ( adConfig.getAddAdUiPolicy() & 256 ) == 256 && adPresenter.viewPointAdManager == null ) {
                        ViewPointAd viewPointAd;
                        try {
                            // Loading by class name means a build without this class reaches the
                            // catch and leaves viewPointAdManager null instead of failing. The
                            // constructor parameter order must match this list.
                            viewPointAd = (ViewPointAd) Class.forName("com.iqiyi.video.adview.viewpoint.ViewPointAdViewManager")
                                    .getConstructor(Context.class, View.class, AdHost.class, TaskScheduler.class, AdEventListener.class)
                                    .newInstance(adPresenter.context, adPresenter.adView, adPresenter.playerInterface, adPresenter.uiScheduler, adPresenter);
                        } catch ( InstantiationException | InvocationTargetException | NoSuchMethodException
                                | IllegalAccessException | ClassNotFoundException e ) {
                            // On any reflection failure the manager stays null, so startAd below
                            // is skipped and a later delivery meeting the same conditions tries
                            // the build again.
                            AdPresenter.logAdError ( e, true );
                            viewPointAd = null;
                        }
                        adPresenter.viewPointAdManager = viewPointAd;
                        if ( viewPointAd != null ) {
                            // A presenter that is already started has the fresh manager released
                            // before initAd runs.
                            if ( adPresenter.isStarted ) {
                                viewPointAd.release();
                            }
                            adPresenter.viewPointAdManager.initAd ();
                        }
                    }
                }
                // Runs on every non-empty delivery while a manager exists, even when adView is
                // null or the manager came from an earlier call.
                ViewPointAd viewPointAdManager = adPresenter.viewPointAdManager;
                if ( viewPointAdManager != null ) {
                    viewPointAdManager.startAd ();
                }
            }
            AdHost adHost2 = adDataProxyHandler.listener;
            if ( adHost2 != null ) {
                adHost2.setAdDataSource ( qYAdDataSource );
            }
        }
    }

    @Override
    public void onFailed ( Object obj ) {
        Logger2.info ( "PhoneUpSmsDirectActivity" , "check message fail" );
        // The failure is shown, then reported with obj passed through unchanged, and the activity
        // finishes last.
        PhoneUpSmsDirectActivity phoneUpSmsDirectActivity = ( PhoneUpSmsDirectActivity ) this.callback;
        phoneUpSmsDirectActivity.showVerifyFailed ();
        phoneUpSmsDirectActivity.reportError ( obj , "ubi.action-check" );
        phoneUpSmsDirectActivity.finish ();
    }

    @Override
    public void onSuccess ( Object obj ) {
        // The result is cast to String, so any other success value throws ClassCastException.
        PhoneUpSmsDirectActivity.onSmsReceived ( ( PhoneUpSmsDirectActivity ) this.callback , ( String ) obj );
    }
}
