/*
 * Drives the landscape full-screen player controls. Gesture callbacks from the base control view
 * (taps, double taps, long press, seek drags, volume and brightness scrolls) become updates on the
 * top, middle and bottom sub-presenters and component-click events sent to
 * playerComponentClickListener. Seek and long-press gestures also feed the AI fast-forward flow,
 * in which showAiFastForwardGuide, onSeekProgressChanged, onProgressChanged and onRateChanged
 * share state on the AiFastForwardController and on the fields gestureSeekPosition,
 * isGestureSeeking, isSeekTipShowing and isAiSeekTipPending. uiHandler times short-lived hints and
 * the lock-screen auto-hide, a chained download callback fetches seek preview images, and
 * multi-view sync requests go out as JSON through uiEventListener. release clears both handlers
 * and drops the sub-presenters, so nothing that needs them should run after it.
 */
package app.landscape;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import app.bottombox.PiecemealBoxManager;
import app.bullettime.BulletTimePresenter;
import app.component.BaseDao;
import app.control.PlayerControlView;
import app.control.RightPanelHost;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import download.DownloadCallback;
import app.model5.Placeholder;
import app.multiview.PlayerControls;
import app.paopao2.PaopaoJumper;
import app.piece.PiecemealController;
import app.piece.PiecemealPlayerListener;
import app.player.speed.PlaySpeedUtils;
import app.player.ui.IvgMultiplePerspectivePresenter.MultiViewCallback;
import app.player.widget.LandSpeedTip;
import app.player.widget.PlayerSeekViewWithPreImg;
import app.player.widget.SeekPreviewView;
import app.player3.PlayerExtension;
import app.player3.PlayerViewContainer;
import app.player3.VideoPlayerModel;
import app.rightpanel.PanelContract;
import app.rightpanel.RightPanelManager;
import player.rightpanel.PlayerPanelPresenter;
import player.rightpanel.RightPanelView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.aifastforward.bean.AIFastForwardContentType;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.playerpresenter.gesture.DeleteFileJob;
import com.iqiyi.videoview.playerpresenter.gesture.DownloadPreviewImageJob;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent;
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseBottomPresenter;
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseMiddlePresenter;
import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopPresenter;
import com.iqiyi.videoview.viewcomponent.rightsetting.RightSettingBaseComponent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.io.File;

import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.statistics.PingbackHelper2;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;

import player.aifastforward.AiFastForwardController;
import player.aifastforward.AiFastForwardPopup;
import player.aifastforward.CancelClickListener;
import player.aitip.AiFastForwardInfo;
import player.base.BaseBoxProvider;
import player.base.BoxType;
import player.base.CommonBox;
import player.base.sync.CommonTipsPresenter;

/**
 * Landscape implementation of PlayerControlView that also serves as the RightPanelHost. Most calls
 * fan out to whichever of topPresenter, middlePresenter, bottomPresenter, panelController,
 * rightPanelPresenter and playerControls are set, and each of these is null-checked before use.
 * The code casts player to VideoPlayerModel wherever it needs model fields, so player must be a
 * VideoPlayerModel whenever it is non-null.
 */
public final class LandscapeViewPresenterImpl extends PlayerControlView implements RightPanelHost {

    /**
     * Main-thread handler for two delayed message codes. what 0 puts the plain long-press
     * description back after the AI variant has shown for 3000 ms. what 2 closes the AI seek-hint
     * window started in onSeekProgressChanged by clearing isSeekTipShowing and the seek view's
     * tag. The lock-screen hide runnable is also posted here, and release removes every callback
     * and message at once.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            int msgCode = message.what;
            // Any other what value is ignored.
            if (msgCode == 0) {
                if (longPressTipView != null) {
                    longPressTipView.setDescription(activity.getResources().getString(R.string.player_long_press_tip));
                }
            } else if (msgCode == 2) {
                // Only isSeekTipShowing is cleared here. isAiSeekTipPending stays true until
                // setSeekViewVisible runs, so the hint is not offered again during the same drag.
                isSeekTipShowing = false;
                if (seekView != null) {
                    seekView.setTag(null);
                }
            }
        }
    };
    /**
     * Set once a download job for the current second's preview image is queued in onAbort, and
     * reset in onMovieStart. While it is false, onAbort also queues a DeleteFileJob that clears
     * the preview cache directory, so the cleanup happens only before the first load of each
     * movie.
     */
    public boolean hasLoadedPreviewTask = false;
    public final VideoPlayerPresenter videoPlayerPresenter;
    public final PlayerViewContainer longPressPresenter;
    public LandSpeedTip longPressTipView;
    /**
     * True from seekTo until onSeekFinished or onSeekStart. While it is true, onProgressChanged
     * stops pushing playback progress into the bottom bar, so playback ticks do not overwrite the
     * position being dragged.
     */
    public boolean isGestureSeeking;
    /**
     * True while the 3000 ms AI seek-hint window timed by message what 2 is open.
     * setSeekViewVisible uses it to decide whether there is a message to cancel.
     */
    public boolean isSeekTipShowing = false;
    /**
     * Set the first time a drag applies the AI hint, so onSeekProgressChanged evaluates the hint
     * at most once per seek gesture. setSeekViewVisible clears it.
     */
    public boolean isAiSeekTipPending = false;
    /**
     * Set first thing in release. The delayed runnable posted by onViewportChanged checks it so
     * that it does nothing after teardown.
     */
    public boolean isReleased = false;

    public LandscapeBaseTopPresenter topPresenter;
    public LandscapeBaseMiddlePresenter middlePresenter;
    public LandscapeBaseBottomPresenter bottomPresenter;
    public IPlayerComponentClickListener playerComponentClickListener;
    public IMaskLayerComponentListener maskLayerComponentListener;
    public AiFastForwardController aiFastForwardPresenter;
    public BulletTimePresenter bulletTimePresenter;
    /**
     * Source of the landscape gesture component config read by the gesture gates further down, and
     * of the animation flag used in showRightPanel. If getLandscapeGestureConfig returns null,
     * every gate except the orientation-lock check answers true.
     */
    public VideoViewConfig viewConfig;
    public VideoViewConfig videoViewConfig;
    public boolean isLockScreenEnabled = true;
    public boolean hasPendingRequest = false;

    public PlayerControls playerControls;
    public int lastSendTime = 100;
    public int editIcon = 0;
    /**
     * Its animation is cancelled and cleared in release.
     */
    public LottieAnimationView lottieView;

    public boolean isPanelAutoHideEnabled = true;
    // The danmaku and orientation-lock states saved when the multi view opens, restored when it
    // closes.
    public boolean wasDanmakuOpen;
    public boolean wasScreenLocked;
    /**
     * Owns panelCache and the visible flag. The cached panel with id 1 is consulted by
     * onRightPanelRequested and is told about viewport changes in onViewportChanged.
     */
    public RightPanelManager rightPanelPresenter;
    public long gestureSeekPosition = -1L;

    /**
     * Posted with a 5000 ms delay by scheduleLockScreenHide(true). Running it hides the lock UI
     * through showOrHideLockScreenUi(false), which first removes any copy still pending.
     */
    public final Runnable hideLockScreenRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHideLockScreenUi(false);
        }
    };

    /**
     * Passed only to the second missing-image job that each onAbort run queues. When that job
     * fires onAbort, the callback runs again and queues the next pair of missing images, so
     * downloads advance two at a time. release sets the field to null, and from then on the loop
     * passes null and the chain ends.
     */
    public DownloadCallback previewImageCallback;

    public LandscapeViewPresenterImpl(
            Activity activity,
            VideoPlayerModel playerData,
            PlayerViewContainer presenter,
            ViewGroup containerView,
            VideoViewConfig config,
            VideoPlayerPresenter videoPresenter) {
        // rootLayout is assigned only after super returns. Anything super runs during construction
        // therefore still sees the base's value.
        super(activity, containerView, playerData, config);
        new Runnable() {
            @Override
            public void run() {
                showControls(true);
            }
        };
        previewImageCallback = new DownloadCallback() {
            @Override
            public void onAbort(String url, String path) {
                if (DebugLog.enabled) {
                    DebugLog.verboseArgs("LandscapeViewPresenterImpl", "add download task callback onAbort: url---> ", url,
                            "path --->", path);
                }
                // Returns when there is no player, when ScreenUtils2.canPreload refuses, or when
                // the buffered length is below 10 * 1000. A missing qyVideoView counts as a
                // buffered length of 0, so preloading starts only once enough video is buffered.
                if (player == null) return;
                long currentPosition = (int) ((VideoPlayerModel) player).getCurrentPosition();
                if (!ScreenUtils2.canPreload(LandscapeViewPresenterImpl.this.activity))
                    return;
                if (player == null) {
                    return;
                }
                QYVideoView videoView = ((VideoPlayerModel) player).qyVideoView;
                if ((videoView == null ? 0L : videoView.getBufferLength()) < 10 * 1000L) {
                    return;
                }
                DownloadObject downloadObject = ((VideoPlayerModel) player).getDownloadObject();
                PlayerInfo playerInfo = ((VideoPlayerModel) player).getPlayerInfo();
                PreviewImage preImg = playerInfo != null && playerInfo.getVideoInfo() != null ?
                        playerInfo.getVideoInfo().getPreViewImg() : null;

                // Preview images are fetched only for online playback. A video without a preview
                // definition stops here, and so does one with a download object, because the whole
                // block below needs downloadObject to be null.
                if (preImg == null) {
                    return;
                }
                if (downloadObject == null) {
                    // The cache directory is the app cache dir followed by app/player/preImg/.
                    // This path is both the target of the cleanup job and the location the preview
                    // image uses from now on.
                    String basePath = LandscapeViewPresenterImpl.this.activity.getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "app" + File.separator + "player" + File.separator + "preImg" + File.separator;
                    preImg.basePath(basePath);
                    if (!hasLoadedPreviewTask) {
                        DeleteFileJob job = new DeleteFileJob(
                                1001,
                                preImg.mBasePath
                        );
                        // keep only the files of the current video
                        job.addExcludedPath(preImg.mBasePath + preImg.mBaseName);
                        JobManagerUtils.addJob(job);
                    }
                    // The cast applies before the division, so a position in milliseconds becomes
                    // whole seconds. For example, 125400 becomes 125.
                    int currSec = (int) currentPosition / 1000;
                    int initialIndex = 0;
                    // The current second's image comes first. If it is missing, its index is
                    // queued on its own, provided getIndex returns a value below indexSize. If it
                    // already exists, initialIndex stays 0.
                    if (!preImg.imageExists(currSec)) {
                        initialIndex = preImg.getIndex(currSec);
                        if (initialIndex < preImg.indexSize) {
                            JobManagerUtils.addJob(new DownloadPreviewImageJob(
                                    1001,
                                    initialIndex,
                                    preImg,
                                    null)
                            );
                            hasLoadedPreviewTask = true;
                        }
                    }
                    // Scans every index and skips present images and initialIndex, which is 0 when
                    // the current second's image already existed. The first missing index is
                    // queued without a callback. The second is queued with previewImageCallback
                    // and the method returns. Example: indexSize 5, images 0 and 1 present,
                    // current image present: index 2 is queued plain, index 3 with the callback. A
                    // later run that finds only index 4 missing queues it plain, and the chain
                    // stops.
                    int missingCount = 0;
                    for (int i = 0; i < preImg.indexSize; i++) {
                        if (!preImg.checkImageExistsUsingIndex(i) && i != initialIndex) {
                            missingCount++;
                            if (missingCount == 2) {
                                DownloadPreviewImageJob job = new DownloadPreviewImageJob(
                                        1001,
                                        i,
                                        preImg,
                                        previewImageCallback
                                );
                                JobManagerUtils.addJob(job);
                                return;
                            }
                            DownloadPreviewImageJob job = new DownloadPreviewImageJob(
                                    1001,
                                    i,
                                    preImg,
                                    null
                            );
                            JobManagerUtils.addJob(job);
                        }
                    }
                }
            }
        };
        // containerView must be a RelativeLayout, or this cast throws.
        this.rootLayout = (RelativeLayout) containerView;
        this.longPressPresenter = presenter;
        this.viewConfig = config;
        this.videoPlayerPresenter = videoPresenter;
    }

    /**
     * Applies the flag in three places: the danmaku presenter itself, the panel's danmaku
     * visibility, and the bottom bar's send control. Each part is skipped when its owner is null.
     */
    public void enableDanmaku(boolean enable) {
        if (panelController != null) {
            if (panelController.danmakuPresenter != null) {
                panelController.danmakuPresenter.enableDanmaku(enable);
            }
            panelController.updateDanmakuVisibility(enable);
        }
        if (bottomPresenter != null) {
            bottomPresenter.enableOrDisableSendDanmaku(enable);
        }
    }

    /**
     * Answers multi-view sync questions by sending JSON requests through
     * uiEventListener.getIVGMultipleData: request code 1 sends sync data, 4 asks whether a
     * position is inside a sync block, and 5 asks whether another block follows. Entering or
     * leaving multi view is sent as event 2. When uiEventListener is null, every method does
     * nothing or returns false.
     */
    public final class MultiViewSyncListener implements MultiViewCallback {

        /** The control view this listener belongs to (IvgMultiplePerspectivePresenter reads its uiEventListener). */
        public final PlayerControlView playerControlView = LandscapeViewPresenterImpl.this;

        @Override
        public void updateSyncData(int position, boolean inMultiViewMode) {
            if (uiEventListener != null) {
                // If a put throws, the exception is printed and the request is still sent with
                // whatever fields were already added.
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("KEY_CURRENT_PLAY_POSITION", position);
                    jsonObj.put("KEY_IN_MULTI_VIEW_MODE", inMultiViewMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject ivgObj = uiEventListener.getIVGMultipleData(1, jsonObj);
                if (ivgObj != null) {
                    try {
                        // JSONObject.get throws when the key is absent. That case is caught and
                        // printed, so a reply without sync data simply shows nothing.
                        Object obj = ivgObj.get("KEY_IVG_MULTIPLE_SYNC_DATA");
                        // The multi-view panel is shown only when the reply carries a Placeholder
                        // under this key. Any other value type is ignored.
                        if (obj instanceof Placeholder) {
                            Placeholder placeholder = (Placeholder) obj;
                            if (playerControls != null) {
                                playerControls.showPanel(placeholder);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public boolean hasNextSyncBlock(long position) {
            if (uiEventListener != null) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("KEY_CURRENT_PLAY_POSITION", position);
                    JSONObject ivgObj = uiEventListener.getIVGMultipleData(5, jsonObj);
                    if (ivgObj != null) {
                        // optBoolean returns false when the key is missing or is not a boolean, so
                        // a partial reply counts as having no next block.
                        return ivgObj.optBoolean("KEY_HAS_NEXT_MULTIPLE_SYNC_BLOCK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public boolean isInSyncBlock(long position) {
            if (uiEventListener != null) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("KEY_CURRENT_PLAY_POSITION", position);
                    JSONObject ivgObj = uiEventListener.getIVGMultipleData(4, jsonObj);
                    if (ivgObj != null) {
                        // Same rule as hasNextSyncBlock: a missing key, a null reply, or a JSON
                        // failure all give false.
                        return ivgObj.optBoolean("KEY_IS_IN_IVG_MULTIPLE_SYNC_BLOCK");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public void onEnterOrExitMultiView(boolean enter) {
            if (uiEventListener != null) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("KEY_ENTER_OR_EXIT", enter);
                    uiEventListener.onIVGMultiViewEvent(2, jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final MultiViewSyncListener multiViewSyncListener = new MultiViewSyncListener();

    @Override
    public void onDoubleTap(MotionEvent e) {
        if (!isLockPanelShowing()) {
            int playViewportMode = ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode();
            if (PlayTools.isVerticalFull(playViewportMode)) {
                if (isShowingRightPanel()) {
                    hideRightPanel(true);
                    return;
                }
                if (playerComponentClickListener != null) {
                    long componentSpec = ComponentSpec.makeLandscapeComponentSpec(32L);
                    // The event carries whether playback is paused together with the touch
                    // coordinates. The coordinates are left unset when the MotionEvent is null.
                    BaseState currentState = (BaseState) ((VideoPlayerModel) player).getCurrentState();
                    GestureEvent event = new GestureEvent(32, currentState.isOnPaused());
                    if (e != null) {
                        event.setX(e.getX());
                        event.setY(e.getY());
                    }
                    playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
                    return;
                }
            }
            super.onDoubleTap(e);

            if (playerComponentClickListener != null) {
                long componentSpec = ComponentSpec.makeLandscapeComponentSpec(32L);
                // Here the paused state is read after super.onDoubleTap has run, so it reflects
                // any change super made.
                BaseState currentState = (BaseState) ((VideoPlayerModel) player).getCurrentState();
                GestureEvent event = new GestureEvent(32, currentState.isOnPaused());
                if (e != null) {
                    event.setX(e.getX());
                    event.setY(e.getY());
                }
                playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
            }
        }
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        // super handles the tap before the listener is told, using the fixed event type 31.
        super.onSingleTap(e);
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(16L);
            GestureEvent event = new GestureEvent(31);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public boolean isVerticalVideo() {
        if (isLockPanelShowing()) {
            return false;
        }
        Long landscapeGestureConfig = viewConfig.getLandscapeGestureConfig();
        if (landscapeGestureConfig != null) {
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(landscapeGestureConfig),
                    64L);
        }
        return true;
    }

    @Override
    public void showAiFastForwardGuide(int mode) {
        if (uiEventListener != null && uiEventListener.isInBulletTimeMode()) {
            return;
        }

        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller == null) return;

        boolean hasPreview = hasPreviewImage(mode);
        Activity ctx = controller.activity;
        PlayerExtension player = controller.player;
        if (player == null) return;
        if (controller.dismissHandler == null) return;
        VideoPlayerModel playerModel = (VideoPlayerModel) player;
        int viewportMode = playerModel.videoViewStatus.getPlayViewportMode();
        if (viewportMode != 2) return;
        if (mode == 0 && !AiFastForwardController.isSeekSkipEnabled()) return;
        if (mode == 1 && !AiFastForwardController.isSpeedSkipEnabled()) return;
        PlayerInfo playerInfo = playerModel.getPlayerInfo();
        if (playerInfo == null || playerInfo.getVideoInfo() == null
                || !playerInfo.getVideoInfo().isSupportAIFastForward()) {
            return;
        }

        // controller.enabled (mode 0) and controller.flag (mode 1) make the attempt once per
        // controller. They are set before the show-count check, so a guide that has already hit
        // its count limit still uses up the attempt.
        if (mode == 0) {
            if (controller.enabled) return;
            controller.enabled = true;
        } else {
            if (controller.flag) return;
            controller.flag = true;
        }

        String key = mode == 0 ? "ai_seek_guide" : "ai_long_press_guide";
        // The count is kept in the shared preferences file named here, under a separate key for
        // each mode. The test lets mode 0 show while the count is below 6 and mode 1 while it is
        // below 3. Example: mode 1 with a count of 3 passes 3 < 6 but fails 3 < 3, so nothing is
        // shown.
        int showCount = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), key, 0, "qy_media_player_sp");
        if (showCount < 6 && (mode != 1 || showCount < 3)) {
            AIFastForwardContentType tipType = AIFastForwardContentType.JUMP_SEEK_GUIDE;
            // Message what 1 is sent to the controller's dismissHandler after the chosen duration.
            // onRateChanged removes what 1 when it replaces the popup.
            Message msg = Message.obtain();
            msg.what = 1;
            int offset = DensityUtils.dpToPxWithContext(ctx, 116.0f);
            int offsetWithoutPrev = DensityUtils.dpToPxWithContext(ctx, 66.0f);
            int duration = 3000;
            // The first three shows use the animated variant. Mode 0 uses arg1 660 and a duration
            // of 3000 + 340 = 3340 ms, while mode 1 uses arg1 50 and 3000 ms. Shows 4 to 6 can
            // only be mode 0. They use the plain variant with arg1 50 and smaller offsets of 68dp
            // and 0dp in place of 116dp and 66dp.
            if (showCount < 3) {
                if (mode == 0) {
                    msg.arg1 = 660;
                    long autoHide = duration + 340;
                    duration = (int) autoHide;
                } else {
                    msg.arg1 = 50;
                }
                tipType = mode == 0 ? AIFastForwardContentType.JUMP_SEEK_GUIDE_WITH_ANIMATION : AIFastForwardContentType.JUMP_LONG_PRESS_GUIDE_WITH_ANIMATION;
            } else if (showCount < 6) {
                msg.arg1 = 50;
                tipType = mode == 0 ? AIFastForwardContentType.JUMP_SEEK_GUIDE : AIFastForwardContentType.JUMP_LONG_PRESS_GUIDE;
                offset = DensityUtils.dpToPxWithContext(ctx, 68.0f);
                offsetWithoutPrev = DensityUtils.dpToPxWithContext(ctx, 0.0f);
            }

            AiFastForwardInfo tipInfo = new AiFastForwardInfo();
            tipInfo.mode = mode;
            tipInfo.contentType = tipType;
            // Mode 0 picks the offset depending on whether a seek preview image will show
            // (hasPreviewImage). Mode 1 always sits 88dp down.
            tipInfo.offsetY = mode == 0 ? (hasPreview ? offset : offsetWithoutPrev) : DensityUtils.dpToPxWithContext(ctx, 88.0f);
            controller.tipInfo = tipInfo;
            AiFastForwardPopup popup = controller.popup;
            popup.showTip(tipInfo);

            if (mode == 0) {
                PaopaoJumper.sendPingback("AI_seek_skip_guide", playerModel.getPlayerInfo(), playerModel.getCurrentPosition());
            } else {
                PaopaoJumper.sendPingback("AI_beisu_skip_guide", playerModel.getPlayerInfo(), playerModel.getCurrentPosition());
            }

            Handler handler = controller.dismissHandler;
            handler.sendMessageDelayed(msg, (long) duration);

            // The count is incremented only after the guide has actually been shown.
            SharedPrefsHelper.putIntTo(QyContext.getAppContext(), mode == 0 ? "ai_seek_guide" : "ai_long_press_guide",
                    showCount + 1, "qy_media_player_sp", false);
        }
    }

    /**
     * Can be true only for mode 0. Online playback needs a non-empty preview URL in the video info
     * and no download object. Offline playback needs a non-empty preImgUrl on the download object.
     * This is the same source choice createSeekView makes, without its viewport and intercept
     * checks. player must be set.
     */
    public boolean hasPreviewImage(int mode) {
        if (mode == 0) {
            PlayerInfo playerInfo = ((VideoPlayerModel) player).getPlayerInfo();
            if (playerInfo != null) {
                PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                DownloadObject obj = ((VideoPlayerModel) player).getDownloadObject();
                boolean hasImage = videoInfo != null && videoInfo.getPreViewImg() != null &&
                        !TextUtils.isEmpty(videoInfo.getPreViewImg().pre_img_url)
                        && obj == null;
                return hasImage || (obj != null && !StringUtils.isEmpty(obj.preImgUrl));
            }
        }
        return false;
    }

    /**
     * true posts the 5000 ms lock-UI hide. false removes any pending hide. showOrHideLockScreenUi
     * always removes before it posts, so no more than one hide is queued through that path.
     */
    public void scheduleLockScreenHide(boolean schedule) {
        if (schedule) {
            uiHandler.postDelayed(hideLockScreenRunnable, 5000);
        } else {
            uiHandler.removeCallbacks(hideLockScreenRunnable);
        }
    }

    @Override
    public void onHdrRateChange(int rate) {
        if (uiEventListener != null) {
            uiEventListener.onHdrRateChange(rate);
        }
    }

    @Override
    public void onProgressChanged(long progress) {
        if ((bottomPresenter != null && !isGestureSeeking) && (seekView == null || !seekView.isOpen())) {
            bottomPresenter.updateProgress(progress);
        }
        if (aiFastForwardPresenter != null && aiFastForwardPresenter.popup.isShowing()) {
            AiFastForwardController controller = aiFastForwardPresenter;
            AiFastForwardPopup popup = controller.popup;
            if (popup != null) {
                AiFastForwardInfo tipInfo = controller.tipInfo;
                if (tipInfo != null) {
                    int tipType = tipInfo.mode;
                    // A long-press tip (mode 1) refreshes its text on every tick. A seek tip (mode
                    // 0) refreshes only once playback has reached the tip's targetMillis, which is
                    // the jump target computed in onRateChanged.
                    if ((tipType == 1) || (tipType == 0 && progress >= tipInfo.targetMillis)) {
                        popup.updateText(controller.buildTipText(-1L));
                    }
                }
            }
        }
        if (playerControls != null) {
            // The progress value is passed on truncated to int.
            playerControls.setSpeed((int) progress);
        }
    }

    @Override
    public void onControlsShown() {
        if (uiEventListener != null) {
            uiEventListener.isInBulletTimeMode();
        }
    }

    public void onControlsReset() {
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(17592186044416L);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, null);
        }
    }

    /**
     * gestureSeekPosition keeps the drag target for onRateChanged until setSeekViewVisible resets it
     * to -1.
     */
    @Override
    public void onSeekProgressChanged(int position) {
        // The drag position is stored in the field for onRateChanged and also kept in a local for
        // the tip text.
        long seekPosition = gestureSeekPosition = position;
        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller != null) {
            AiFastForwardPopup popup = controller.popup;
            if (popup != null) {
                AiFastForwardInfo tipInfo = controller.tipInfo;
                // Only a seek-mode tip follows the drag. A long-press tip keeps its text.
                if (tipInfo != null && tipInfo.mode == 0) {
                    popup.updateText(controller.buildTipText(seekPosition));
                }
            }
        }
        // The hint is evaluated once per drag. If guidance lies ahead (hasUpcomingGuidance(0)),
        // the hint string becomes the seek view's tag and a 3000 ms window starts, ended by
        // message what 2. Otherwise the tag is cleared. Example: the first drag event with
        // guidance ahead sets the tag and both flags. Three seconds later the handler clears the
        // tag, but the pending flag keeps the hint from coming back until the seek view hides.
        if (seekView != null && !isSeekTipShowing && !isAiSeekTipPending) {
            AiFastForwardController aiController = aiFastForwardPresenter;
            if (aiController != null && aiController.hasUpcomingGuidance(0)) {
                seekView.setTag(activity.getResources().getString(R.string.player_ai_fast_forward_seek_tip));
                isAiSeekTipPending = true;
                if (uiHandler != null) {
                    isSeekTipShowing = true;
                    uiHandler.sendEmptyMessageDelayed(2, 3000);
                }
            } else {
                seekView.setTag(null);
            }
        }
    }

    /**
     * Resets per-seek state once the base hides the seek view. A pending "what 2" is removed only
     * when the hint was shown.
     */
    @Override
    public void setSeekViewVisible(boolean animate) {
        // Both resets happen unconditionally, so onRateChanged after a hidden seek view always
        // falls back to the current playback position.
        isAiSeekTipPending = false;
        gestureSeekPosition = -1L;
        if (isSeekTipShowing) {
            isSeekTipShowing = false;
            if (uiHandler != null) {
                uiHandler.removeMessages(2);
            }
        }
        // The bottom bar hears about it last, after the hint state has been reset.
        if (bottomPresenter != null) {
            bottomPresenter.onHideSeekView(animate);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (player != null && !PlayTools.isLandFullScreen(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode())) {
            DebugLog.debugFormat("LandscapeViewPresenterImpl", "LandViewPresenterImpl onLongPress is not LandFullScreen");
            return;
        }
        DebugLog.debugFormat("LandscapeViewPresenterImpl", "LandViewPresenterImpl onLongPress");
        showAiFastForwardGuide(1);
        if (player != null && bottomPresenter != null &&
                bottomPresenter.canShowLongPressTips()) {
            bottomPresenter.notifyLongPressEvent(true);

            if (panelController != null) {
                long currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
                DefaultUIEventListener listener = panelController.uiEventListener;
                if (listener != null) {
                    listener.onStartLongPressFastForward(currentPosition, motionEvent);
                }
            }

            // This fallback cannot take effect, because the enclosing condition already requires a
            // player. The value read here becomes the speed the tip restores on release.
            int currentSpeed = player != null ? ((VideoPlayerModel) player).videoViewStatus.getPlaySpeed() : 100;
            // The tip view is created lazily on the first long press and reused afterwards, so it
            // keeps the listener and player captured at that time.
            if (longPressTipView == null) {
                longPressTipView = new LandSpeedTip(rootLayout, this, playerComponentClickListener, player);
            }
            int maxSpeed = PlaySpeedUtils.getCurrentRateHighestSpeed(player == null ? null :
                    ((VideoPlayerModel) player).qyVideoView);
            // The highest selectable rate is never taken as less than 200.
            if (maxSpeed < 200) {
                maxSpeed = 200;
            }
            if (player != null) {
                // Below 200, the current speed is stored in index for onLongPressReleased to
                // restore, and the tip speeds playback to 200. With AI guidance ahead, the AI
                // description is shown, and message what 0 brings back the plain text after 3000
                // ms. Example: playing at 150 gives index 150 and a tip speed of 200.
                if (currentSpeed < 200) {
                    longPressTipView.index = currentSpeed;
                    if (aiFastForwardPresenter != null && aiFastForwardPresenter.hasUpcomingGuidance(1)) {
                        longPressTipView.setDescription(activity.getResources().getString(R.string.player_long_press_ai_tip));
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    } else {
                        longPressTipView.setDescription(activity.getResources().getString(R.string.player_long_press_tip));
                    }
                    longPressTipView.showSpeedTip(200);
                    return;
                }
                // At 200 or above there is no faster long-press speed. A 4000 ms bottom tip shows
                // the current speed divided by 100; for example, 250 is shown as 2.5.
                CommonTipsPresenter commonTips = new CommonTipsPresenter();
                commonTips.message = activity.getString(R.string.player_invalid_speed_tip, "" + ((double) currentSpeed / 100d));
                commonTips.keepAlive = false;
                commonTips.limit = 4000;
                if (panelController != null) {
                    panelController.showBottomTips(commonTips);
                }
            } else {
                if (currentSpeed >= maxSpeed) {
                    CommonTipsPresenter commonTips = new CommonTipsPresenter();
                    commonTips.message = activity.getString(R.string.player_invalid_speed_tip, "" + ((double) currentSpeed / 100d));
                    commonTips.keepAlive = false;
                    commonTips.limit = 4000;
                    if (panelController != null) {
                        panelController.showBottomTips(commonTips);
                    }
                } else {
                    longPressTipView.index = currentSpeed;
                    if (aiFastForwardPresenter != null && aiFastForwardPresenter.hasUpcomingGuidance(1)) {
                        longPressTipView.setDescription(activity.getResources().getString(R.string.player_long_press_ai_tip));
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    } else {
                        longPressTipView.setDescription(activity.getResources().getString(R.string.player_long_press_tip));
                    }
                    longPressTipView.showSpeedTip(maxSpeed);
                }
            }
        }
    }

    /**
     * A panel's request to show (BitRatePanel.canShow); delegates to the cached panel with id 1.
     * With no manager, an empty cache or no such panel, it answers false.
     */
    @Override
    public boolean onRightPanelRequested(boolean animate) {
        RightPanelManager manager = rightPanelPresenter;
        if (manager != null) {
            SparseArray<PanelContract> panelCache = manager.panelCache;
            if (panelCache != null && panelCache.size() > 0) {
                PanelContract panel = panelCache.get(1);
                if (panel != null) {
                    return panel.canShow(animate);
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onLongPressReleased(MotionEvent motionEvent) {
        LandSpeedTip speedTip = longPressTipView;
        if (speedTip != null) {
            IPlayerComponentClickListener clickListener = speedTip.clickListener;
            LandscapeViewPresenterImpl tipPresenter = speedTip.callback;
            PlayerInfo playerInfo = speedTip.playerInfo;
            if (speedTip.animating && tipPresenter != null) {
                speedTip.animating = false;
                speedTip.speedLayout.setVisibility(8);
                tipPresenter.setPlaySpeedInternal(speedTip.index, false);
                if (clickListener != null && playerInfo != null) {
                    int playViewportMode = ((VideoPlayerModel) speedTip.dataSource).videoViewStatus.getPlayViewportMode();
                    String rpage = PingbackHelper2.getPlayTypeName(playViewportMode);
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", playerInfo.getAlbumInfo().getId());
                    bundle.putString("tvid", playerInfo.getVideoInfo().getId());
                    bundle.putString("c1", "" + playerInfo.getAlbumInfo().getCid());
                    bundle.putString("rseat", "changan_beisuoff");
                    bundle.putString("rpage", rpage);
                    bundle.putBoolean("onLongPress", false);
                    bundle.putBoolean("needPay", PlayerInfoUtils.isVipVideo(playerInfo.getAlbumInfo()));
                    bundle.putBoolean("isTrySee", speedTip.hasExtra);
                    // The component spec depends on the viewport: a vertical spec in vertical-full
                    // mode, a landscape spec in every other mode.
                    clickListener.onPlayerComponentClicked(PlayTools.isVerticalFull(playViewportMode)
                            ? ComponentSpec.makeVerticalComponentSpec(4294967296L)
                            : ComponentSpec.makeLandscapeComponentSpec(2199023255552L), bundle);
                }
            }
        }
        if (bottomPresenter != null) {
            bottomPresenter.notifyLongPressEvent(false);
        }

        if (panelController != null && player != null) {
            long currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
            DefaultUIEventListener listener = panelController.uiEventListener;
            if (listener != null) {
                listener.onStopLongPressFastForward(currentPosition, motionEvent);
            }
        }
    }

    @Override
    public void toggleControls() {
        if (player != null && !PlayTools.isLandFullScreen(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode())) {
            DebugLog.debugFormat("LandscapeViewPresenterImpl", "showOrHidePanelOnGestureSingleTap is not LandFullScreen");
            return;
        }
        boolean isPanelShown = isShowing();
        DebugLog.debugFormat("LandscapeViewPresenterImpl", "showOrHidePanelOnGestureSingleTap isShowing" + isPanelShown);
        if (isPanelShown) {
            setRightPanelVisible(true);
        } else {
            showControls(true);
            hideBrightnessView();
            hideVolumeView();
        }
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {
        if (topPresenter != null) {
            topPresenter.onActivityStop();
        }
    }

    @Override
    public void onActivityResume() {
        // The rate button text is refreshed before the top presenter resumes.
        resetRightPanel();
        if (topPresenter != null) {
            topPresenter.onActivityResume();
        }
    }

    @Override
    public void seekTo(int seekValue, int maxValue, int seekPos) {
        if (uiEventListener != null) {
            this.uiEventListener.onGestureSeek(seekValue, maxValue, seekPos);
        }

        isGestureSeeking = true;
        if (bottomPresenter != null) {
            bottomPresenter.updateProgressFromGestureSeek(seekValue, seekPos);
            bottomPresenter.showOrHideSeekBarProgressIndicator(true);
        }
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(256L);
            GestureEvent event = new GestureEvent(seekValue, maxValue, seekPos);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public void onSeekFinished(int seekValue, int maxValue, int seekPos) {
        if (uiEventListener != null) {
            this.uiEventListener.onStopGestureSeek(seekValue, maxValue, seekPos);
        }
        isGestureSeeking = false;
        if (bottomPresenter != null) {
            bottomPresenter.showOrHideSeekBarProgressIndicator(false);
        }
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(256L);
            GestureEvent event = new GestureEvent(seekValue, maxValue, seekPos);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public void onVolumeScroll(int seekValue, float maxValue) {
        // super runs first, and the listener then gets the step and the maximum, with the maximum
        // truncated to int. onBrightnessScroll below does the same with its own spec.
        super.onVolumeScroll(seekValue, maxValue);
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(64L);
            GestureEvent event = new GestureEvent(seekValue, (int) maxValue);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public void onBrightnessScroll(int seekValue, float maxValue) {
        super.onBrightnessScroll(seekValue, maxValue);
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(128L);
            GestureEvent event = new GestureEvent(seekValue, (int) maxValue);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public void onSpeedChanged(double speed) {
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(4096L);
            GestureEvent event = new GestureEvent(36);
            event.setDoubleFingerDiff(speed);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, event);
        }
    }

    @Override
    public void onSeekStart(int type) {
        isGestureSeeking = false;
    }

    @Override
    public void onMovieStart() {
        super.onMovieStart();

        if (aiFastForwardPresenter != null) {
            aiFastForwardPresenter.requestAiGuidance();
        }

        hasLoadedPreviewTask = false;
        if (topPresenter != null) {
            topPresenter.onMovieStart();
        }
        updatePlayBtnState(((VideoPlayerModel) player).isPlaying());

        if (playerControls != null)
            playerControls.onOrientationChanged();

        if (bottomPresenter != null) {
            bottomPresenter.refreshHotCurveIfNecessary();
            bottomPresenter.setTitleTailPointIfNecessary();
            bottomPresenter.updateProgressBarMaxValue();
            bottomPresenter.updateProgressBarUI();
            bottomPresenter.updateMultiView();
        }
    }

    @Override
    public void onRateChanged(int rateType, int state) {
        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller == null) {
            return;
        }

        PlayerExtension currentPlayer = controller.player;
        // The position the finger dragged to, or -1 when no seek view is open (setSeekViewVisible
        // resets it). A long press has no drag target, so rateType 1 always falls back to the
        // current playback position.
        long currentVideoPosition = gestureSeekPosition;

        if (rateType == 1) {
            currentVideoPosition = -1;
        }

        boolean hasPreviewImage = hasPreviewImage(rateType);

        AiFastForwardPopup popup = controller.popup;
        Activity activity = controller.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (currentPlayer == null || currentPlayer == null) {
            return;
        }
        VideoPlayerModel player = (VideoPlayerModel) currentPlayer;

        if (player.videoViewStatus.getPlayViewportMode() != 2) {
            return;
        }

        if (rateType == 0 && !AiFastForwardController.isSeekSkipEnabled()) {
            return;
        }

        if (rateType == 1 && !AiFastForwardController.isSpeedSkipEnabled()) {
            return;
        }

        boolean isOngoing = (state == 0);
        // When the gesture ends, an animated first-time guide is dismissed so that the result tip
        // can take its place.
        if (!isOngoing) {
            AiFastForwardInfo guideInfo = controller.tipInfo;
            if (guideInfo != null && (guideInfo.contentType == AIFastForwardContentType.JUMP_LONG_PRESS_GUIDE_WITH_ANIMATION ||
                    guideInfo.contentType == AIFastForwardContentType.JUMP_SEEK_GUIDE_WITH_ANIMATION)) {
                controller.tipInfo = null;
                popup.dismiss();
            }
        }

        // The reference point is the dragged position if it lies strictly between 0 and the
        // duration, and the current playback position otherwise, which includes every long press
        // because -1 fails the test.
        if (currentVideoPosition > 0 && currentVideoPosition < player.getDuration()) {
            controller.seekTarget = currentVideoPosition;
        } else {
            controller.seekTarget = player.getCurrentPosition();
        }

        AIFastForwardContentType aiFastForwardContentType;
        // A JUMP_NEXT tip still showing when the gesture ends with state 1 turns into
        // JUMP_NEXT_TIP, which confirms the jump. jumpTarget is not reset on this path, so it
        // still holds the target found when that tip was built.
        if (popup.isShowing() && controller.tipInfo != null && state == 1 && controller.tipInfo.contentType == AIFastForwardContentType.JUMP_NEXT) {
            aiFastForwardContentType = AIFastForwardContentType.JUMP_NEXT_TIP;
        } else {
            controller.jumpTarget = -1;

            PlayerInfo playerInfo = player.getPlayerInfo();
            if (playerInfo != null && playerInfo.getVideoInfo() != null) {
                if (playerInfo.getVideoInfo().isSupportAIFastForward()
                        && controller.guidances != null && controller.guidances.length > 0) {
                    aiFastForwardContentType = AIFastForwardContentType.LAST_PERIOD;
                    // Picks the first guidance point, in array order, lying more than 10 * 1000 ms
                    // past seekTarget. Example: with seekTarget 60000 and points at 65000 and
                    // 120000, 65000 is not past 70000, so jumpTarget becomes 120000 with
                    // JUMP_NEXT. If no point qualifies the result is LAST_PERIOD, unsupported
                    // video or empty guidance gives NOT_SUPPORT, and missing video info gives
                    // NONE.
                    for (int i = 0; i < controller.guidances.length; i++) {
                        if (controller.guidances[i].progressMillii > controller.seekTarget + 10 * 1000) {
                            controller.jumpTarget = controller.guidances[i].progressMillii;
                            aiFastForwardContentType = AIFastForwardContentType.JUMP_NEXT;
                            break;
                        }
                    }
                } else {
                    aiFastForwardContentType = AIFastForwardContentType.NOT_SUPPORT;
                }
            } else {
                aiFastForwardContentType = AIFastForwardContentType.NONE;
            }
        }

        // Seek tips sit 68dp down when a preview image shows and at 0dp otherwise. Long-press tips
        // sit at 88dp.
        float tipYDP = rateType == 0 ? (hasPreviewImage ? 68f : 0f) : 88f;
        int offsetPx = DensityUtils.dpToPxWithContext(activity, tipYDP);
        long jumpTarget = controller.jumpTarget;

        AiFastForwardInfo tipInfo = new AiFastForwardInfo();
        tipInfo.mode = rateType;
        tipInfo.contentType = aiFastForwardContentType;
        tipInfo.targetMillis = jumpTarget;
        tipInfo.offsetY = offsetPx;

        // Updates the long-press tip through the guide view's player context. While the gesture is
        // ongoing and long-press guidance lies ahead, the AI jump text replaces the description,
        // and the pending what 0 is removed so the plain text does not come back over it.
        if (controller.guideView != null) {
            LandscapeViewPresenterImpl landPresenter = controller.guideView.playerContext;
            if (landPresenter.longPressTipView != null) {
                if (isOngoing && landPresenter.aiFastForwardPresenter.hasUpcomingGuidance(1)) {
                    if (landPresenter.uiHandler != null) {
                        landPresenter.uiHandler.removeMessages(0);
                    }
                    landPresenter.longPressTipView.setDescription(landPresenter.activity.getResources().getString(R.string.player_long_press_ai_jump_tip));
                } else {
                    landPresenter.longPressTipView.setDescription(landPresenter.activity.getResources().getString(R.string.player_long_press_tip));
                }
            }
        }

        // While the gesture is ongoing, the popup's pending auto-dismiss (what 1) is cancelled and
        // the new tip is installed, so the popup follows the gesture without timing out.
        if (isOngoing) {
            if (popup.isShowing()) {
                if (controller.dismissHandler != null) {
                    controller.dismissHandler.removeMessages(1);
                }
            }
            controller.tipInfo = tipInfo;
            popup.showTip(tipInfo);
            return;
        }

        // On gesture end, the last tip is parked in pendingTipInfo and the popup closes.
        // pendingTipInfo is cleared at the bottom unless the jump path returns first.
        controller.pendingTipInfo = controller.tipInfo;
        controller.tipInfo = null;
        controller.reachedEnd = false;
        popup.dismiss();

        if (aiFastForwardContentType == AIFastForwardContentType.JUMP_NEXT_TIP && !controller.reachedEnd) {

            // The jump happens only when the target lies strictly inside the duration. The
            // controls are shown first, then the seek is made and reported as a seek skip or a
            // speed skip depending on rateType.
            if (aiFastForwardContentType == AIFastForwardContentType.JUMP_NEXT_TIP && controller.jumpTarget > 0 && controller.jumpTarget < player.getDuration()) {
                if (controller.guideView != null) {
                    controller.guideView.playerContext.showControls(true);
                }

                player.seekToPosition((int) controller.jumpTarget);
                if (rateType == 0) {
                    PaopaoJumper.sendLongyuanPingback("bofangqi2", "AI_seek_skip", player.getPlayerInfo(), player.getCurrentPosition());
                    PaopaoJumper.sendPingback("AI_seek_skip", player.getPlayerInfo(), player.getCurrentPosition());
                } else {
                    PaopaoJumper.sendLongyuanPingback("bofangqi2", "AI_beisu_skip", player.getPlayerInfo(), player.getCurrentPosition());
                    PaopaoJumper.sendPingback("AI_beisu_skip", player.getPlayerInfo(), player.getCurrentPosition());
                }
            }

            // isSeekingInProgress recognises the cancel box by this title string, so the two must
            // stay identical.
            String text = "ai_fast_forward_tip";
            CommonBox box = new CommonBox(new BoxType(1), 1006);
            box.singleLine = false;
            box.keepAlive = false;
            box.title2 = tipInfo.contentType.getText();
            box.title = text;
            if (tipInfo.contentType == AIFastForwardContentType.JUMP_NEXT_TIP) {
                box.subtitle = activity.getString(R.string.ai_fast_forward_tip_cancel);
                box.clickListener = new CancelClickListener(controller);
            }

            player.showBottomBox(box);
            return;
        }
        controller.pendingTipInfo = null;
    }

    /**
     * A tap on the locked screen. Blocked while the multiple sync view shows. It toggles according
     * to whether the lock icon is currently visible.
     */
    @Override
    public void onLockedTap() {
        if (uiEventListener != null && uiEventListener.isShowMultipleSyncView()) {
            return;
        }
        showOrHideLockScreenUi(!(middlePresenter != null && middlePresenter.isLockScreenIconShow()));
    }

    /**
     * Pushes the listener to the sub-presenters, the right panel manager, the settings panel view
     * and its component, and the multi-view controls. Only presenters present at call time receive
     * it. The settings holder's panel must be a RightPanelView, or the cast throws.
     */
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.playerComponentClickListener = listener;
        if (topPresenter != null) {
            topPresenter.setPlayerComponentClickListener(listener);
        }
        if (middlePresenter != null) {
            middlePresenter.setPlayerComponentClickListener(listener);
        }
        if (bottomPresenter != null) {
            bottomPresenter.setPlayerComponentClickListener(listener);
        }
        if (rightPanelPresenter != null) {
            rightPanelPresenter.clickListener = listener;
            PlayerPanelPresenter settingHolder = rightPanelPresenter.settingPanel;
            if (settingHolder != null) {
                RightPanelView settingPresenter = (RightPanelView) settingHolder.panel;
                settingPresenter.clickListener = listener;
                RightSettingBaseComponent component = settingPresenter.settingComponent;
                if (component != null) {
                    component.setPlayerComponentClickListener(listener);
                }
            }
        }
        if (playerControls != null) {
            playerControls.setClickListener(listener);
        }
    }

    /**
     * Hides the controls (the base's hide path). Sub-presenters are hidden and listeners notified
     * before super. onPlayPanelHideV2 is sent only after super has run.
     */
    @Override
    public void setRightPanelVisible(boolean animate) {

        if (topPresenter != null) {
            topPresenter.hideComponent(animate);
        }
        if (middlePresenter != null) {
            middlePresenter.hideComponent(animate);
        }
        if (bottomPresenter != null) {
            bottomPresenter.hideComponent(animate);
        }

        if (panelController != null) {
            panelController.hidePlayPanel();
        }
        if (uiEventListener != null) {
            uiEventListener.onPlayPanelHide(true);
        }
        if (videoViewListener != null) {
            videoViewListener.onPlayerControllerShow(2, false);
        }
        if (bulletTimePresenter != null) {
            bulletTimePresenter.dismissBulletTimeView(false);
        }
        super.setRightPanelVisible(animate);
        if (uiEventListener != null) {
            uiEventListener.onPlayPanelHideV2(true);
        }
    }

    @Override
    public boolean isShowing() {
        boolean isTopPanelShown = (topPresenter != null && topPresenter.isShowing());
        boolean isBottomPanelShown = (bottomPresenter != null && bottomPresenter.isShowing());
        return isTopPanelShown || isBottomPanelShown;
    }

    @Override
    public void onShowSeekView(boolean animate) {
        if (bottomPresenter != null)
            bottomPresenter.onShowSeekView(animate);
    }

    /**
     * After a bitstream switch (BitstreamPanel) and on resume: refreshes the rate button's text.
     */
    @Override
    public void resetRightPanel() {
        if (bottomPresenter != null)
            bottomPresenter.updateComponentText(ComponentSpec.makeLandscapeComponentSpec(16777216L));
    }

    /**
     * The auto-hide timer is armed only while playing with the controls visible. Pausing or hidden
     * controls cancel it, so paused controls stay on screen.
     */
    public void updatePlayBtnState(boolean isPlaying) {
        if (isPlaying && isShowing()) {
            scheduleAutoHide();
        } else {
            cancelAutoHide();
        }
        if (bottomPresenter != null) {
            bottomPresenter.updatePlayBtnState(isPlaying);
        }
        if (middlePresenter != null) {
            middlePresenter.updatePlayBtnState(isPlaying);
        }
        if (playerControls != null) {
            playerControls.onPlayStateChanged(isPlaying);
        }
    }

    @Override
    public long getAutoHideDelay() {
        // 5000 ms is the fallback when there is no bottom bar.
        return bottomPresenter == null ? 5000 : bottomPresenter.getHideControlTime();
    }

    @Override
    public boolean isFullScreenMode() {
        if (isLockPanelShowing()) {
            return false;
        }
        Long landscapeGestureConfig = viewConfig.getLandscapeGestureConfig();
        if (landscapeGestureConfig != null) {
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(landscapeGestureConfig),
                    32L);
        }
        return true;
    }

    @Override
    public boolean isSeekable() {
        if (isLockPanelShowing()) {
            return false;
        }
        Long landscapeGestureConfig = viewConfig.getLandscapeGestureConfig();
        if (landscapeGestureConfig != null) {
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(landscapeGestureConfig),
                    256L);
        }
        return true;
    }

    @Override
    public boolean isLockPanelShowing() {
        return middlePresenter != null && middlePresenter.isLockedOrientation();
    }

    @Override
    public boolean isLockedOrientation() {
        return middlePresenter != null && middlePresenter.isLockedOrientation();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (player != null) {
            Integer widthObj = Integer.valueOf(width);
            Integer heightObj = Integer.valueOf(height);
            QYVideoView videoView = ((VideoPlayerModel) player).qyVideoView;
            if (videoView != null) {
                videoView.setVideoViewOffset(widthObj, heightObj);
            }
        }
    }

    @Override
    public void onPanelShown() {
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(4194304L);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, null);
        }
    }

    @Override
    public void onPanelDismissed() {
        if (playerComponentClickListener != null) {
            long componentSpec = ComponentSpec.makeLandscapeComponentSpec(32768L);
            playerComponentClickListener.onPlayerComponentClicked(componentSpec, null);
        }
    }

    @Override
    public void refreshPanels() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void release() {
        isReleased = true;
        super.release();
        uiHandler.removeCallbacksAndMessages(null);
        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller != null) {
            if (controller.dismissHandler != null) {
                controller.dismissHandler.removeCallbacksAndMessages(null);
            }

            controller.dismissHandler = null;
            controller.tipInfo = null;
            controller.guidances = null;
        }

        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.clearAnimation();
        }

        if (topPresenter != null) {
            topPresenter.release();
            topPresenter = null;
        }
        if (middlePresenter != null) {
            middlePresenter.release();
            middlePresenter = null;
        }
        if (bottomPresenter != null) {
            bottomPresenter.release();
            bottomPresenter = null;
        }

        if (playerControls != null) {
            playerControls.release();
        }

        if (bulletTimePresenter != null) {
            DebugLog.infoFormat("{BulletTimePresenter}", "release");
            bulletTimePresenter.tileMap.clear();
            // The presenter's callback was cleared here.
        }

        previewImageCallback = null;
    }

    @Override
    public boolean isLiveStream() {
        if (isLockPanelShowing()) {
            return false;
        }
        Long landscapeGestureConfig = viewConfig.getLandscapeGestureConfig();
        if (landscapeGestureConfig != null) {
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(landscapeGestureConfig),
                    128L);
        }
        return true;
    }

    @Override
    public boolean isAdPlaying() {
        Long landscapeGestureConfig = viewConfig.getLandscapeGestureConfig();
        if (landscapeGestureConfig != null) {
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(landscapeGestureConfig),
                    16L);
        }
        return true;
    }

    @Override
    public void onViewportChanged(ViewportChangeInfo viewportChangeInfo, boolean animate) {
        boolean isShowControl = PlayTools.isLandFullScreenMode(viewportChangeInfo);

        if (isShowControl) {
            if (aiFastForwardPresenter != null) {
                aiFastForwardPresenter.requestAiGuidance();
            }
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isReleased) {
                        return;
                    }
                    if (animate && PlayTools.isLandFullScreen(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode())) {
                        DebugLog.debugFormat("LandscapeViewPresenterImpl", "onPlayViewportChanged postDelayed showPanel false");
                        showControls(false);
                        return;
                    }
                    setRightPanelVisible(false);
                    DebugLog.debugFormat("LandscapeViewPresenterImpl", "onPlayViewportChanged postDelayed hidePanel false");
                }
            }, 10);
            // On an animated entry, the bottom bar is brought up to the current position at once
            // instead of waiting for the next tick.
            if (animate) {
                if (player != null) {
                    onProgressChanged(((VideoPlayerModel) player).getCurrentPosition());
                }
            }
            if (bottomPresenter != null) {
                bottomPresenter.refreshHotCurveIfNecessary();
                bottomPresenter.setTitleTailPointIfNecessary();
            }
        } else {
            setRightPanelVisible(false);
            DebugLog.debugFormat("LandscapeViewPresenterImpl", "onPlayViewportChanged port hidePanel false");
            hideRightPanel(false);
            onLongPressReleased(null);
            RightPanelManager rightPanelPresenter = this.rightPanelPresenter;
            if (rightPanelPresenter != null) {
                SparseArray<PanelContract> panelCache = rightPanelPresenter.panelCache;
                if (panelCache != null && panelCache.size() > 0) {
                    PanelContract panel = panelCache.get(1);
                    if (panel != null) {
                        panel.onViewportChanged(viewportChangeInfo, animate);
                    }
                }
            }
            hideAllPanels();
        }

        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller != null) {
            AiFastForwardPopup popup = controller.popup;
            // A showing AI popup is closed and its tip dropped only when leaving land full screen.
            if (!isShowControl && popup.isShowing()) {
                controller.tipInfo = null;
                popup.dismiss();
            }
        }

        if (uiEventListener != null) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("KEY_SCREEN_ORIENTATION_LAND", isShowControl);
                uiEventListener.onIVGMultiViewEvent(3, jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showControls(boolean animate) {
        DebugLog.debugFormat("VideoConfigController", "showPanel withAnim" + animate);
        boolean isShowingMultipleSyncView = (uiEventListener != null) && uiEventListener.isShowMultipleSyncView();
        boolean isMultiViewPanelShowing = (playerControls != null && playerControls.isAvailable());
        boolean isInSplitScreenMode = (panelController != null && panelController.isInSplitScreenMode());
        boolean isInBulletTimeMode = (bulletTimePresenter != null && bulletTimePresenter.playerPresenter.isInBulletTimeMode());

        if ((middlePresenter == null || !middlePresenter.isLockedOrientation()) &&
                (topPresenter == null || !topPresenter.isAdShowing()) && !isShowingMultipleSyncView && !isMultiViewPanelShowing && !isInSplitScreenMode && !isInBulletTimeMode) {
            if (topPresenter != null) {
                topPresenter.showComponent(animate);
            }
            if (middlePresenter != null) {
                middlePresenter.showComponent(animate);
            }
            if (bottomPresenter != null) {
                bottomPresenter.showComponent(animate);
            }
            if (panelController != null) {
                panelController.showPlayPanel();
            }
            if (uiEventListener != null) {
                uiEventListener.onPlayPanelShow(true);
            }
            if (videoViewListener != null) {
                videoViewListener.onPlayerControllerShow(2, true);
            }
            if (bulletTimePresenter != null) {
                bulletTimePresenter.dismissBulletTimeView(true);
            }
            super.showControls(animate);
        }
    }

    @Override
    public int getPlayViewportMode() {
        if (player != null) {
            return ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode();
        }
        return 2;
    }

    /**
     * true shows the lock widgets (top locked view, lock icon, lock seek bar) and false hides
     * them. Any pending hide is removed first, and showing posts a fresh 5000 ms hide, so each tap
     * on the locked screen restarts the timer. A piecemeal box that is showing is then
     * repositioned. actionHelper must be a PiecemealController, or the cast throws.
     */
    public void showOrHideLockScreenUi(boolean isAutoSwitch) {
        scheduleLockScreenHide(false);

        if (topPresenter != null) {
            topPresenter.showOrHideLockedView(isAutoSwitch);
        }
        if (middlePresenter != null) {
            middlePresenter.showOrHideLockedScreenIcon(isAutoSwitch);
        }
        if (bottomPresenter != null) {
            bottomPresenter.showOrHideLockScreenSeekBar(isAutoSwitch);
        }
        if (isAutoSwitch) {
            scheduleLockScreenHide(true);
        }

        if (videoPlayerPresenter != null) {
            VideoPlayerPresenter presenter = videoPlayerPresenter;
            PiecemealPlayerListener h = presenter.actionHelper;
            if (h != null) {
                PiecemealBoxManager m = ((PiecemealController) h).boxController;
                if (m != null && m.isBoxShowing()) {
                    m.adjustBoxPosition(m.context.isControllerShowing(), isAutoSwitch);
                }
            }
        }
    }

    @Override
    public void showRightPanel(int panelId) {
        RightPanelManager manager = rightPanelPresenter;
        if (manager != null) {
            boolean anim = true;
            if (viewConfig != null && viewConfig.getVideoViewPropertyConfig() != null) {
                anim = viewConfig.getVideoViewPropertyConfig().isNeedAnim();
            }
            PanelContract contract = manager.getPanel(panelId, null);
            manager.hiding = false;
            if (contract != null) {
                manager.hideAllPanels(0, true);
                manager.showPanel(panelId, contract, anim, null);
            }
        }
        if (maskLayerComponentListener != null) {
            maskLayerComponentListener.onShowRightPanel(panelId);
        }
        setRightPanelVisible(true);
    }

    @Override
    public boolean isShowingRightPanel() {
        if (rightPanelPresenter != null) {
            return rightPanelPresenter.visible;
        }
        return false;
    }

    @Override
    public void hideRightPanel(boolean forceUi) {
        if (rightPanelPresenter != null) {
            rightPanelPresenter.hideAllPanels(0, forceUi);
        }
    }

    @Override
    public boolean isGestureDisabled() {
        if (panelController != null) {
            if (panelController.isInSplitScreenMode()) {
                return true;
            } else if (panelController.isInScreamNightMode()) {
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isSeekingInProgress() {
        AiFastForwardController controller = aiFastForwardPresenter;
        if (controller != null) {
            boolean isShowingAiTips = false;
            if (player != null) {
                VideoPlayerPresenter presenter = ((VideoPlayerModel) player).videoPlayerPresenter;
                BaseBoxProvider currentShowingBox = presenter != null ? presenter.getCurrentShowingCommonBox() : null;
                if (currentShowingBox != null) {
                    VideoPlayerPresenter presenter1 = ((VideoPlayerModel) player).videoPlayerPresenter;
                    isShowingAiTips = "ai_fast_forward_tip".equals((presenter1 != null ? presenter1.getCurrentShowingCommonBox() : null).title);
                }
            }
            if (controller.hasUpcomingGuidance(0) && (controller.popup.isShowing() || isShowingAiTips)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showHDRorDVIntroduceView(boolean showAnim) {
        if (uiEventListener != null) {
            uiEventListener.showHDRorDVIntroduceView(showAnim);
        }
    }

    /**
     * The new speed is applied to the video view, stored in the view status, and reported to the
     * presenter, or none of this happens when either the video view or the presenter is missing,
     * so the three never disagree. The isLongPress argument does not change what happens.
     */
    public void setPlaySpeedInternal(int speed, boolean isLongPress) {
        if (player != null) {
            VideoPlayerModel playerModel = (VideoPlayerModel) player;
            QYVideoView videoView = playerModel.qyVideoView;
            if (videoView != null && playerModel.videoPlayerPresenter != null) {
                videoView.changeVideoSpeed(speed);
                playerModel.videoViewStatus.setPlaySpeed(speed);
                playerModel.videoPlayerPresenter.onSpeedChanging(speed);
            }
        }
    }

    @Override
    public BaseDao createSeekView() {
        if (player != null && seekView == null) {
            PlayerInfo playerInfo = ((VideoPlayerModel) player).getPlayerInfo();
            PlayerVideoInfo playerVideoInfo = playerInfo != null ? playerInfo.getVideoInfo() : null;

            DownloadObject downloadObject = ((VideoPlayerModel) player).getDownloadObject();

            boolean interceptShowPreView = false;
            if (uiEventListener != null) {
                interceptShowPreView = uiEventListener.interceptShowPreViewImage();
            }

            if (playerVideoInfo != null && playerVideoInfo.getPreViewImg() != null &&
                    !StringUtils.isEmpty(playerVideoInfo.getPreViewImg().pre_img_url) && downloadObject == null
                    && (player != null ? !PlayTools.isVerticalMode(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode()) : true) && !interceptShowPreView) {
                seekView = new PlayerSeekViewWithPreImg(rootLayout, playerVideoInfo.getPreViewImg(), null, this);
            } else if (downloadObject != null && !StringUtils.isEmpty(downloadObject.preImgUrl)
                    && (player != null ? !PlayTools.isVerticalMode(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode()) : true) && !interceptShowPreView) {
                // The offline preview is assembled from the download object's URL, rule, interval
                // and duration, with the duration truncated to int, and initIndexSize is called
                // once these are all set.
                PreviewImage previewImage = new PreviewImage();
                previewImage.preImgUrl(downloadObject.preImgUrl).rule(downloadObject.preImgRule)
                        .interval(downloadObject.preImgInterval)
                        .duration((int) downloadObject.videoDuration).initIndexSize();
                seekView = new PlayerSeekViewWithPreImg(rootLayout, previewImage, downloadObject, this);
            } else {
                seekView = new SeekPreviewView(rootLayout, this);
            }
            // Hot info is attached to whichever variant was created.
            seekView.updateHotInfo(PlayerInfoUtils.getVideoHotInfo(((VideoPlayerModel) player).getPlayerInfo()));
        }
        return seekView;
    }
}
