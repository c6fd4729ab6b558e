/*
 * Carries out the screen rotations that GravityOrientationDetector requests. Each change first
 * asks the VideoPlayerPresenter whether to intercept gravity. It then calls
 * PlayTools.changeScreenWithExtendStatus on the activity and notifies the UI listener.
 * playerPresenter must be set, because it is dereferenced without a null check.
 */
package app.extra;

import android.app.Activity;

import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;

import app.player3.VideoPlayerModel;

import player.ScreenFoldUtil;

public final class ScreenChangeHelper {
	public VideoPlayerPresenter playerPresenter;
	public Activity activity;
	public DefaultUIEventListener orientationListener;
	
	/**
	 * Walks the presenter, its config and its function config null-safely; any missing link means
	 * false.
	 */
	public boolean isExtendStatusEnabled() {
		if (playerPresenter != null && playerPresenter.videoViewConfig != null && playerPresenter.videoViewConfig.getPlayerFunctionConfig() != null
			&& playerPresenter.videoViewConfig.getPlayerFunctionConfig().isNeedExtendStatus()) {
			return true;
		}
		return false;
	}
	
	public void changeToLandscape() {
		// The listener is read once, so the same instance receives both the before and the after
		// callback.
		DefaultUIEventListener mOrientationListener = this.orientationListener;
		if (!playerPresenter.shouldInterceptGravity(true)) {
			if (mOrientationListener != null) {
				mOrientationListener.beforeChangeToLandscape();
			}
			PlayTools.changeScreenWithExtendStatus(activity, true, isExtendStatusEnabled());
			if (mOrientationListener != null) {
				mOrientationListener.onScreenChangeToLandscape();
			}
		}
	}
	
	public void changeToPortrait() {
		DefaultUIEventListener mOrientationListener = this.orientationListener;
		VideoPlayerPresenter presenter = this.playerPresenter;
		// Portrait is refused in split-screen or bullet-time mode, or when the presenter
		// intercepts gravity.
		if (!presenter.isInSplitScreenMode()) {
			presenter.isInScreamNightMode();
			if (!presenter.isInBulletTimeMode() && !presenter.shouldInterceptGravity(false)) {
				boolean isMultiView2Playing;
				VideoPlayerModel playerController = presenter.playerController;
				if (playerController != null && playerController.videoViewStatus != null) {
					isMultiView2Playing = playerController.videoViewStatus.isMultiview2Mode();
				} else {
					isMultiView2Playing = false;
				}
				if (mOrientationListener != null) {
					mOrientationListener.beforeChangeToPortrait();
				}
				// Extend status is passed only when it is enabled and multiview2 mode is off; a
				// missing controller or status counts as not multiview2.
				PlayTools.changeScreenWithExtendStatus(activity, false, false, isExtendStatusEnabled() && !isMultiView2Playing);
				if (mOrientationListener != null) {
					mOrientationListener.onScreenChangeToPortrait();
				}
			}
		}
	}
	
	public void changeToReverseLandscape() {
		// Unlike changeToLandscape, the reverse changes send only the after callback and no before
		// callback.
		if (!playerPresenter.shouldInterceptGravity(true)) {
			PlayTools.changeScreenWithExtendStatus(activity, true, true, isExtendStatusEnabled());
			DefaultUIEventListener mOrientationListener = this.orientationListener;
			if (mOrientationListener != null) {
				mOrientationListener.onScreenChangeToReverseLandscape();
			}
		}
	}
	
	public void changeToReversePortrait() {
		Activity mContext = activity;
		// Reverse portrait is applied only on large fold screens, as judged by ScreenFoldUtil.
		if (ScreenFoldUtil.isLargeFoldScreen(mContext) && !playerPresenter.shouldInterceptGravity(false)) {
			PlayTools.changeScreenWithExtendStatus(mContext, false, true, isExtendStatusEnabled());
			DefaultUIEventListener mOrientationListener = this.orientationListener;
			if (mOrientationListener != null) {
				mOrientationListener.onScreenChangeToReversePortrait();
			}
		}
	}
}
