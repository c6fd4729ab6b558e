/*
 * Wraps a PlayerControls and runs a multi-view player mode. Most overrides forward straight to the
 * wrapped player. Several inherited hooks do multi-view work instead: skipAd opens the mode,
 * dismissPanel closes it, and setScreenLocked and setVolume seek. showTitle, showSubtitle and
 * showToast parse JSON status strings. Open, close and seek requests go to the wrapped player as
 * JSON through showMessage, with message 2038 or 106. Questions about sync blocks go to
 * multiViewCallback. The constructor accepts only a MultiViewSyncListener, so the casts to that
 * type hold. mIsOpeningMultiMode, mIsSwitchingViewpoint, viewpointId and subVideoType are shared
 * between the open, seek and result methods. Most pingbacks pick a "KTdsj" or "KTbw" key family
 * from isPlaying().
 */
package app.player.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import java.util.HashMap;
import java.util.List;

import app.control.PlayerControlView;
import app.landscape.LandscapeViewPresenterImpl.MultiViewSyncListener;
import app.model5.IdentifiedItem;
import app.model5.Placeholder;
import app.multiview.PlayerControls;
import app.multiview.SeekBarControls;
import app.player.pingback.PingbackSender;
import debug.DebugLog;
import player.base.CommonBox;
import player.controller.OnlyYouRepository;
import player.controller.StarInfoCollection;
import player.star.PeopleAdapter.PeopleSelectListener;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.ViewPoint;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

public final class IvgMultiplePerspectivePresenter extends PlayerControls {
	private static final String TAG = "IVGMultiplePerspectivePresenter";

	/**
	 * Used only when opening outside full screen; opening in full screen sends a duration of 0.
	 */
	private static final int START_ROTATE_ANIMATION_DURATION = 500;
	/**
	 * Always sent as the close animation duration by dismissPanel.
	 */
	private static final int END_ROTATE_ANIMATION_DURATION = 500;

	@NonNull
	public final PlayerControls player;

	/**
	 * Set by skipAd and seekInMultiView, and cleared by showTitle, showSubtitle, showToast and
	 * dismissPanel. While it is true, skipAd returns early and viewpoint selection is refused.
	 */
	public boolean mIsOpeningMultiMode;
	/**
	 * Set by peopleSelectListener.onSelect and cleared by hideSwitchingTip and dismissPanel. While
	 * it is true, further selections are refused.
	 */
	public boolean mIsSwitchingViewpoint;
	/**
	 * skipAd sets this to true when it opens outside full screen, the case that gets the 500 ms
	 * animation.
	 */
	public boolean mIsAnimationPending;
	/**
	 * setSubVideoType and dismissPanel reset this to "". When it is empty, a status-0 result in
	 * showTitle sends the item-select pingback with position -1.
	 */
	public String viewpointId;
	@NonNull
	public final MultiViewCallback multiViewCallback;
	/**
	 * Starts at 2, and the result methods set it to 1 or 2. Event 5 of createExtraInfo reports it
	 * back under KEY_SUB_VIDEO_TYPE.
	 */
	public int subVideoType = 2;

	/**
	 * The listener becomes multiViewCallback, and this instance is then passed to the wrapped
	 * player's handlePlayerEvent.
	 */
	public IvgMultiplePerspectivePresenter(@NonNull PlayerControls player, @NonNull MultiViewSyncListener multiViewSyncListener) {
		this.player = player;
		multiViewCallback = multiViewSyncListener;
		player.handlePlayerEvent(this);
	}

	/**
	 * If the player is not available, the message is only shown as a toast. Otherwise a non-empty
	 * message is written into the title view, centred, given a 15 dp bottom margin and made
	 * visible. An empty message does nothing. The title view is cast to TextView.
	 */
	public void showTip2(String message) {
		if (!player.isAvailable()) {
			player.showToast(message);
			return;
		}

		if (!TextUtils.isEmpty(message)) {
			final View titleView = player.getTitleView();
			if (null != titleView) {
				((TextView) titleView).setText(message);
				((TextView) titleView).setGravity(Gravity.CENTER);
				ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
				// The bottom margin is set only when the layout params carry margins. Other params
				// leave the margin as it is.
				if (layoutParams instanceof ViewGroup.MarginLayoutParams)
					((ViewGroup.MarginLayoutParams) titleView.getLayoutParams()).bottomMargin = PlayTools.dpTopx(15);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Resets the seek-bar controller when the wrapped player has one, and does nothing otherwise.
	 */
	public void removeScreenControlLayout() {
		DebugLog.debug(TAG, " removeScreenControlLayout ");

		final SeekBarControls controller = player.getController();
		if (controller != null) {
			controller.reset();
		}
	}

	@Override
	public void onOrientationChanged() {
		player.onOrientationChanged();
		player.handlePlayerEvent(this);
	}

	@Override
	public void setScreenLocked(boolean landscape) {
		final long currentTime = player.getCurrentPosition();
		final PlayerControlView playerControlView = ((MultiViewSyncListener) multiViewCallback).playerControlView;
		long nextMultipleStartTime = 0L;
		if (playerControlView.uiEventListener != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("KEY_CURRENT_PLAY_POSITION", currentTime);
				JSONObject result = playerControlView.uiEventListener.getIVGMultipleData(6, jsonObject);
				if (result != null)
					nextMultipleStartTime = result.optLong("KEY_NEXT_MULTIPLE_START_TIME");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (nextMultipleStartTime != 0L) {
			// The long start time is narrowed to int before the seek.
			seekInMultiView((int) nextMultipleStartTime);
			hideBuffer();
			if (landscape) {
				PingbackSender.sendClickPingback("KTbw_s_ply", "KTbw_s_bokong", "KTbw_s_next", PlayerInfoUtils.getTvId(player.getPlayerInfo()), null);
			} else {
				PingbackSender.sendClickPingback("KTbw_ply", "KTbw_bokong", "KTbw_next", PlayerInfoUtils.getTvId(player.getPlayerInfo()), null);
			}
		}
	}

	@Override
	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public void release() {
		player.release();
	}

	@Override
	public boolean isLoading() {
		return player.isLoading();
	}

	@Override
	public boolean isAdShowing() {
		return player.isAdShowing();
	}

	@Override
	public boolean isLiveStream() {
		return player.isLiveStream();
	}

	@Override
	public boolean isPlaying() {
		final long currentTime = player.getCurrentPosition();
		return ((MultiViewSyncListener) multiViewCallback).isInSyncBlock(currentTime);
	}

	@Override
	public boolean canSeekTo(int position) {
		return ((MultiViewSyncListener) multiViewCallback).isInSyncBlock(position);
	}

	@Override
	public boolean isDrmProtected() {
		return player.isDrmProtected();
	}

	@Override
	public boolean isCompleted() {
		return player.isCompleted();
	}

	@Override
	public boolean isSeeking() {
		return player.isSeeking();
	}

	@Override
	public boolean isSubtitleOn() {
		final long currentTime = player.getCurrentPosition();
		return ((MultiViewSyncListener) multiViewCallback).hasNextSyncBlock(currentTime);
	}

	@Override
	public boolean isFullScreen() {
		return player.isFullScreen();
	}

	@Override
	public boolean isPaused() {
		return player.isPaused();
	}

	@Override
	public String getAlbumId() {
		return player.getAlbumId();
	}

	@Override
	public QYVideoInfo getVideoInfo() {
		return player.getVideoInfo();
	}

	@Override
	public boolean isTrackSupported(int trackType) {
		return ((MultiViewSyncListener) multiViewCallback).hasNextSyncBlock(trackType);
	}

	@Override
	public int[][] getSegments() {
		return player.getSegments();
	}

	@Override
	public void previousEpisode() {
		player.previousEpisode();
	}

	@Override
	public void nextEpisode() {
		player.nextEpisode();
	}

	@Override
	public void playNext() {
		player.playNext();
	}

	@Override
	public OnlyYouRepository getRateController() {
		return player.getRateController();
	}

	/** The selected star's view points (the rate controller's list under its starId), null when there are none. */
	public List<ViewPoint> getViewPoints() {
		StarInfoCollection collection = (StarInfoCollection) getRateController();
		if (collection == null || TextUtils.isEmpty(collection.starId) || collection.starsByKey == null) {
			return null;
		}
		return collection.starsByKey.get(collection.starId);
	}

	@Override
	public void replay() {
		player.replay();
	}

	@Override
	public void restart() {
		final boolean isPlaying = isPlaying();
		String multipleKey = isPlaying ? "KTdsj_s_lock" : "KTbw_s_lock";
		String blockKey = isPlaying ? "KTdsj_s_bokong" : "KTbw_s_bokong";
		String rseatKey = isPlaying ? "KTdsj_s_ply" : "KTbw_s_ply";
		PingbackSender.sendClickPingback(rseatKey, blockKey, multipleKey, PlayerInfoUtils.getTvId(player.getPlayerInfo()), null);
	}

	@Override
	public void setSpeed(int speed) {
		player.setSpeed(speed);
	}

	@Override
	public void resetState() {
		player.resetState();
	}

	@Override
	public void setTouchEnabled(boolean touchEnabled) {
		player.setTouchEnabled(touchEnabled);
	}

	@Override
	public void setVolume(int volume) {
		seekInMultiView(volume);
	}

	@Override
	public String getMessage() {
		return "立即观看";
	}

	@Override
	public void stop() {
		final boolean isPlaying = isPlaying();
		String multipleKey = isPlaying ? "KTdsj_s_back" : "KTbw_s_back";
		String blockKey = isPlaying ? "KTdsj_s_bokong" : "KTbw_s_bokong";
		String rseatKey = isPlaying ? "KTdsj_s_ply" : "KTbw_s_ply";
		PingbackSender.sendClickPingback(rseatKey, blockKey, multipleKey, PlayerInfoUtils.getTvId(player.getPlayerInfo()), null);
	}

	@Override
	public void setTitleText(String titleText) {
		player.setTitleText(titleText);
	}

	@Override
	public void showPanel(Placeholder multipleSyncData) {
		DebugLog.debugFormat(TAG, " setIVGMultipleSyncData multipleSyncData = ",
				"MultipleSyncData{mInteractId='null', mMultipleSyncRightBg='null', rightImgList=null, textList=null, sidList=null, mScreenHashMap=null}");
	}

	@Override
	public void refresh() {
		player.refresh();
		SeekBarControls controller = player.getController();
		if (controller != null)
			controller.setSeekBarEnabled(false);
	}

	@Override
	public void showControls() {
		player.showControls();
	}

	@Override
	public void hidePanel() {
		player.hidePanel();
	}

	@Override
	public void mute() {
		String multipleKey = isPlaying() ? "KTdsj_s_ply" : "KTbw_s_ply";
		PingbackSender.sendShowPingback(multipleKey, "", PlayerInfoUtils.getTvId(player.getPlayerInfo()));
	}

	@Override
	public String getTitleText() {
		final long currentTime = player.getCurrentPosition();
		int multipleCount = 0;
		final PlayerControlView playerControlView = ((MultiViewSyncListener) multiViewCallback).playerControlView;
		if (playerControlView.uiEventListener != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("KEY_CURRENT_PLAY_POSITION", currentTime);
				JSONObject result = playerControlView.uiEventListener.getIVGMultipleData(7, jsonObject);
				if (result != null)
					multipleCount = result.optInt("KEY_NEXT_MULTIPLE_COUNT");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "前方有" + multipleCount + "个\"看TA\"片段";
	}

	@Override
	public void showError(PlayerErrorV2 playerError) {
		player.showError(playerError);
	}

	@Override
	public void onDismiss() {
		DebugLog.debugFormat(TAG, " setZoomInScreenId = ", null);
	}

	@Override
	public void hideLockIcon() {
		player.hideLockIcon();
	}

	@Override
	public void dispatchTouch(MotionEvent event) {
		player.dispatchTouch(event);
	}

	@Override
	public void hideControls() {
		final String tvId = PlayerInfoUtils.getTvId(player.getPlayerInfo());
		PingbackSender.sendShowPingback(isPlaying() ? "KTdsj_ply" : "KTbw_ply", "", tvId);
	}

	/**
	 * position is zero-based, and the seat is position + 1. The -1 sent by showTitle gives
	 * "KTdsj_0" when the player is available and "KTdsj_s_0" when it is not. Every call adds the
	 * extra pair a=multva.
	 */
	public void sendItemSelectPingback(final int position) {
		DebugLog.debugFormat(TAG, " sendItemSelectPingback position = ", String.valueOf(position));
		final boolean isAvailable = player.isAvailable();
		final String tvid = PlayerInfoUtils.getTvId(player.getPlayerInfo());
		final HashMap<String, String> others = new HashMap<String, String>(1);
		others.put("a", "multva");
		if (isAvailable) {
			PingbackSender.sendClickPingback("KTdsj_" + "ply", "KTdsj_" + "bokong", "KTdsj_" + (position + 1), tvid, others);
		} else {
			PingbackSender.sendClickPingback("KTdsj_" + "s_ply", "KTdsj_" + "s_bokong", "KTdsj_" + 's' + '_' + (position + 1), tvid, others);
		}
	}

	/**
	 * Undoes what a selection or open put on screen: it clears the cover image and the switching
	 * flag and hides the title view that showTip2 showed.
	 */
	public void hideSwitchingTip() {
		player.setCoverImage(null);
		mIsSwitchingViewpoint = false;

		final View titleView = player.getTitleView();
		if (titleView != null)
			titleView.setVisibility(View.GONE);
	}

	/**
	 * Returns the UI listener's progress-bar data, or null when there is no listener.
	 */
	public Object getProgressBarData() {
		MultiViewSyncListener multiViewCallback = (MultiViewSyncListener) this.multiViewCallback;
		DefaultUIEventListener uiEventListener = multiViewCallback.playerControlView.uiEventListener;
		if (null != uiEventListener)
			return uiEventListener.getIVGMultipleProgressBarData();
		return null;
	}

	@Override
	public void onResume() {
		player.onResume();
	}

	@Override
	public JSONObject createExtraInfo(int event, @Nullable JSONObject data) {
		if (event == 5) {
			final JSONObject json = new JSONObject();
			try {
				json.put("KEY_SUB_VIDEO_TYPE", this.subVideoType);
			} catch (JSONException e) {
				e.printStackTrace();
				// If the type cannot be put into the JSON, null is returned instead of a partial
				// object.
				return null;
			}
			return json;
		}

		if (event == 6) {
			if (null != data) {
				// A missing key counts as type 2.
				final int subVideoType = data.optInt("KEY_SUB_VIDEO_TYPE", 2);
				setSubVideoType(subVideoType);
				DebugLog.debugFormat(TAG, " rateChanged = ", player.isEnabledFor(false));
				player.onReset();
			}
			return null;
		}

		if (event == 1) {
			showTip();
			return null;
		}

		if (event == 7) {
			DebugLog.debug(TAG, " ON_ENTER_FOREGROUND ");
			if (player.isLoading() && player.isFullScreen() && isPlaying()) {
				hideBuffer();
				DebugLog.debug(TAG, " ON_ENTER_FOREGROUND start ");
			}
		}

		return null;
	}

	@Override
	public void pause2() {
		final long currentTime = player.getCurrentPosition();
		TextUtils.isEmpty(viewpointId);

		boolean isFullScreen = player.isFullScreen();
		((MultiViewSyncListener) multiViewCallback).updateSyncData((int) currentTime, isFullScreen);

		String str = null;
		if (TextUtils.isEmpty(str)) {
			str = "";
			TextUtils.isEmpty(str);
		}
		final String tvId = PlayerInfoUtils.getTvId(player.getPlayerInfo());
		if (isPlaying()) {
			PingbackSender.sendKtClickPingback("KTdsj_back", str, currentTime, tvId);
		} else {
			PingbackSender.sendKtClickPingback("KTbw_back", str, currentTime, tvId);
		}
	}

	@Override
	public void setMute(boolean mute) {
		player.setMute(mute);
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying) {
		player.onPlayStateChanged(isPlaying);
	}

	/**
	 * Controls are shown only when the type actually changes, so the stored value is assigned
	 * last. this.refresh() disables the seek bar, viewpointId is cleared and the seek-bar
	 * controller is reset for either type.
	 */
	public void setSubVideoType(int subVideoType) {
		if (this.subVideoType != subVideoType) {
			player.setControlsVisible(true);
		}

		DebugLog.debugFormat(TAG, " onSubVideoTypeChanged subVideoType = ", String.valueOf(subVideoType));
		DebugLog.debug(TAG, " setRecyclerViewNoAdapter ");
		this.refresh();
		viewpointId = "";
		if (subVideoType == 1) {
			removeScreenControlLayout();
		} else {
			removeScreenControlLayout();
		}

		DebugLog.debugFormat(TAG, " onSubVideoTypeChanged handleScreenInfo subVideoType = ", String.valueOf(subVideoType));
		// Must stay after the comparison at the top, or the change check would always compare a
		// value with itself.
		this.subVideoType = subVideoType;
	}

	@Override
	public void setPreviewMode(boolean previewMode) {
		player.setPreviewMode(previewMode);
	}

	@Override
	public void setNextEnabled(boolean nextEnabled) {
		// After forwarding, the seek-bar controller is reset whatever the type.
		player.setNextEnabled(nextEnabled);
		if (subVideoType == 1) {
			removeScreenControlLayout();
		} else {
			removeScreenControlLayout();
		}
		DebugLog.debugFormat(TAG, " onOrientionChange4MultiView2Mode handleScreenInfo mSubVideoType = ", String.valueOf(subVideoType));
	}

	@Override
	public void setClickListener(IPlayerComponentClickListener clickListener) {
		player.setClickListener(clickListener);
	}

	@Override
	public void hideLoading() {
		player.hideLoading();
	}

	@Override
	public void hideTip() {
		player.hideTip();
	}

	/**
	 * Opens multi-view mode. mIsOpeningMultiMode blocks re-entry until showTitle, showSubtitle or
	 * showToast clears it. getSegments() must return at least two rows of four ints, the view and
	 * the zoom area; fewer rows throw ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void skipAd() {
		// With segments {{0,0,1920,1080},{100,50,800,450}} outside full screen, it sends 2038 with
		// {"open":1,"viewpoint_id":"","view":[[0,0,1920,1080],[100,50,800,450]],"animation_duration":500}.
		DebugLog.debugFormat(TAG, " openMultiViewMode  mIsOpeningMultiMode = ", mIsOpeningMultiMode);
		if (mIsOpeningMultiMode)
			return;

		// The flag is raised before any other work, so a repeated call returns at once until a
		// result method clears it.
		mIsOpeningMultiMode = true;
		onResume();
		final int[][] view = player.getSegments();
		final int left = view[0][0];
		final int top = view[0][1];
		final int right = view[0][2];
		final int bottom = view[0][3];

		final int zoomAreaLeft = view[1][0];
		final int zoomAreaTop = view[1][1];
		final int zoomAreaRight = view[1][2];
		final int zoomAreaBottom = view[1][3];

		final boolean isFullScreen = player.isFullScreen();
		final boolean hasIvgInteractedROse = isPlaying();
		if (!hasIvgInteractedROse) {
			DebugLog.debugFormat(TAG, " rateChanged = ", player.isEnabledFor(false));
		}
		mIsAnimationPending = !isFullScreen;
		// The sync data is updated and the callback told of entry before the open message goes
		// out.
		final int   currentTime = (int) player.getCurrentPosition();
		((MultiViewSyncListener) multiViewCallback).updateSyncData(currentTime, isFullScreen);
		((MultiViewSyncListener) multiViewCallback).onEnterOrExitMultiView(true);
		final int animationDuration = isFullScreen ? 0 : START_ROTATE_ANIMATION_DURATION;
		final String sscale = "{\"open\":1,\"viewpoint_id\":\"\",\"view\":[[" + left + "," + top + "," + right + ',' + bottom + "],[" + zoomAreaLeft + ',' + zoomAreaTop + ',' + zoomAreaRight + ',' + zoomAreaBottom + "]],\"animation_duration\":" + animationDuration + "}";
		showMessage(2038, sscale);
		DebugLog.debugFormat(TAG, " openMultiViewMode data = ", sscale);
		setDanmakuEnabled(true);
	}

	@Override
	public void showTitle(String data) {
		DebugLog.debugFormat(TAG, " onIVGMultipeBigcoreCallback data = ", data);
		mIsOpeningMultiMode = false;

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject root = new JSONObject(data);
				int status = root.optInt("status", 2);
				if (status == 0) {
					if (TextUtils.isEmpty(viewpointId)) {
						sendItemSelectPingback(-1);
					}

					setSubVideoType(1);
					hideSwitchingTip();
				} else if (status == 3) {
					setSubVideoType(2);
					hideSwitchingTip();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showSubtitle(String data) {
		mIsOpeningMultiMode = false;
		DebugLog.debugFormat(TAG, " onIVGMultipeBigcoreFailCallback data = ", data);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject root = new JSONObject(data);
				int sreasonReason = root.optInt("reason");
				if (sreasonReason == 3) {
					setSubVideoType(1);
					hideSwitchingTip();
					return;
				}
				if (sreasonReason == 2) {
					ToastUtils.defaultToast(QyContext.getAppContext(), "传入的视角ID无效，打开多视角失败");
					final SeekBarControls controller = player.getController();
					if (controller != null)
						controller.stopSeekBar();
					hideSwitchingTip();
					return;
				}

				if (sreasonReason == 7) {
					String toast = "切换的视角ID和当前视角ID不在同一个时间区间，切换失败";
					ToastUtils.defaultToast(QyContext.getAppContext(), toast);
					final SeekBarControls controller = player.getController();
					if (controller != null)
						controller.stopSeekBar();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		hideSwitchingTip();
	}

	@Override
	public void showToast(String data) {
		DebugLog.debugFormat(TAG, " onIVGMultipeSeekSuccessCallback data = ", data);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject root = new JSONObject(data);
				int status = root.optInt("sub_video_type", 2);
				if (status == 1) {
					setSubVideoType(1);
				} else {
					setSubVideoType(2);
					DebugLog.debugFormat(TAG, " rateChanged = ", player.isEnabledFor(false));
					player.onReset();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mIsOpeningMultiMode = false;
		hideSwitchingTip();
	}

	@Override
	public void setFullScreen(boolean landscape) {
		final boolean isPlaying = isPlaying();
		String multipleKey = isPlaying ? "KTdsj_s_ply" : "KTbw_s_ply";
		String blockKey = isPlaying ? "KTdsj_s_bokong" : "KTbw_s_bokong";
		String rseatKey = isPlaying ? "KTdsj_ply" : "KTbw_ply";
		String rseatBlockKey = isPlaying ? "KTdsj_bokong" : "KTbw_bokong";
		PingbackSender.sendShowPingback(landscape ? multipleKey : rseatKey, landscape ? blockKey : rseatBlockKey, PlayerInfoUtils.getTvId(player.getPlayerInfo()));
	}

	/**
	 * Refuses a selection while a switch or an open is in progress: it shows a wait tip and
	 * returns false. Otherwise it marks a switch in progress and shows the switching tip.
	 */
	private final PeopleSelectListener<IdentifiedItem> peopleSelectListener = new PeopleSelectListener<IdentifiedItem>() {

		@Override
		public boolean onSelect(int newPosition, IdentifiedItem people) {
			if (mIsSwitchingViewpoint || mIsOpeningMultiMode) {
				showTip2("视角切换中，请稍后再试");
				return false;
			}

			mIsSwitchingViewpoint = true;

			IvgMultiplePerspectivePresenter.this.showTip2("视角切换中");
			throw null;
		}

		@Override
		public void onCancel() {
			// A cancel during a switch or an open only shows the wait tip.
			if (mIsSwitchingViewpoint || mIsOpeningMultiMode) {
				showTip2("视角切换中，请稍后再试");
				return;
			}
		}
	};

	/**
	 * Raises the opening flag, so opens and selections are refused until a result method clears
	 * it. The sync data is updated with the target time. The UI listener gets event 8 before
	 * message 106 is sent. For time 90000 the message carries time 90000 and an empty
	 * viewpoint_id.
	 */
	public void seekInMultiView(int time) {
		MultiViewCallback multiViewCallback = this.multiViewCallback;
		mIsOpeningMultiMode = true;
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("time", time);
			String str = viewpointId;
			final boolean isFullScreen = player.isFullScreen();
			final MultiViewSyncListener multiViewSyncListener = (MultiViewSyncListener) multiViewCallback;
			multiViewSyncListener.updateSyncData(time, isFullScreen);

			final boolean isViewpointIdEmpty = TextUtils.isEmpty(str);
			String viewId = "";
			jsonObject.put("viewpoint_id", viewId);
			String json = jsonObject.toString();
			final DefaultUIEventListener uiEventListener = ((MultiViewSyncListener) multiViewCallback).playerControlView.uiEventListener;
			if (uiEventListener != null)
				uiEventListener.onIVGMultiViewEvent(8, null);
			showMessage(106, json);
			DebugLog.debugFormat(TAG, " seekInIVGMultiView data = ", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Position-based queries and notices about sync blocks. The presenter calls updateSyncData
	 * before each open, seek or pause2 report.
	 */
	public interface MultiViewCallback {
		void updateSyncData(int position, boolean inMultiViewMode);

		boolean hasNextSyncBlock(long position);

		boolean isInSyncBlock(long position);

		void onEnterOrExitMultiView(boolean enter);
	}

	@Override
	public void showMessage(int what, String data) {
		player.showMessage(what, data);
	}

	@Override
	public PlayerInfo getPlayerInfo() {
		return player.getPlayerInfo();
	}

	@Override
	public void setLockScreen(boolean landscape) {
		player.setLockScreen(landscape);
	}

	@Override
	public void toggleLock() {
		player.toggleLock();
	}

	@Override
	public void setDanmakuEnabled(boolean enable) {
		player.setDanmakuEnabled(true);
	}

	@Override
	public void hideMenu() {
		player.hideMenu();
	}

	@Override
	public void hideBuffer() {
		player.hideBuffer();
	}

	@Override
	public void showNetworkError() {
		// Registers with the player again, clears the cover image, then forwards the network
		// error.
		onOrientationChanged();
		player.setCoverImage(null);
		player.showNetworkError();
	}

	@Override
	public void showTip() {
		player.showTip();
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public void setPlaybackListener(CommonBox listener) {
		player.setPlaybackListener(listener);
	}

	/**
	 * Local state is reset before the close message 2038 with open 0 and a 500 ms animation.
	 * onEnterOrExitMultiView(false) runs only if building the JSON succeeds. Loading is cleared and
	 * onPrepare() runs in every case.
	 */
	@Override
	public void dismissPanel() {
		DebugLog.debug(TAG, " closeMultiViewMode ");
		JSONObject jsonObject = new JSONObject();
		player.setCoverImage(null);
		mIsSwitchingViewpoint = false;
		// This goes through refresh and the seek-bar reset before the close message is sent.
		setSubVideoType(2);
		viewpointId = "";
		mIsOpeningMultiMode = false;
		hideMenu();
		try {
			jsonObject.put("open", 0);
			jsonObject.put("animation_duration", END_ROTATE_ANIMATION_DURATION);
			showMessage(2038, jsonObject.toString());
			((MultiViewSyncListener) multiViewCallback).onEnterOrExitMultiView(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try block, so it is reached even when building the close JSON fails.
		player.setLoading(false);
		player.onPrepare();
	}

	@Override
	public void pausePlayback() {
		player.pausePlayback();
	}
}
