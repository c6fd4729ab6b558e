/*
 * Runs a multi-view playback mode in which the video is shrunk into a main rectangle beside a side
 * panel and playback follows the timeline segments (ViewPoint lists) of one selected key. skipAd
 * enters the mode: it sizes the video, registers the accelerometer listener, sends JSON commands
 * through showMessage to VideoPlayerModel.invokeCommand, may switch bit rate and finally raises
 * the multiview2 flag. dismissPanel leaves it: it restores the saved rate, unregisters the sensor,
 * clears the flag and refits the video with setSegmentsLayout. setSpeed receives each progress
 * tick, stores it in position and drives end-of-segment tips through the lazily created seek bar.
 * The fields userId, position, savedRate and taEnabled carry state between these calls.
 */
package app.multiview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.PlayerMemberBenefitTool;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.player.pingback.PingbackSender;
import app.landscape.LandscapeViewPresenterImpl;
import app.player.ui.IvgMultiplePerspectivePresenter;
import app.player.ui.ViewPointSeekBarDelegate;
import org.velreren.basecore.widget.GestureState;
import player.base.CommonBox;
import player.controller.OnlyYouRepository;
import player.controller.StarInfoCollection;
import player.overlay.SpeedMonitorHandler;
import player.onlyyou2.StarInfoUtil;
import video.piecemeal.PiecemealInterceptor;
import video.piecemeal.PiecemealItem;
import debug.DebugLog;
import app.math.DataChecks;
import app.display.ScreenUtils2;

import java.util.List;
import java.util.Map;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.ViewPoint;
import org.teldetix.video.utils.ScreenUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the multi-view ("only you") playback mode.
 */
public final class MultiViewPresenter extends PlayerControls {

    /**
     * Landscape presenter whose saved lock, danmaku and speed state hideLoading restores;
     * exitLock, pausePlayback and onResume dereference it without a null check.
     */
    public LandscapeViewPresenterImpl videoPresenter;
    /**
     * Seek bar UI, created on first onOrientationChanged and possibly wrapped once by
     * handlePlayerEvent; many methods skip their work while it is null.
     */
    public SeekBarControls viewPresenter;
    /**
     * Kept so a seek bar created later in onOrientationChanged still receives the listener.
     */
    public IPlayerComponentClickListener clickListener;
    /**
     * Bit rate in use before isEnabledFor switched away from it; non-null only until setLoading
     * switches back.
     */
    public PlayerRate savedRate;
    /**
     * Set by pausePlayback and cleared by exitLock and setNextEnabled; isLiveStream reports it.
     */
    public boolean locked;
    /**
     * Set by showError and cleared by hideMenu; while set, setNextEnabled(true) does not call
     * exitLock.
     */
    public boolean hasError;
    /**
     * Last progress in milliseconds passed to setSpeed, stored even when the rest of setSpeed is
     * skipped.
     */
    public int position;
    /**
     * Segment whose tip was last shown, so setSpeed shows each segment's tip once; previousEpisode
     * clears it.
     */
    public ViewPoint lastViewPoint;
    /**
     * Key into starsByKey for the selected segments; skipAd fills it with the map's first key and
     * setTitleText replaces it.
     */
    public String userId = "";
    /**
     * When true, selections are mirrored to the session starId and the end-of-video handling in
     * setSpeed is skipped.
     */
    public boolean taEnabled = false;
    /**
     * Arms the one-time near-end handling in setSpeed; re-armed when progress moves back from the
     * end and in onResume.
     */
    public boolean endTipPending = true;
    public final Activity activity;
    public final ViewGroup container;
    public final PlayerExtension player;
    public final TipFilter tipFilter;
    /**
     * Accelerometer helper; its state is -3 while no listener is registered and 3 after onResume
     * registers one.
     */
    public final OrientationLockHelper gravityDetector;

    /**
     * Builds the orientation helper in place: state -3 means no listener is registered, and the
     * sensor manager and accelerometer are looked up only when an activity is given.
     */
    public MultiViewPresenter(Activity activity, ViewGroup container, @NonNull PlayerExtension player) {
        this.activity = activity;
        this.container = container;
        this.player = player;
        tipFilter = new TipFilter();
        OrientationLockHelper detector = new OrientationLockHelper();
        detector.state = -3;
        detector.currentOrientation = -1;
        detector.sensorListener = new OrientationSensorListener(detector);
        detector.activity = activity;
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (detector.sensorManager == null) {
                detector.sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
            }
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null && detector.sensor == null) {
                detector.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
        gravityDetector = detector;
        // Back-reference so the helper's sensor callbacks can reach this presenter.
        gravityDetector.presenter = this;
    }

    @Override
    public boolean isPlaying() {
        // True when the last reported progress lies inside a segment window of the selected key.
        return canSeekTo(position);
    }

    @Override
    public boolean isEnabledFor(boolean seek) {
        // Switches to the first bit rate covered by the member benefit when the current rate
        // compares above PlayerRate(512) and differs from that benefit rate. savedRate is cleared
        // first, so it is non-null afterwards only if a switch happened. The result is true only
        // in that case, and seek re-seeks to the current position after the switch.
        VideoPlayerModel model = (VideoPlayerModel) player;
        BitRateInfo info = model.getBitRateInfo();
        int rateCode = -1;
        savedRate = null;
        if (info != null) {
            PlayerRate current = info.getCurrentBitRate();
            if (current.compareTo(new PlayerRate(512)) > 0) {
                // the first rate covered by the member's benefits is the target
                for (PlayerRate candidate : info.getAllBitRates()) {
                    if (PlayerMemberBenefitTool.hasVipRateBenefit(candidate.getCtype(), candidate.getS(),
                            candidate.getUt(), candidate.getVut())) {
                        // If the first benefit rate is already current, the loop ends with no
                        // switch and savedRate stays null.
                        if (candidate.getRate() != current.getRate()) {
                            savedRate = current;
                            rateCode = candidate.getRate();
                        }
                        break;
                    }
                }
            }
        }
        if (rateCode != -1) {
            QYVideoView videoView = model.qyVideoView;
            if (videoView != null) {
                videoView.doChangeCodeRate(rateCode);
            }
            if (seek) {
                model.seekToPosition((int) getCurrentPosition());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean canSeekTo(int time) {
        // userId is the key of the selected star in starsByKey. With no map, or no segments for
        // that key, no position counts as seekable.
        String qipuId = userId;
        Map starsMap = ((StarInfoCollection) getRateController()).starsByKey;
        List points;
        if (starsMap == null) {
            points = null;
        } else {
            points = (List) starsMap.get(qipuId);
        }
        if (points == null || points.isEmpty()) {
            return false;
        }
        // Each segment counts 3000 ms early and 3000 ms late: sp 10000 and ep 20000 accept 7000 to
        // 23000. The early return when time falls before a window's start expects segments in
        // ascending start order; time 5000 returns false without looking at later segments.
        for (int i = 0, x = points.size(), start, end; i < x; ++i) {
            ViewPoint point = (ViewPoint) points.get(i);
            start = (int) point.getSp() - 3000;
            end = (int) point.getEp() + 3000;
            if (time >= start && time <= end) {
                return true;
            }
            if (time < start) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Shows the unlock tip, so viewPresenter must already exist.
        exitLock(true);
    }

    @Override
    public boolean isAvailable() {
        // With no seek bar created yet this reports true.
        if (viewPresenter != null) {
            return viewPresenter.isShowing();
        }
        return true;
    }

    @Override
    public void setLockScreen(boolean enable) {
        if (viewPresenter != null) {
            viewPresenter.setTouchable(enable);
        }
    }

    @Override
    public boolean isLiveStream() {
        return locked;
    }

    /**
     * Undoes pausePlayback: re-enables the panel's gravity detector and clears the multi-view lock
     * on the video status. With tip set it also shows a top tip, so viewPresenter must not be
     * null.
     */
    public final void exitLock(boolean tip) {
        locked = false;
        if (tip) {
            viewPresenter.getDataModel().showTopTip(activity.getString(R.string.player_multi_view_un_lock_tip));
        }
        VideoPlayerPresenter panelController = videoPresenter.panelController;
        if (panelController != null) {
            panelController.enableOrDisableGravityDetector(true);
        }
        ((VideoPlayerModel) player).videoViewStatus.setMultiView2ModeLock(false);
    }

    @Override
    public boolean isPaused() {
        // Always true, whatever the player state.
        return true;
    }

    @Override
    public boolean isAdShowing() {
        return taEnabled;
    }

    @Override
    public boolean isLoading() {
        BaseState currentState;
        // True only when the player has a state and that state is paused.
        currentState = (BaseState) ((VideoPlayerModel) this.player).getCurrentState();
        return currentState != null &&
                currentState.isOnPaused();
    }

    @Override
    public boolean isCompleted() {
        return ((VideoPlayerModel) this.player).isPlaying();
    }

    @Override
    public void pausePlayback() {
        // Opposite of exitLock: shows the lock tip, turns off the panel's gravity detector and
        // sets the multi-view lock flag.
        locked = true;
        viewPresenter.getDataModel().showTopTip(activity.getString(R.string.player_multi_view_lock_tip));
        VideoPlayerPresenter panelController = videoPresenter.panelController;
        if (panelController != null) {
            panelController.enableOrDisableGravityDetector(false);
        }
        ((VideoPlayerModel) player).videoViewStatus.setMultiView2ModeLock(true);
    }

    @Override
    public boolean isDrmProtected() {
        // True while a bit rate switched by isEnabledFor is waiting to be restored.
        return savedRate != null;
    }

    @Override
    public void setMute(boolean mute) {
        if (viewPresenter != null) {
            viewPresenter.setSeekEnabled(mute);
        }
    }

    @Override
    public void showError(PlayerErrorV2 error) {
        // hideTip forces landscape and stops the seek bar when the mode or a selection is active.
        hasError = true;
        hideTip();
    }

    /**
     * Leaves the mode on the landscape presenter: hides the container and restores the lock screen
     * status, danmaku and a speed other than 100 from the presenter's saved fields. It then
     * notifies the sync listener, refreshes progress and play size, and clears the gesture flag,
     * and hidePanel removes the watermark margins last.
     */
    @Override
    public void hideLoading() {
        container.setVisibility(View.GONE);
        LandscapeViewPresenterImpl presenter = videoPresenter;
        if (!presenter.wasScreenLocked) {
            presenter.middlePresenter.onLockScreenStatusChanged(false);
        }
        if (presenter.wasDanmakuOpen) {
            presenter.enableDanmaku(true);
            presenter.bottomPresenter.updateDanmakuUI(true);
        }
        int speed = presenter.lastSendTime;
        if (speed != 100) {
            presenter.bottomPresenter.changeSpeed(speed);
        }
        presenter.multiViewSyncListener.onEnterOrExitMultiView(false);
        PlayerControls controls = presenter.playerControls;
        // Progress is refreshed only when the current controls are not the IVG multi-perspective
        // presenter.
        if (controls != null && !(controls instanceof IvgMultiplePerspectivePresenter)) {
            ILandscapeComponentContract.ILandscapeBottomPresenter bottomPresenter = presenter.bottomPresenter;
            if (bottomPresenter != null) {
                bottomPresenter.updateOnlyYouProgress();
            }
        }
        ((VideoPlayerModel) presenter.player).onPlaySizeChanged(presenter.editIcon, true, true);
        boolean skipSlide = presenter.isPanelAutoHideEnabled;
        if (skipSlide) {
            ((VideoPlayerModel) presenter.player).qyVideoView.skipSlide(skipSlide);
        }
        GestureState gestureState = presenter.panelController.gestureState;
        if (gestureState != null) {
            gestureState.inGesture = false;
        }
        hidePanel();
    }

    @Override
    public boolean isSeeking() {
        // Returns true to consume the seek while the bar is dragged or, in multiview2 mode, after
        // forcing landscape or stopping the seek bar; outside the mode with no drag it returns
        // false.
        if (viewPresenter == null) {
            return false;
        }
        if (viewPresenter.isDragging()) {
            return true;
        }
        if (((VideoPlayerModel) this.player).videoViewStatus.isMultiview2Mode()) {
            if (!PlayTools.isLandscape(activity)) {
                PlayTools.changeScreen(activity, true);
            } else {
                viewPresenter.stopSeekBar();
            }
            return true;
        }
        return false;
    }

    @Override
    public void replay() {
        hideTip();
    }

    @Override
    public void playNext() {
        // Acts only in multiview2 mode: forces landscape when the bar is hidden, then stops the
        // seek bar.
        if (((VideoPlayerModel) player).videoViewStatus.isMultiview2Mode()) {
            if (viewPresenter != null) {
                if (!viewPresenter.isShowing()) {
                    PlayTools.changeScreen(activity, true);
                }
                viewPresenter.stopSeekBar();
            }
        }
    }

    @Override
    public void setNextEnabled(boolean value) {
        // Only clears locked here; the full exitLock with gravity detector and lock flag runs
        // below when value is true and no error was seen.
        locked = false;
        if (viewPresenter != null) {
            QYVideoView videoView;
            videoView = ((VideoPlayerModel) player).qyVideoView;
            // Resizes the video to the full screen; the arguments 2 and 300 are passed through
            // unchanged.
            videoView.doChangeVideoSize(ScreenUtils2.getScreenWidth(activity), ScreenUtils2.getScreenHeight(activity), 2, 300);
            viewPresenter.setLive(value);
            if (value && !hasError) exitLock(false);
        }
    }

    @Override
    public void setSpeed(int speed) {
        // Stored before the guard so canSeekTo, isTrackSupported and setScreenLocked see current
        // progress even outside the mode.
        position = speed;
        if (viewPresenter == null || !isFullScreen()) {
            return;
        }
        viewPresenter.setProgress(speed);
        OnlyYouRepository controller = getRateController();
        if (controller != null) {
            StarInfoCollection collection = (StarInfoCollection) controller;
            Map starsMap = collection.starsByKey;
            if (!DataChecks.isMapEmpty(starsMap)) {
                // Segments here are looked up by the session starId, not by userId; starId is set
                // only by setPreviewMode or setTitleText while taEnabled, and dismissPanel clears
                // it.
                String mIvgQipuId = collection.starId;
                if (!TextUtils.isEmpty(mIvgQipuId)) {
                    List points = (List) starsMap.get(mIvgQipuId);
                    if (!DataChecks.isListEmpty(points)) {
                        ViewPoint crtSeg = null;
                        // The segment match is inclusive with no 3000 ms margin, unlike canSeekTo.
                        for (Object item : points) {
                            ViewPoint point = (ViewPoint) item;
                            if (speed >= point.getSp() && speed <= point.getEp()) {
                                crtSeg = point;
                                break;
                            }
                        }
                        // Within 2000 ms of the end of the last segment this runs on every tick,
                        // not once. For example, with a last segment ending at 70000, ticks from
                        // 68000 on hide the bottom box, force landscape if needed and stop the
                        // seek bar.
                        if (crtSeg != null && points.indexOf(crtSeg) == points.size() - 1
                                && speed + 2000 >= crtSeg.getEp()) {
                            hideLockIcon();
                            if (!viewPresenter.isShowing()) {
                                PlayTools.changeScreen(activity, true);
                            }
                            viewPresenter.stopSeekBar();
                        }
                        // Each segment's tip is shown once: lastViewPoint is set only when a tip
                        // is shown, so a short segment that gets none is checked again on every
                        // tick.
                        if (crtSeg != null && crtSeg != lastViewPoint) {
                            int index = points.indexOf(crtSeg);
                            // A segment that is not last and lasts over 5000 ms gets the next-soon
                            // text 2000 ms before its end; for sp 10000 and ep 20000 that starts
                            // at progress 18000.
                            if (index < points.size() - 1 && speed + 2000 >= crtSeg.getEp() &&
                                    (crtSeg.getEp() - crtSeg.getSp() > 5000)) {
                                setControlsVisible(false);
                                String tipMessage = StarInfoUtil.getStarNames(getPlayerInfo(), mIvgQipuId);
                                String tipEndingPlay = activity.getString(R.string.player_next_only_you_will_play_soon, tipMessage);
                                viewPresenter.setTimeText(tipEndingPlay);
                                lastViewPoint = crtSeg;
                            } else if (index == points.size() - 1
                                    && speed + 4000 >= crtSeg.getEp()) {
                                setControlsVisible(false);
                                String tipMessage = StarInfoUtil.getStarNames(getPlayerInfo(), mIvgQipuId);
                                showToast(activity.getString(R.string.player_last_only_you_will_done, tipMessage));
                                lastViewPoint = crtSeg;
                            }
                        }
                    }
                }
            }
        }
        // Within 5000 ms of the end, the bar is hidden and the thumb reset once until progress
        // moves back. With duration 120000, tick 115001 triggers (120001 > 120000) and 115000 does
        // not.
        if (!taEnabled && this.player != null) {
            VideoPlayerModel model = (VideoPlayerModel) this.player;
            final long duration = model.getDuration();
            if (duration > 0L && speed + 5000 > duration) {
                if (endTipPending) {
                    if (viewPresenter != null) {
                        setControlsVisible(false);
                        viewPresenter.resetThumb();
                    }
                    endTipPending = false;
                }
            } else {
                endTipPending = true;
            }
        }
    }

    @Override
    public void nextEpisode() {
        hideTip();
    }

    @Override
    public void setPreviewMode(boolean enable) {
        // Sends command 12 with ta_id set to userId, or empty when disabled, and mirrors the same
        // value into the session starId that setSpeed and hideTip read. viewPresenter must exist.
        taEnabled = enable;
        JSONObject d_hz_object = new JSONObject();
        try {
            d_hz_object.put("ta_id", taEnabled ? userId : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage(12, d_hz_object.toString());
        ((VideoPlayerModel) player).sessionState.starId = taEnabled ? userId : "";
        viewPresenter.resetProgress();
        viewPresenter.showSeekBar();
    }

    /**
     * Enters the mode and does nothing when the session has no starsByKey map. onResume sizes the
     * video, starts playback and registers the sensor, and command 2037 sends the screen size.
     * Command 2035 then opens the view for the chosen key with the main and side rectangles from
     * getSegments. Last, isEnabledFor may switch bit rate and re-seek, and setDanmakuEnabled(true)
     * raises the multiview2 flag.
     */
    @Override
    public void skipAd() {
        VideoPlayerModel model = (VideoPlayerModel) this.player;
        if (model.sessionState.starsByKey == null) {
            return;
        }
        onResume();
        JSONObject d_hz_object = new JSONObject();
        try {
            d_hz_object.put("color", 0xff1d1d1dL);
            d_hz_object.put("width", ScreenUtils2.getScreenWidth(this.activity));
            d_hz_object.put("height", ScreenUtils2.getScreenHeight(this.activity));
            showMessage(2037, d_hz_object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int[][] ints = getSegments();
        JSONObject object = new JSONObject();
        // Takes whichever key the map iterates first; with an empty map userId keeps its previous
        // value.
        for (Object key : model.sessionState.starsByKey.keySet()) {
            userId = (String) key;
            break;
        }
        try {
            object.put("open", 1);
            object.put("persion_id", userId);
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArray1 = new JSONArray();
            JSONArray jsonArray2 = new JSONArray();
            // Each rectangle is sent as left, top, right, bottom: the main video first, then the
            // side panel.
            jsonArray1.put(ints[0][0]);
            jsonArray1.put(ints[0][1]);
            jsonArray1.put(ints[0][2]);
            jsonArray1.put(ints[0][3]);
            jsonArray2.put(ints[1][0]);
            jsonArray2.put(ints[1][1]);
            jsonArray2.put(ints[1][2]);
            jsonArray2.put(ints[1][3]);
            jsonArray.put(jsonArray1);
            jsonArray.put(jsonArray2);
            object.put("view", jsonArray);
            object.put("animation_duration", 500);
            object.put("smooth", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage(2035, object.toString());
        isEnabledFor(true);
        setDanmakuEnabled(true);
    }

    @Override
    public void onResume() {
        VideoPlayerModel model = (VideoPlayerModel) player;
        QYVideoView videoView = model.qyVideoView;
        if (videoView != null) {
            videoView.setFixedSize(ScreenUtils2.getScreenWidth(activity), ScreenUtils2.getScreenHeight(activity));
        }
        int orientation = 0;
        taEnabled = false;
        endTipPending = true;
        if (viewPresenter != null) {
            viewPresenter.reset();
        }
        OrientationLockHelper detector = this.gravityDetector;
        SensorManager sensorManager = detector.sensorManager;
        if (sensorManager != null) {
            Sensor sensor = detector.sensor;
            if (sensor != null) {
                sensorManager.registerListener(detector.sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
            // State becomes 3 whenever a sensor manager exists, even if no accelerometer was found
            // and nothing was registered.
            detector.state = 3;
        }
        Activity detectorActivity = detector.activity;
        // Orientation is 2 for reverse landscape, 1 for the other landscape modes and 0 otherwise,
        // including when showControls has cleared the activity.
        if (detectorActivity != null) {
            int requestedOrientation = detectorActivity.getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                orientation = 2;
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
                orientation = 1;
            }
        }
        detector.currentOrientation = orientation;
        model.start(RequestParamUtils.createUserRequest());
        videoPresenter.panelController.addPiecemeaInterceptor(tipFilter);
    }

    /**
     * Seeks to the first segment that starts more than 3000 ms after position. With position 5000
     * and segments starting at 6000 and 20000, the first is skipped (5000 is not below 3000) and
     * playback jumps to 20000. Nothing happens if no segment qualifies or the key has no list.
     */
    @Override
    public void setScreenLocked(boolean value) {
        String qipuId = userId;
        Map starsMap = ((StarInfoCollection) getRateController()).starsByKey;
        List list;
        if (starsMap == null) {
            list = null;
        } else {
            list = (List) starsMap.get(qipuId);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        int index = position;
        for (int i = 0, x = list.size(); i < x; ++i) {
            ViewPoint point = (ViewPoint) list.get(i);
            if (index < point.getSp() - 3000) {
                setVolume((int) point.getSp());
                return;
            }
        }
    }

    @Override
    public void hideControls() {
        // Reports a show event with the current tv id.
        PingbackSender.sendShowPingback("ktzmp_play", "", PlayerInfoUtils.getTvId(getPlayerInfo()));
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        if (this.player != null) {
            if (enable) {
                RequestParam extend = RequestParamUtils.createUserRequest();
                ((VideoPlayerModel) this.player).pause(extend);
                return;
            }
            RequestParam extend2 = RequestParamUtils.createUserRequest();
            ((VideoPlayerModel) this.player).start(extend2);
        }
    }

    @Override
    public void handlePlayerEvent(IvgMultiplePerspectivePresenter retriever) {
        // 检查当前视图是否已经是 ViewPointSeekBarDelegate 实例
        // 如果是，则无需再次更换，直接返回
        if (viewPresenter == null || viewPresenter instanceof ViewPointSeekBarDelegate) {
            return;
        }
        DebugLog.debug("log_tag_multiview", " MultiViewPresenter changeToIVGMultiplePerspective ");
        // The event goes to the current bar before it is wrapped in the delegate.
        viewPresenter.handleEvent(retriever);
        viewPresenter = new ViewPointSeekBarDelegate(viewPresenter, retriever);
    }

    @Override
    public void showControls() {
        // Unregisters the accelerometer if registered, then drops the sensor manager, sensor and
        // activity. After this onResume cannot register again and records orientation 0.
        OrientationLockHelper detector = this.gravityDetector;
        if (detector != null) {
            if (detector.state != -3) {
                DebugLog.info("MultiViewGravityDetechor", " disable GravityDetector.");
                SensorManager sensorManager = detector.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(detector.sensorListener);
                    detector.state = -3;
                }
            }
            detector.sensorManager = null;
            detector.sensor = null;
            detector.activity = null;
        }
    }

    @Override
    public void refresh() {
        if (viewPresenter != null) {
            viewPresenter.show();
        }
    }

    @Override
    public void toggleLock() {
        // Calls replay on the player, not anything lock-related.
        if (player != null) {
            ((VideoPlayerModel) player).replay();
        }
    }

    @Override
    public void hidePanel() {
        QYVideoView videoView;
        videoView = ((VideoPlayerModel) player).qyVideoView;
        // Clears the watermark margins that rotateScreen sets; qyVideoView must not be null.
        videoView.setCustomWaterMarkMargin(0, 0, 0, 0);
    }

    @Override
    public void onReset() {
        if (viewPresenter != null) {
            viewPresenter.dismiss();
        }
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
    }

    @Override
    public void previousEpisode() {
        // Lets setSpeed show the tip of the current segment again.
        lastViewPoint = null;
    }

    /**
     * Leaves the mode. setLoading(true) restores any saved bit rate, and hideMenu stops the
     * sensor, clears the multiview2 flag and removes the tip filter. Commands 2035 with open 0 and
     * 12 with an empty ta_id close the view, and starId is cleared. The video is re-seeked and
     * refit to its surface.
     */
    @Override
    public void dismissPanel() {
        setLoading(true);
        hideMenu();
        JSONObject d_hz_object = new JSONObject();
        try {
            d_hz_object.put("open", 0);
            d_hz_object.put("persion_id", "");
            d_hz_object.put("animation_duration", 500);
            d_hz_object.put("smooth", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage(2035, d_hz_object.toString());
        JSONObject d_qyid_json_hz_object = new JSONObject();
        try {
            d_qyid_json_hz_object.put("ta_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage(12, d_qyid_json_hz_object.toString());
        VideoPlayerModel model = (VideoPlayerModel) player;
        model.sessionState.starId = "";
        model.seekToPosition((int) getCurrentPosition());
        setSegmentsLayout();
    }

    /**
     * Fits the video into the surface and keeps its aspect ratio, using screen width and
     * full-screen height when the surface reports 0. A 1920x1080 video on a 1080x2400 surface is
     * wider (1920*2400 > 1080*1080), giving 1080x607. On a 2400x1080 surface it is not, giving
     * height 1080 and width 1920*1080/1080 = 1920. Nothing changes when video info or the view is
     * missing or the size is 0.
     */
    @Override
    public void setSegmentsLayout() {
        VideoPlayerModel model = (VideoPlayerModel) this.player;
        if (model.getVideoInfo() != null && model.getVideoInfo().getWidth() > 0 && model.getVideoInfo().getHeight() > 0) {
            int totalWidth = model.getVideoInfo().getWidth();
            int videoHeight = model.getVideoInfo().getHeight();
            if (null != model.qyVideoView) {
                int baseWidth = model.qyVideoView != null ? model.qyVideoView.getSurfaceWidth() : 0;
                int baseHeight = model.qyVideoView != null ? model.qyVideoView.getSurfaceHeight() : 0;
                baseWidth = baseWidth > 0 ? baseWidth : ScreenUtils2.getScreenWidth(model.activity);
                baseHeight = baseHeight > 0 ? baseHeight : ScreenUtils2.getFullScreenHeight(model.activity);

                int fixedWidth;
                int fixedHeight;
                if (totalWidth * baseHeight > baseWidth * videoHeight) {
                    fixedWidth = baseWidth * totalWidth / totalWidth;
                    fixedHeight = baseWidth * videoHeight / totalWidth;
                } else {
                    fixedWidth = totalWidth * baseHeight / videoHeight;
                    fixedHeight = baseHeight * videoHeight / videoHeight;
                }
                model.qyVideoView.setFixedSize(fixedWidth, fixedHeight);
            }
        }
    }

    /**
     * Leaves most mode state: clears hasError, unregisters the accelerometer and clears the
     * multiview2 flag. Unlike showControls it keeps the sensor references, so a later onResume can
     * register again.
     */
    @Override
    public void hideMenu() {
        hasError = false;
        OrientationLockHelper detector = this.gravityDetector;
        if (detector.state != -3) {
            DebugLog.info("MultiViewGravityDetechor", " disable GravityDetector.");
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector.sensorListener);
                detector.state = -3;
            }
        }
        setDanmakuEnabled(false);
        new JSONObject();
        hidePanel();
        videoPresenter.panelController.removePiecemeaInterceptor(tipFilter);
    }

    @Override
    public void setLoading(boolean b) {
        // Restores the bit rate saved by isEnabledFor, suppressing the rate-change tip first; b
        // also re-seeks to the current position. Clearing savedRate makes a second call do
        // nothing.
        if (savedRate != null) {
            VideoPlayerModel model = (VideoPlayerModel) this.player;
            model.videoViewStatus.setIgnoreRateChangeTip(true);
            int rate = savedRate.getRate();
            QYVideoView videoView = model.qyVideoView;
            if (videoView != null) {
                videoView.doChangeCodeRate(rate);
            }
            if (b) {
                model.seekToPosition((int) getCurrentPosition());
            }
            savedRate = null;
        }
    }

    @Override
    public void setVolume(int play) {
        // Seeks to the given time in milliseconds, as setScreenLocked uses it.
        if (player != null) {
            ((VideoPlayerModel) player).seekToPosition(play);
        }
    }

    @Override
    public void hideTip() {
        // Outside multiview2 mode this acts only when the session has a non-empty starId; with a
        // null session it returns too.
        VideoPlayerModel model = (VideoPlayerModel) player;
        if (!model.videoViewStatus.isMultiview2Mode()) {
            StarInfoCollection session = model.sessionState;
            if (TextUtils.isEmpty(session != null ? session.starId : null)) {
                return;
            }
        }
        if (viewPresenter != null) {
            if (!viewPresenter.isShowing()) {
                PlayTools.changeScreen(activity, true);
            }
            viewPresenter.stopSeekBar();
        }
    }

    @Override
    public void pause2() {
        PingbackSender.sendClickPingback("ktzmp_play", "", "ktck_zmplay", PlayerInfoUtils.getTvId(getPlayerInfo()), null);
    }

    @Override
    public TextView getTitleView() {
        if (viewPresenter != null) {
            return viewPresenter.getTimeView();
        }
        return null;
    }

    @Override
    public void stop() {
        PingbackSender.sendClickPingback("ktzpf_play", "", "ktck_zplay", PlayerInfoUtils.getTvId(getPlayerInfo()), null);
    }

    /**
     * Fetched from the player on every call, not cached.
     */
    @Override
    public PlayerInfo getPlayerInfo() {
        return ((VideoPlayerModel) player).getPlayerInfo();
    }

    @Override
    public void restart() {
        PingbackSender.sendClickPingback("ktzpf_play", "", "ktsd_zplay", PlayerInfoUtils.getTvId(getPlayerInfo()), null);
    }

    @Override
    public long getCurrentPosition() {
        return ((VideoPlayerModel) player).getCurrentPosition();
    }

    @Override
    public void mute() {
        PingbackSender.sendShowPingback("ktzpf_play", "", PlayerInfoUtils.getTvId(getPlayerInfo()));
    }

    @Override
    public String getAlbumId() {
        // Returns the selected key, userId.
        return userId;
    }

    /**
     * Places the watermark inside the main rectangle from getSegments: 16dp below its top, 17dp
     * left of its right edge and 16dp above its bottom. With main rect {278, 192, 1515, 888} on a
     * 2400x1080 screen, the right margin is 2400 - 1515 + 17dp.
     */
    @Override
    public void rotateScreen() {
        int[][] ints = getSegments();
        int top_margin = ints[0][1] + PlayTools.dpTopx(16);//top
        int right_margin = ScreenUtils2.getScreenWidth(activity) - ints[0][2] + PlayTools.dpTopx(17);//right
        int bottom_margin = ScreenUtils2.getScreenHeight(activity) - ints[0][3] + PlayTools.dpTopx(16);//bottom
        ((VideoPlayerModel) this.player).qyVideoView.setCustomWaterMarkMargin(0, top_margin, right_margin, bottom_margin);
    }

    /**
     * The session state; canSeekTo and other methods cast it to StarInfoCollection for starsByKey
     * and starId.
     */
    @Override
    public OnlyYouRepository getRateController() {
        return ((VideoPlayerModel) player).sessionState;
    }

    /**
     * Sets the multiview2 mode flag that isFullScreen, hideTip, playNext and isSeeking read.
     */
    @Override
    public void setDanmakuEnabled(boolean enable) {
        ((VideoPlayerModel) player).videoViewStatus.setMultiview2Mode(enable);
    }

    @Override
    public SeekBarControls getController() {
        return viewPresenter;
    }

    @Override
    public void setClickListener(IPlayerComponentClickListener listener) {
        clickListener = listener;
        if (viewPresenter != null) {
            viewPresenter.setSeekClickListener(listener);
        }
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        return ((VideoPlayerModel) player).getVideoInfo();
    }

    @Override
    public void hidePreview() {
        if (viewPresenter != null) {
            viewPresenter.hidePreview();
        }
    }

    /**
     * Returns the main video rect and the side panel rect, each as {left, top, right, bottom}.
     */
    @Override
    public int[][] getSegments() {
        int[][] rects = {{0, 0, 0, 0}, {0, 0, 0, 0}};
        int sideWidth = ScreenUtils2.getScreenHeight(activity) * 9 / 16;
        int screenWidth = ScreenUtils2.getScreenWidth(activity);
        int screenHeight = ScreenUtils2.getScreenHeight(activity);
        float ratio;
        if (getVideoInfo() != null) {
            ratio = getVideoInfo().getWidth() * 1.0F / getVideoInfo().getHeight();
        } else {
            // Fallback ratio when there is no video info.
            ratio = 1.7777778F;
        }
        boolean wide = ratio > 1.618677F;
        int horizontalMargin = ScreenUtils.dipToPx(20);
        int verticalMargin = ScreenUtils.dipToPx(64);
        if (wide) {
            int offset = (screenHeight - (int) ((screenWidth - horizontalMargin * 2 - sideWidth) / ratio)) / 2;
            if (offset < verticalMargin) {
                // Widening each side by (excess * ratio) shrinks the height by twice the excess,
                // so the recomputed vertical margin lands back on the 64dp minimum.
                horizontalMargin = (int) (horizontalMargin + (verticalMargin - offset) * ratio);
            } else {
                verticalMargin = offset;
            }
        } else {
            int offset = (screenWidth - (int) ((screenHeight - verticalMargin * 2) * ratio)) / 2;
            if (offset < horizontalMargin) {
                // In the narrow case only the vertical margin grows, and the side panel width is
                // not part of this offset.
                verticalMargin = (int) (verticalMargin + (horizontalMargin - offset) / ratio);
            } else {
                horizontalMargin = offset;
            }
        }
        if (wide) {
            verticalMargin = (screenHeight - (int) ((screenWidth - horizontalMargin * 2 - sideWidth) / ratio)) / 2;
        }
        int[] mainRect = rects[0];
        mainRect[0] = horizontalMargin;
        mainRect[1] = verticalMargin;
        int sideLeft = screenWidth - sideWidth;
        mainRect[2] = sideLeft - horizontalMargin;
        mainRect[3] = screenHeight - verticalMargin;
        int[] sideRect = rects[1];
        sideRect[0] = sideLeft;
        sideRect[1] = 0;
        sideRect[2] = screenWidth;
        sideRect[3] = screenHeight;
        return rects;
    }

    @Override
    public void setCoverImage(BitmapDrawable drawable) {
        if (viewPresenter != null) {
            viewPresenter.setThumb(drawable);
        }
    }

    @Override
    public boolean isSubtitleOn() {
        // Same test as isTrackSupported at the last reported progress.
        return isTrackSupported(position);
    }

    @Override
    public void setPlaybackListener(CommonBox tts) {
        if (videoPresenter != null) {
            VideoPlayerPresenter panelController = videoPresenter.panelController;
            if (panelController != null) {
                panelController.showBottomBox(tts);
            }
        }
    }

    @Override
    public boolean isTrackSupported(int time) {
        // True only when time is more than 3000 ms before the last segment's start; the last
        // segment then meets setScreenLocked's condition, so a jump target exists for the same
        // time.
        String qipuId = userId;
        Map starsMap = ((StarInfoCollection) getRateController()).starsByKey;
        List points;
        if (starsMap == null) {
            points = null;
        } else {
            points = (List) starsMap.get(qipuId);
        }
        return !(points == null || points.isEmpty())
                && time < ((ViewPoint) points.get(points.size() - 1)).getSp() - 3000;
    }

    @Override
    public void showToast(String text) {
        if (viewPresenter != null) {
            viewPresenter.setPreviewText(text);
        }
    }

    @Override
    public void hideLockIcon() {
        if (videoPresenter != null) {
            VideoPlayerPresenter panelController = videoPresenter.panelController;
            if (panelController != null) {
                panelController.hideBottomBox(false, false);
            }
        }
    }

    @Override
    public void showNetworkError() {
        // Creates the seek bar if needed through onOrientationChanged, then shows the container
        // and the panel with the preview hidden.
        View containerView = container;
        if (containerView == null) return;
        onOrientationChanged();
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        viewPresenter.setPreviewVisible(false);
        viewPresenter.showPanel();
    }

    @Override
    public void onOrientationChanged() {
        // Builds the seek bar on first use: it starts locked, not seeking and not hidden, and its
        // handlers run on the main looper. It is attached to the container and given the stored
        // click listener. Each call resets its max to the duration, cast from long milliseconds to
        // int.
        if (viewPresenter == null) {
            PlayerMultiView seekBar = new PlayerMultiView();
            seekBar.isLocked = true;
            seekBar.isSeeking = false;
            seekBar.isHidden = false;
            Activity seekBarActivity = seekBar.activity = activity;
            seekBar.hideHandler = seekBar.new MultiViewHandler(Looper.getMainLooper());
            seekBar.gestureDetector = new GestureDetector(seekBarActivity, new GestureDispatcher(seekBar));
            seekBar.messageHandler = new SpeedMonitorHandler(Looper.getMainLooper(), seekBar);
            viewPresenter = seekBar;
            seekBar.presenter = this;
            seekBar.attachTo(container);
            viewPresenter.setSeekClickListener(clickListener);
        }
        viewPresenter.setMax((int) ((VideoPlayerModel) player).getDuration());
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (viewPresenter != null) {
            viewPresenter.setBarVisible(visible);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (viewPresenter != null) {
            viewPresenter.setProgressVisible(isPlaying);
        }
    }

    @Override
    public void showMessage(int event, String msg) {
        ((VideoPlayerModel) player).invokeCommand(event, msg);
    }

    @Override
    public void hideBuffer() {
        if (player != null) {
            RequestParam param = RequestParamUtils.createUserRequest();
            ((VideoPlayerModel) player).start(param);
        }
    }

    @Override
    public boolean isFullScreen() {
        if (this.player != null && ((VideoPlayerModel) this.player).videoViewStatus != null) {
            // Reports the multiview2 flag, or false when the player or its status is missing.
            return ((VideoPlayerModel) this.player).videoViewStatus.isMultiview2Mode();
        }
        return false;
    }

    /**
     * Switches the selected key only when the state is both before stopped and on or after
     * playing. It sets userId, starts playback and sends 2035 without rectangles. When taEnabled
     * it also sends 12 and updates starId.
     */
    @Override
    public void setTitleText(String title) {
        VideoPlayerModel model = (VideoPlayerModel) player;
        if (!((BaseState) model.getCurrentState()).isBeforeStopped()
                || !((BaseState) model.getCurrentState()).isOnOrAfterPlaying()) {
            return;
        }
        userId = title;
        model.start(RequestParamUtils.createUserRequest());
        JSONObject d_hz_object = new JSONObject();
        try {
            d_hz_object.put("open", 1);
            d_hz_object.put("persion_id", title);
            d_hz_object.put("smooth", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showMessage(2035, d_hz_object.toString());
        if (taEnabled) {
            JSONObject d_qyid_json_hz_object = new JSONObject();
            try {
                d_qyid_json_hz_object.put("ta_id", title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showMessage(12, d_qyid_json_hz_object.toString());
            model.sessionState.starId = title;
        }
        viewPresenter.resetProgress();
    }

    /**
     * Drops piecemeal items titled "TAG_MULTI_VIEW_TIP" while the mode is on; onResume installs it
     * on the panel controller and hideMenu removes it.
     */
    public final class TipFilter implements PiecemealInterceptor {
        @Override
        public boolean intercept(PiecemealItem item) {
            return "TAG_MULTI_VIEW_TIP".equals(item.title);
        }
    }
}
