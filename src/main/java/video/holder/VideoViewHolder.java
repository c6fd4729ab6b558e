/*
 * Holds one short-video item of a RecyclerView and the state its player UI needs. The constructor
 * fetches the video presenter and data manager from the adapter's player model, precomputes
 * seek-bar sizes and drawables, and reads the page key. bindItem attaches the current item.
 * Login-gated actions go through requestLogin and onPassportResult, which share passportCallback
 * and passportPending. Most event hooks are empty defaults.
 */
package video.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.passport.util.PassportManager;
import app.player.info.ContinuationCallback;
import com.iqiyi.evvolio.videopage.R;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent;

import org.jetbrains.annotations.NotNull;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import player.callback2.PlayerCallback;
import player.control.PlayerState;
import player.control.VideoViewPresenter;
import player.stats.TallaRa;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public final PlayerState listAdapter;
    /**
     * Adapter position, also used as the key of the TallaRa stats that cache the duration.
     */
    public final int position;
    public final RelativeLayout parentLayout;
    public final VideoViewPresenter videoPresenter;
    public boolean active;
    public ContinuationCallback passportCallback;
    public boolean playRequested;
    public final IPassportApiV2 passportApi;

    public final FragmentActivity activity;
    public final PlayerCallback dataManager;
    public boolean videoReady;
    public int lastState;
    public ShortVideo shortVideo;
    public Item item;

    public int itemIndex, itemCount;
    public String pageKey = "";
    public long cachedDuration;
    public final Drawable progressCircleDrawable, touchCircleDrawable;
    public final Drawable progressRectDrawable;
    public final int seekBarHeight;
    public final int seekBarMaxHeight;
    public final int seekBarTouchMaxHeight;
    public final float progressScale;
    public boolean passportPending; // 登录等浮层展示中，浮层返回后再执行回调
    public int seekState;
    public ViewGroup touchArea;
    public final View videoContainer, bottomBar;
    public VideoViewHolder(@NonNull View itemView, PlayerState listAdapter, int position, FragmentActivity activity) {
        super(itemView);

        this.activity = activity;
        this.listAdapter = listAdapter;
        this.position = position;
        this.active = true;
        // Services are looked up by name and cast; videoPresenter must be non-null for
        // resolveDuration.
        this.videoPresenter = (VideoViewPresenter) listAdapter.playerModel.getService("video_view_presenter");
        this.dataManager = (PlayerCallback) listAdapter.playerModel.getService("MAIN_VIDEO_DATA_MANAGER");
        this.passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
            this.parentLayout = itemView.findViewById(R.id.nd_qiyivideo_parent_layout);
            this.videoContainer = ((MainVideoFragment) listAdapter.controller).backButton;
            this.bottomBar = ((MainVideoFragment) listAdapter.controller).moreButton;
        // pageKey stays empty when the adapter has no controller.
        if (listAdapter.controller != null) {
            pageKey = ((MainVideoFragment) listAdapter.controller).getRpage();
        }
        if (dataManager != null) {
            // The initial ready flag mirrors whether the data manager is already playing, and it
            // decides what resolvePlayState returns.
            videoReady = dataManager.isPlaying();
        }

        Resources res = activity.getResources();
        seekBarHeight = (int) res.getDimension(R.dimen.multi_seek_bar_height);
        seekBarMaxHeight = (int) res.getDimension(R.dimen.multi_seek_bar_progress_max_height);
        seekBarTouchMaxHeight = (int) res.getDimension(R.dimen.multi_seek_bar_touch_progress_max_height);
        int logoWidth = ScreenUtils2.getScreenWidth(activity) - DensityUtils.dpToPxWithContext(activity, 30.0f);
        // Shrinks the progress by 1.5dp relative to the usable width. E.g. on a 1080px screen
        // where 30dp is 90px, logoWidth is 990; if 1.5dp converts to 4px, the scale is 1 - 4/990 ≈
        // 0.996. The 1f factor forces float division.
        progressScale = 1 - DensityUtils.dpToPxWithContext(activity, 1.5f) * 1f / logoWidth;

        progressRectDrawable = ContextCompat.getDrawable(activity, R.drawable.nd_video_seekbar_progress_rect);
        progressCircleDrawable = ContextCompat.getDrawable(activity, R.drawable.nd_video_seekbar_progress_circle);
        touchCircleDrawable = ContextCompat.getDrawable(activity, R.drawable.nd_video_touch_seekbar_progress_circle);

    }

    /**
     * Runs the callback at once when the user is logged in. Otherwise it stores the callback,
     * replacing any earlier one, and opens the lite login with actionid 1. If passportApi is null,
     * the callback is never run.
     */
    public final void requestLogin(ContinuationCallback callback) {
        if (PassportManager.isLoggedIn()) {
            callback.onSuccess();
        } else if (passportApi != null) {
            passportCallback = callback;
            Bundle bundle = new Bundle();
            bundle.putInt("actionid", 1);
            passportApi.openLiteWithSuccessCancelCallback(activity, bundle, new Callback() {
                @Override
                public final void onFail(Object o) {
                    super.onFail(o);
                    passportCallback = null;
                }

                @Override
                public final void onSuccess(Object o) {
                    // While passportPending is true the success is deferred, and onPassportResult
                    // runs the stored callback once the overlay returns.
                    if (!passportPending && passportCallback != null) {
                        passportCallback.onSuccess();
                        passportCallback = null;
                    }
                }
            });
        }
    }


    public void onVisible() {

    }

    public void onRecycle() {
    }

    public void onDetach() {

    }
    public void onVisibilityChanged(boolean isVisible) {

    }

    public void onStopPlayback() {

    }

    public void onProgressChanged2(int progress) {

    }

    public boolean supportsSeek() {
        return false;
    }

    /**
     * True only for a fragment tagged storylinePanel that is both added and visible.
     */
    public final boolean isStorylinePanelShowing() {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("storylinePanel");
        return f != null && f.isAdded() && f.isVisible();
    }

    /**
     * Compares the raw screen Y with touchArea's top on screen. E.g. top 1500 with rawY 1600 gives
     * true, and rawY 1500 gives false. A null or non-visible touchArea gives false.
     */
    public final boolean isTouchBelowVideo(@NotNull MotionEvent event) {
        if (touchArea != null && touchArea.getVisibility() == View.VISIBLE) {
            int[] a = new int[2];
            touchArea.getLocationOnScreen(a);
            int top = a[1];
            return event.getRawY() > top;
        }
        return false;
    }

    public boolean shouldInterceptTouch(@NotNull MotionEvent event) {
        return true;
    }

    public boolean shouldHandleTouch(@NotNull MotionEvent event) {
        return true;
    }

    public void onItemSelected(Item item) {

    }

    public void onItemUpdate(Item item,  boolean all) {

    }

    public void onSeekProgress(float marginLeftRatio, boolean up) {

    }
    public void onGestureEvent(GestureEvent event) {
    }

    /**
     * Both play and pause requests mark the holder active; only playRequested records which of
     * them came last.
     */
    public void onPlayRequested() {
        active = true;
        playRequested = true;
    }

    public void onPauseRequested() {
        active = true;
        playRequested = false;
    }

    /**
     * Clears the pending flag, settles the stored callback by the current login state (success or
     * fail), then drops it so it cannot run twice.
     */
    public void onPassportResult() {
        passportPending = false;
        if (passportCallback != null) {
            if (PassportManager.isLoggedIn()) {
                passportCallback.onSuccess();
            } else {
                passportCallback.onFail();
            }
            passportCallback = null;
        }
    }

    public void bindItem(Item item, int index, int count) {
        this.itemIndex = index;
        this.itemCount = count;
        this.item = item;
        // shortVideo is replaced only when the item carries data; otherwise the previous item's
        // shortVideo stays.
        if (item != null && item.itemData != null) {
            this.shortVideo = item.itemData.shortVideo;
        }
    }

    /**
     * Lookup order: cached TallaRa.updateTime, then the video view, then shortVideo.duration. A
     * 0 result is stored, but is looked up again next call, since only positive values return
     * early.
     */
    public final long resolveDuration() {
        // The cache entry is looked up by adapter position, not by item.
        TallaRa stats = TallaRa.getOrCreate(position);
        long duration = stats.updateTime;
        if (duration <= 0) {
            duration = 0;
            QYVideoView videoView = videoPresenter.getVideoView();
            if (videoView != null) {
                duration = videoView.getDuration();
            }
            if (duration <= 0) {
                if (shortVideo != null) {
                    duration = shortVideo.duration;
                }
            }
            // Stores whatever the last source tried gave, even a non-positive value when neither
            // the view nor shortVideo yields one.
            stats.updateTime = duration;
        }
        return duration;
    }

    public final String resolvePlayState() {
        // Returns selected until the video is ready; after that it returns h_play in landscape and
        // v_play in portrait.
        return videoReady ? ScreenUtils2.isLandscape(activity) ? "h_play" : "v_play" : "selected";
    }
}
