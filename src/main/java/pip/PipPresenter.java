/*
 * Reacts to picture-in-picture mode changes for one activity and its VideoPlayerModel. On entry it
 * shows the placeholder view and registers a PipActionReceiver for media_control broadcasts,
 * keeping at most one registered. On exit it hides the placeholder and unregisters that receiver.
 * In both directions it then tells the ad facade of the player's video view to switch into or out
 * of PiP, and markWinStatistics separately tags the player's statistics and pingback with a window
 * flag.
 */
package pip;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.iqiyi.video.qyplayersdk.cupid.QYAdFacade;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.VideoViewConfig;

import app.player3.VideoPlayerModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class PipPresenter implements IVideoProgressListener {
    public Activity activity;
    public VideoViewConfig config;
    public ViewGroup container;
    /**
     * Time of the last PiP ad-click tap, read and written by PipActionReceiver to throttle clicks;
     * starts at 0.
     */
    public long lastAdClickTime;
    public VideoPlayerModel playerPresenter;
    public PipPlaceholder placeholder;
    /**
     * Non-null exactly while a receiver is registered through onPipModeChanged; it is cleared on
     * exit, so the next entry registers a fresh one.
     */
    public PipActionReceiver receiver;

    @Override
    public final void onProgressChanged(long j) {
    }

    public final void onPipModeChanged(boolean isPipEnter) {
        Activity activity = this.activity;
        VideoPlayerModel videoPlayerModel = this.playerPresenter;
        if (isPipEnter) {
            PipPlaceholder enterPlaceholder = this.placeholder;
            if (enterPlaceholder != null && enterPlaceholder.view != null) {
                enterPlaceholder.view.setVisibility(View.VISIBLE);
            }
            // The null check stops a second registration if entry is reported twice without an
            // exit.
            if (this.receiver == null) {
                PipActionReceiver pipActionReceiver = new PipActionReceiver(this);
                this.receiver = pipActionReceiver;
                if (Build.VERSION.SDK_INT >= 26) {
                    // The actions come from the app's own PendingIntents (PipUtils), so the
                    // receiver is not exported.
                    ContextCompat.registerReceiver(activity, pipActionReceiver, new IntentFilter("media_control"),
                            ContextCompat.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(pipActionReceiver, new IntentFilter("media_control"));
                }
            }
            if (Build.BRAND.equalsIgnoreCase("MeiTu")) {
                videoPlayerModel.isPlaying();
                PipUtils.isPipSupported();
            }
            QYVideoView videoView = videoPlayerModel.qyVideoView;
            if (videoView == null) {
                videoView = null;
            }
            QYAdFacade adFacade = QYAdFacade.getAdFacade(videoView);
            if (adFacade != null) {
                adFacade.isAdPlaying();
                adFacade.isAccelerateOriginalAd();
            }
            videoPlayerModel.isPlaying();
            PipUtils.isPipSupported();
        } else {
            PipPlaceholder exitPlaceholder = this.placeholder;
            if (exitPlaceholder != null && exitPlaceholder.view != null) {
                exitPlaceholder.view.setVisibility(View.GONE);
            }
            // Skipped when there is no receiver, so an exit without a prior entry does not make
            // unregisterReceiver throw.
            if (this.receiver != null && activity != null) {
                activity.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        }
        // Runs for both entry and exit, after the receiver work; a missing model or facade skips
        // it.
        if (videoPlayerModel != null) {
            QYVideoView videoView2 = videoPlayerModel.qyVideoView;
            QYAdFacade adFacade2 = QYAdFacade.getAdFacade(videoView2 != null ? videoView2 : null);
            if (adFacade2 != null) {
                adFacade2.switchToPip(isPipEnter);
            }
        }
    }

    /**
     * Needs playerPresenter to be set; it does nothing when the model has no video view.
     */
    public final void markWinStatistics() {
        QYVideoView videoView = this.playerPresenter.qyVideoView;
        if (videoView == null) {
            videoView = null;
        }
        if (videoView != null) {
            String retrieveStatistics = videoView.retrieveStatistics(83);
            try {
                // If the stored statistics are not valid JSON, the JSONException is printed and
                // neither the statistics nor the pingback info change.
                JSONObject statistics = new JSONObject(retrieveStatistics);
                // Existing keys are kept; only isswin is added or overwritten, then the whole
                // object is written back under the same key 83.
                statistics.put("isswin", "1");
                videoView.updateStatistics(83, statistics.toString());
                JSONObject pingbackInfo = new JSONObject();
                pingbackInfo.put("wint", "1");
                videoView.updateBigCorePingbackInfo(pingbackInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
