/*
 * Declares the player-control operations used by the multi-view classes, such as playback,
 * seeking, locking, panels, audio and titles. Abstract methods must be implemented. Concrete
 * methods are defaults that do nothing or return false or null (isAvailable returns true), so a
 * subclass overrides only the ones it supports. PanelAnimatorListener relies on isFullScreen,
 * rotateScreen and hidePanel2 when a panel animation ends.
 */
package app.multiview;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import org.teldetix.video.data.PlayerErrorV2;
import org.json.JSONObject;

import app.model5.Placeholder;
import app.player.ui.IvgMultiplePerspectivePresenter;
import player.base.CommonBox;
import player.controller.OnlyYouRepository;

public abstract class PlayerControls {
    /**
     * Returns false whatever allowPreview is, until a subclass overrides it.
     */
    public boolean isEnabledFor(boolean allowPreview) { return false; }
    public void showTitle(String extraInfo) {}
    /**
     * Unlike the other boolean defaults here, this reports true unless overridden.
     */
    public boolean isAvailable() { return true; }
    public void showSubtitle(String label) {}
    public abstract boolean isPlaying();
    public abstract void setPreviewMode(boolean time);
    public abstract void replay();
    public abstract void nextEpisode();
    public abstract boolean isLiveStream();
    public abstract int[][] getSegments();
    public void onReset() {}
    public abstract void showError(PlayerErrorV2 enabled);
    public abstract void skipAd();
    public abstract void hideMenu();
    public abstract void hideTip();
    public abstract void restart();
    public abstract void showControls();
    public abstract boolean isAdShowing();
    public abstract void dispatchTouch(MotionEvent ev);
    public abstract void release();
    public abstract void hideControls();
    public abstract void setLockScreen(boolean locked);
    public abstract boolean isPaused();
    public abstract boolean isLoading();
    public abstract OnlyYouRepository getRateController();
    public abstract QYVideoInfo getVideoInfo();
    public abstract void setScreenLocked(boolean locked);
    /**
     * Does nothing by default, so hiding controls has no effect on a subclass that doesn't
     * override it.
     */
    public void setControlsVisible(boolean preTouchEnabled) {}
    public abstract void setSpeed(int rate);
    public abstract void hideLockIcon();
    /**
     * Called by PanelAnimatorListener at the end of a panel animation when isFullScreen is true.
     */
    public abstract void rotateScreen();
    public abstract void previousEpisode();
    public abstract boolean isSubtitleOn();
    public abstract void hidePanel();
    public abstract void mute();
    /**
     * Chooses, at the end of a panel animation, whether rotateScreen or hidePanel2 is called.
     */
    public abstract boolean isFullScreen();
    public abstract boolean isSeeking();
    public abstract void setTouchEnabled(boolean locked);
    public abstract PlayerInfo getPlayerInfo();
    public abstract void hideBuffer();
    public abstract void setMute(boolean canPlay);
    public abstract void setVolume(int premiumAudioSwitch);
    public abstract void stopSeeking();
    public abstract long getCurrentPosition();
    public abstract void onResume();
    public abstract void refresh();
    public abstract void stop();
    public void showPanel(Placeholder mUnLoginType) {}
    public void handlePlayerEvent(IvgMultiplePerspectivePresenter mEloadUrlView) {}
    public void onPrepare() {}
    public void setLoading(boolean adapterState) {}
    /**
     * Returns null by default whatever needSwitch and j are, so callers get no extra info unless a
     * subclass builds it.
     */
    public JSONObject createExtraInfo(int needSwitch, @Nullable JSONObject j) { return null; }
    public abstract boolean isTrackSupported(int audioNonPremiumHint);
    public void setFullScreen(boolean smallScreen) {}
    public abstract void setNextEnabled(boolean menuVisible);
    public void onDismiss() {}
    /**
     * Both title accessors return null unless overridden; callers must handle a missing view or
     * text.
     */
    public TextView getTitleView() { return null; }
    public String getTitleText() { return null; }
    public abstract boolean canSeekTo(int position);
    public abstract void setDanmakuEnabled(boolean br);
    public abstract void showMessage(int ketEvent, String myUserName);
    public void showToast(String showProductError) {}
    public abstract void pausePlayback();
    public abstract String getAlbumId();
    public abstract void playNext();
    public abstract void pause2();
    public abstract void setTitleText(String title);
    public String getMessage() { return null; }
    public abstract void showNetworkError();
    public abstract boolean isDrmProtected();
    /**
     * Returns null unless overridden, so code that reaches the seek bar through here must handle a
     * missing controller.
     */
    public SeekBarControls getController() { return null; }
    public void setCoverImage(BitmapDrawable cover) {}
    public abstract void setClickListener(IPlayerComponentClickListener listener);
    public abstract void onOrientationChanged();
    public String getLabel() { return null; }
    /**
     * Called by PanelAnimatorListener when a panel animation ends outside full screen.
     */
    public abstract void hidePanel2();
    public abstract void dismissPanel();
    public void updateText(String text) {}
    public abstract boolean isCompleted();
    public abstract void hideLoading();
    public abstract void toggleLock();
    public abstract void setPlaybackListener(CommonBox box);
    public abstract void onPlayStateChanged(boolean isPlaying);
}
