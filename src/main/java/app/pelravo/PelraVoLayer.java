/*
 * Presenter that links a player mask layer to a QYVideoView and carries out the actions an error
 * panel requests. Display calls (show, hide, isShowing, screen-size changes) go to the inherited
 * maskLayer and do nothing while it is null. Business data and bundle changes pass through the
 * video view's mask-layer data source. onAttached pushes that source's stored PlayerErrorV2 to
 * errorListener so the panel can render it. The action methods stop or pause playback and open web
 * pages or the customer-service screen.
 */
package app.pelravo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.zaldaza.CloudControlUtils;
import debug.DebugLog;
import passport3.PassportHelper;

public final class PelraVoLayer extends AbsPelraVoLayerPresenter implements PelraVoActions {
    /**
     * While null, the playback and data-source steps are skipped instead of failing.
     */
    public QYVideoView videoView;
    /**
     * Receives the event codes passed to onLayerTypeChanged; set through setEventClickListener.
     */
    public IMaskLayerEventClickListener clickListener;
    /**
     * Notified only from onAttached, and only when the data source already holds an error.
     */
    public PlayerErrorListener errorListener;

    @Override
    public final void onScreenSizeChanged(boolean flag, int i, int j) {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null)
        {
            maskLayer.onScreenSizeChanged(flag, i, j);
        }
    }

    @Override
    public final Bundle getBundle() {
        // Null is returned when the view, its data source or the business data is missing.
        Bundle bundle = null;
        if (videoView != null)
        {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null)
            {
                bundle = dataSource.getBusinessData();
            }
        }
        return bundle;
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void openWebPage(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Playback stops before routing to the webview page with the URL as its url parameter; an
        // empty URL returns before either step.
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        QYIntent qyintent = new QYIntent("nadouai://router/webview");
        qyintent.withParams("url", s);
        ActivityRouter activityrouter = ActivityRouter.getInstance();
        activityrouter.start(context, qyintent);
    }

    @Override
    public final void onBundleChanged(Bundle bundle) {
        if (videoView != null)
        {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null)
            {
                // Forwards the new bundle to the data source with event type 1.
                dataSource.onEvent(1, bundle);
            }
        }
    }

    @Override
    public final void onAttached() {
        PlayerErrorListener playererrorlistener = errorListener;
        QYVideoView qyvideoview = videoView;
        if (qyvideoview != null) {
            IMaskLayerDataSource imasklayerdatasource = qyvideoview.getMaskLayerDataSource();
            // The view, data source, listener and error data must all be present, or nothing is
            // delivered.
            if (imasklayerdatasource != null && playererrorlistener != null && imasklayerdatasource.getPlayerErrorV2Data() != null)
            {
                playererrorlistener.onPlayerError(imasklayerdatasource.getPlayerErrorV2Data());
            }
        }
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener imasklayereventclicklistener) {
        clickListener = imasklayereventclicklistener;
    }

    @Override
    public final void onLayerTypeChanged(int i) {
        // Events are dropped when no listener has been set.
        if (clickListener != null)
        {
            clickListener.onClickEvent(i);
        }
    }

    @Override
    public final void hide() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null)
        {
            maskLayer.hide();
        }
    }

    @Override
    public final boolean isConcurrencyAllowed() {
        if (videoView == null)
        {
            DebugLog.debug("PlayerConcurrentTag", "mQYVideoView == null");
            return false;
        }
        PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
        if (playerInfo == null)
        {
            DebugLog.debug("PlayerConcurrentTag", "playerInfo == null");
            return false;
        }
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        if (albumInfo != null)
        {
            DebugLog.debug("PlayerConcurrentTag", "albumInfo getPc() = " + albumInfo.getPc());
            // Allowed when getPc() is positive or exactly -1, so pc 3 gives true while pc 0 or -2
            // gives false. A missing album info, player info or view also gives false.
            if (albumInfo.getPc() > 0 || albumInfo.getPc() == -1)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isShowing() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null)
        {
            return maskLayer.isShowing();
        } else
        {
            return false;
        }
    }

    @Override
    public final void openCustomService(Context context, String s) {
        Intent intent = new Intent();
        intent.putExtra("ONLINE_SERVICE_URL", s);
        // The target activity action depends on the cloud-control flag; the URL travels as the
        // ONLINE_SERVICE_URL extra. context must be non-null here.
        if (CloudControlUtils.isWebLoadUrlEnabled(context.getApplicationContext())) {
            intent.setAction("com.velreren.video.lite.CommonOnLineServiceActivity");
        } else
        {
            intent.setAction("com.velreren.video.OnLineCustomService");
        }
        // This is FLAG_ACTIVITY_NEW_TASK, so the start also works from a non-Activity context.
        intent.setFlags(0x10000000);
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            // When no activity handles the action, a fixed toast is shown and the method returns
            // without rethrowing.
            ToastUtils.defaultToast(QyContext.getAppContext(), "\u8BF7\u5B89\u88C5\u7231\u5947\u827A\u518D\u6B21\u5C1D\u8BD5");
            return;
        }
        return;
    }

    @Override
    public final void pause() {
        if (videoView != null)
        {
            videoView.pause();
        }
    }

    @Override
    public final void show() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null)
        {
            maskLayer.show();
        }
    }

    @Override
    public final void openWebPageWithAuth(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        // Playback has already stopped at this point, so with no auth cookie the player halts and
        // no page opens.
        if (PassportHelper.getAuthCookie() != null)
        {
            // The cookie is appended as an authcookie query parameter, so a URL ending in ?a=1
            // becomes ?a=1&authcookie=<cookie> before routing to the webview.
            Uri.Builder builder = Uri.parse(s).buildUpon();
            builder.appendQueryParameter("authcookie", PassportHelper.getAuthCookie());
            String url = builder.build().toString();
            QYIntent qyintent = new QYIntent("nadouai://router/webview");
            qyintent.withParams("url", url);
            ActivityRouter activityrouter = ActivityRouter.getInstance();
            activityrouter.start(context, qyintent);
        }
    }

    @Override
    public final void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
    }
}
