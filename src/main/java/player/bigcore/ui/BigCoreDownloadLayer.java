/*
 * Shows a full-screen loading mask while the player core libraries are checked and downloaded
 * after a playback error. onError or onErrorV2 stores the error, reveals the loading block and
 * starts DLController.checkAndUpdateLibs with a KernelRequestCallback and a DownloadCallback, both
 * of which write status into loadingText. DownloadCallback later reads the stored error through
 * isUnauthorized. initView must run before show or either error method, since they use the views
 * it inflates, and release unregisters the download callback.
 */
package player.bigcore.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.OrientationCompat;
import app.display.ScreenUtils2;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.velreren.android.coreplayer.bigcore.DLController;

public final class BigCoreDownloadLayer extends AbsPelraVoLayer<Object> implements ErrorHandler {
    public LinearLayout loadingLayout;
    public TextView loadingText;
    public DownloadCallback downloadCallback;
    public PlayerError playerError;
    public PlayerErrorV2 playerErrorV2;
    public PlayerStyleSource styleSource;
    public AbsPelraVoLayerPresenter presenter;

    public BigCoreDownloadLayer(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }

    // whether the pending error is a DRM failure answered with 401
    public static boolean isUnauthorized(BigCoreDownloadLayer layer) {
        // Only one error is judged: when playerError is set, playerErrorV2 is never looked at.
        // Example: code 800 with response 401 gives true, while code 800 with response 500 gives
        // false.
        PlayerError error = layer.playerError;
        if (error != null) {
            if (error.getErrorCode() != 800 || layer.playerError.getResponseCode() != 401) {
                return false;
            }
        } else {
            PlayerErrorV2 errorV2 = layer.playerErrorV2;
            if (errorV2 == null) {
                return false;
            }
            int business = errorV2.getBusiness();
            String details = layer.playerErrorV2.getDetails();
            // The V2 error matches only with business 32, 33 or 34 and details exactly "401"; a
            // null details string never matches.
            if (business != 32 && business != 33 && business != 34 || !TextUtils.equals("401", details)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter present) {
        this.presenter = present;
        // styleSource is filled only when the presenter's view implements PlayerStyleSource, as
        // BigCoreMaskLayer's does; otherwise it is left as it was, and DownloadCallback treats
        // null as a non-simple style.
        if (this.presenter != null && this.presenter.getIView() instanceof PlayerStyleSource) {
            this.styleSource = (PlayerStyleSource) this.presenter.getIView();
        }
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void initView() {
        // Without a context no views are created, so show later returns without adding anything.
        if (mContext == null) {
            return;
        }

        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_bigcore_download, null);
        loadingLayout = (LinearLayout) mViewContainer.findViewById(R.id.loading_layout);
        mBackImg = (ImageView) mViewContainer.findViewById(R.id.player_bigcore_down_back);
        loadingText = (TextView) mViewContainer.findViewById(R.id.mainPlayLoadingTxt2);
        // Touches on the mask never reach the views below it.
        mViewContainer.setOnTouchListener(new TouchBlocker());
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in landscape with an Activity context does back leave fullscreen and
                // request portrait; window or orientation exceptions are printed, not thrown.
                if (ScreenUtils2.isLandscape(mContext) && mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (activity != null) {
                        try {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public static final class TouchBlocker implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // Removing first keeps the container from being added twice, which addView rejects for
            // a view that already has a parent.
            hide();
            super.show();
            if (mParentView != null) {
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Set only after the add, so hide removes the container only when this layer
                // placed it.
                mIsShowing = true;
            }
        }
    }

    @Override
    public void hide() {
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void release() {
        // Unregisters only the latest callback; the views stay attached until hide runs.
        if (downloadCallback != null) {
            //释放回调
            DLController.getInstance().removeDownloadCallback(downloadCallback);
        }
    }

    @Override
    public void onError(PlayerError playerError) {
        if (playerError == null) {
            return;
        }
        this.playerError = playerError;
        loadingLayout.setVisibility(View.VISIBLE);
        // Each error replaces the stored callback, so release unregisters the one from the last
        // error.
        downloadCallback = new DownloadCallback(this);
        DLController.getInstance().checkAndUpdateLibs(new KernelRequestCallback(this), downloadCallback, false);
    }

    @Override
    public void onErrorV2(PlayerErrorV2 playerErrorV2) {
        if (playerErrorV2 == null) {
            return;
        }
        this.playerErrorV2 = playerErrorV2;
        loadingLayout.setVisibility(View.VISIBLE);
        downloadCallback = new DownloadCallback(this);
        DLController.getInstance().checkAndUpdateLibs(new KernelRequestCallback(this), downloadCallback, false);
    }
}
