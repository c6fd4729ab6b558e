/*
 * Portrait-mode player control layer that passes lifecycle, viewport and playback events on to
 * optional top, middle and bottom presenters. It reports touch gestures to a click listener as
 * portrait component specs with GestureEvent payloads. Two flags track gesture seeking: seekTo
 * sets isGestureSeeking, which blocks playback progress updates until onSeekFinished clears it,
 * and onFlingGesture can arm isSwipeSeekPending so the next onSeekFinished also reports a
 * swipe-seek event. Feature queries such as isSeekable read bits from the portrait gesture config
 * and fall back to true when it is absent. The constructor sets none of the presenters, the config
 * or the listener.
 */
package app.landscape;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent;
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseBottomPresenter;
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseMiddlePresenter;
import com.iqiyi.videoview.viewcomponent.portrait.PortraitBaseTopPresenter;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;

import app.component.BaseDao;
import app.control.ControlLayerListener;
import app.control.PlayerControlView;
import app.player.widget.SeekPreviewView;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public final class PortraitControlLayer extends PlayerControlView implements ControlLayerListener {
	/**
	 * While true, onProgressChanged skips bottom progress updates; of the code here, only
	 * setSeekViewVisible sets it, and only to false.
	 */
	public boolean isComponentDelayed;
	/**
	 * True from seekTo until onSeekFinished, so playback progress cannot overwrite the position
	 * the drag is showing.
	 */
	public boolean isGestureSeeking;
	/**
	 * Set when a fling with direction 1 moves more than 50 px toward larger x; the next
	 * onSeekFinished reports and clears it, provided a click listener exists.
	 */
	public boolean isSwipeSeekPending;
	public PortraitBaseTopPresenter topPresenter;
	public PortraitBaseMiddlePresenter middlePresenter;
	public PortraitBaseBottomPresenter bottomPresenter;

	/**
	 * Receives the gesture reports; each callback builds a portrait component spec from a bit flag
	 * and usually pairs it with a GestureEvent.
	 */
	public IPlayerComponentClickListener clickListener;
	/**
	 * Read without a null check by onFlingGesture and the is* queries, so it has to be assigned
	 * before those are called.
	 */
	public VideoViewConfig portraitConfig;
    public VideoViewConfig landscapeConfig;

    public PortraitControlLayer(Activity activity, ViewGroup container, PlayerExtension player,VideoViewConfig config) {
        super(activity, container, player,config);
    }

	/**
	 * get seek view instance
	 */
	@Override
	public BaseDao createSeekView() {
		// Built lazily on the first call and returned unchanged afterwards.
		if (seekView == null) {
			seekView = new SeekPreviewView(rootLayout, this);
		}
		return seekView;
	}

	@Override
	public boolean isShowing() {
        // The bottom presenter alone decides whether the layer counts as showing; with no bottom
        // presenter this is false.
        return bottomPresenter != null && bottomPresenter.isShowing();
	}

	@Override
	public void onProgressChanged(long progress) {
        // Skipped during a gesture seek so the bar keeps the dragged position instead of jumping
        // back to the playback position.
        if (bottomPresenter != null && !isGestureSeeking && !isComponentDelayed) {
            bottomPresenter.updateProgress(progress);
        }
	}

	@Override
	public void onSingleTap(MotionEvent e) {
		super.onSingleTap(e);
		if (clickListener != null) {
			long type = ComponentSpec.makePortraitComponentSpec(16L);
			GestureEvent gestureEvent = new GestureEvent(31);
			clickListener.onPlayerComponentClicked(type, gestureEvent);
		}
	}

	@Override
	public void onDoubleTap(MotionEvent e) {
		super.onDoubleTap(e);
		if (clickListener != null) {
			long type = ComponentSpec.makePortraitComponentSpec(32L);
            // Assumes the player is a VideoPlayerModel whose current state is a BaseState; the
            // paused flag travels with the event.
            BaseState baseState = (BaseState) ((VideoPlayerModel) player).getCurrentState();
            GestureEvent gestureEvent = new GestureEvent(32, baseState.isOnPaused());
            // Tap coordinates are attached only when a MotionEvent was supplied.
            if (e != null) {
                gestureEvent.setX(e.getX());
                gestureEvent.setY(e.getY());
            }
            clickListener.onPlayerComponentClicked(type, gestureEvent);
		}
	}
	/**
	 * Unlike the other gestures, this does not call the base handler; only the listener hears of a
	 * long press.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		if (clickListener != null) {
			long type = ComponentSpec.makePortraitComponentSpec(524288L);
			GestureEvent gestureEvent = new GestureEvent(35);
			clickListener.onPlayerComponentClicked(type, gestureEvent);
		}
	}

	@Override
	public void onVolumeScroll(int direction, float percent) {
		super.onVolumeScroll(direction, percent);
		if (clickListener != null) {
			long type = ComponentSpec.makePortraitComponentSpec(64L);
			// The percentage is truncated to int, so 37.9 is reported as 37.
			GestureEvent gestureEvent = new GestureEvent(direction, (int) percent);
			clickListener.onPlayerComponentClicked(type, gestureEvent);
		}
	}

	@Override
	public void onBrightnessScroll(int direction, float percent) {
		super.onBrightnessScroll(direction, percent);
		if (clickListener != null) {
			long type = ComponentSpec.makePortraitComponentSpec(128L);
			GestureEvent gestureEvent = new GestureEvent(direction, (int) percent);
			clickListener.onPlayerComponentClicked(type, gestureEvent);
		}
	}

	@Override
	public void showControls(boolean showMask) {
		// While an ad is showing, the method returns before the presenters or the base class show
		// anything.
		boolean isAdShowing = player != null && ((VideoPlayerModel) player).isAdShowing();
		if (isAdShowing) {
			return;
		}
		if (topPresenter != null) {
			topPresenter.showComponent(showMask);
		}
		if (middlePresenter != null) {
			middlePresenter.showComponent(showMask);
		}
		if (bottomPresenter != null) {
			bottomPresenter.showComponent(showMask);
		}

		// Presenters above are shown regardless; the panel and listener notifications depend on
		// the base class allowing controls.
		if (canShowControls()) {
			if (panelController != null) {
				panelController.showPlayPanel();
			}
			if (uiEventListener != null) {
				uiEventListener.onPlayPanelShow(false);
			}
			if (videoViewListener != null) {
				videoViewListener.onPlayerControllerShow(1, true);
			}
		}

		// The base class runs last, after presenters and listeners have been updated.
		super.showControls(showMask);
	}

	/**
	 * Hides every presenter and the play panel whatever the argument is; isVisible only decides
	 * what hideComponent and the base class receive.
	 */
	@Override
	public void setRightPanelVisible(boolean isVisible) {
		if (topPresenter != null) {
			topPresenter.hideComponent(isVisible);
		}
		if (middlePresenter != null) {
			middlePresenter.hideComponent(isVisible);
		}
		if (bottomPresenter != null) {
			bottomPresenter.hideComponent(isVisible);
		}

		if (panelController != null) {
			panelController.hidePlayPanel();
		}
		if (uiEventListener != null) {
			uiEventListener.onPlayPanelHide(false);
		}
		if (videoViewListener != null) {
			videoViewListener.onPlayerControllerShow(1, false);
		}

		super.setRightPanelVisible(isVisible);
	}

	@Override
	public void refreshPanels() {
	}

	@Override
	public void release() {
		super.release();
		// The panel controller is dropped after the base release. Each presenter is released
		// before its field is nulled, so later callbacks skip it through their null checks.
		panelController = null;

        if (topPresenter != null) {
            topPresenter.release();
            topPresenter = null;
        }
        if (bottomPresenter != null) {
            bottomPresenter.release();
            bottomPresenter = null;
        }
        if (middlePresenter != null) {
            middlePresenter.release();
            middlePresenter = null;
        }
	}

	@Override
	public void onActivityPause() {
		//no-op
	}

	@Override
	public void onActivityResume() {
		//no-op
	}

	@Override
	public void onActivityStart() {
		//no-op
	}

	@Override
	public void onActivityStop() {
		//no-op
	}

	@Override
	public void onMovieStart() {
		super.onMovieStart();
		if (topPresenter != null) {
			topPresenter.onMovieStart();
		}
		if (middlePresenter != null) {
			middlePresenter.onMovieStart();
		}
		if (bottomPresenter != null) {
			bottomPresenter.onMovieStart();
		}
	}

	@Override
	public void onQibubbleViewShow(boolean isShow) {
		if (topPresenter != null) {
			topPresenter.onQibubbleViewShow(isShow);
		}
	}

	@Override
	public void onViewportChanged(@NonNull ViewportChangeInfo viewportChangeInfo, boolean switchAnimationDisabled) {
		// In half screen, controls appear only when the player state is missing or its type is
		// below 12 and the switch animation is disabled. For example, state type 5 with animation
		// disabled refreshes progress and then shows controls, while type 12 hides them. Every
		// other viewport hides them.
		if (PlayTools.isHalfScreen(viewportChangeInfo)) {
            if (topPresenter != null) {
                topPresenter.onPlayViewportChanged(viewportChangeInfo);
            }
            if (middlePresenter != null) {
                middlePresenter.onPlayViewportChanged(viewportChangeInfo);
            }
			// With no player, presenters still get the new viewport, but controls are neither
			// shown nor hidden.
			if (player == null) {
				return;
			}
			IState playerState = ((VideoPlayerModel) player).getCurrentState();
			boolean isShowingOnStopState = playerState == null || playerState.getStateType() < 12;
			boolean needShow = isShowingOnStopState && switchAnimationDisabled;
			if (needShow) {
				// Progress is pushed before showing, so the bar is current when it appears.
				onProgressChanged(((VideoPlayerModel) player).getCurrentPosition());
				showControls(false);
			} else {
				setRightPanelVisible(false);
			}
		} else {
            if (topPresenter != null) {
                topPresenter.onPlayViewportChanged(viewportChangeInfo);
            }
            if (middlePresenter != null) {
                middlePresenter.onPlayViewportChanged(viewportChangeInfo);
            }
			setRightPanelVisible(false);
		}
	}

	@Override
	public boolean onFlingGesture(int direction, MotionEvent moveEvent, MotionEvent downEvent) {
		// Minimum horizontal travel in pixels, compared with the difference of the two events' x
		// values.
		float gestureRate = 50;
		Long portraitConfigTypes = portraitConfig.getPortraitGestureConfig();
		if (portraitConfigTypes != null) {
			if (direction == 1 && (moveEvent.getX() - downEvent.getX()) > gestureRate) {
				isSwipeSeekPending = true;
			}
			// Whether the fling is handled depends on bit 2097152L, the same flag that
			// onSeekFinished later reports. With no config, the result is false and the pending
			// flag stays untouched.
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitConfigTypes), 2097152L);
		}
		return false;
	}

	@Override
	public void onSeekFinished(int screenWidth, int middleAxis, int endPosition) {
		if (uiEventListener != null) {
			uiEventListener.onStopGestureSeek(screenWidth, middleAxis, endPosition);
		}
		// Cleared before the listener is notified so progress updates resume.
		isGestureSeeking = false;
		// A swipe seek is reported at most once per armed fling, and before the regular
		// seek-change event.
		if (isSwipeSeekPending && clickListener != null) {
			long gestureSwipeSeek = ComponentSpec.makePortraitComponentSpec(2097152L);
			GestureEvent gestureEvent = new GestureEvent(38);
			clickListener.onPlayerComponentClicked(gestureSwipeSeek, gestureEvent);
			isSwipeSeekPending = false;
		}

		if (clickListener != null) {
			long gestureSeekChange = ComponentSpec.makePortraitComponentSpec(256L);
			GestureEvent gestureEvent = new GestureEvent(screenWidth, middleAxis, endPosition);
			clickListener.onPlayerComponentClicked(gestureSeekChange, gestureEvent);
		}
	}

	@Override
	public void seekTo(int screenWidth, int middleAxis, int endPosition) {
        if (uiEventListener != null) {
            uiEventListener.onGestureSeek(screenWidth, middleAxis, endPosition);
        }
        isGestureSeeking = true;
        // The middle component stays hidden while dragging; setSeekViewVisible can bring it back
        // later.
        if (middlePresenter != null && middlePresenter.isShowing()) {
            middlePresenter.hideComponent(true);
        }
        if (bottomPresenter != null) {
            bottomPresenter.updateProgress(endPosition);
        }
	}

	@Override
	public void onSpeedChanged(double frameSpeed) {
        // Zero or negative speeds, such as 0.0, switch the bottom presenter to landscape; positive
        // speeds do nothing.
        if (frameSpeed <= 0) {
            bottomPresenter.changeToLandscape();
        }
	}

	@Override
	public void setSeekViewVisible(boolean isVisible) {
		isComponentDelayed = false;
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one. After 1000 ms the middle component returns only if the bottom
		// presenter is still showing then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (middlePresenter != null && bottomPresenter != null && bottomPresenter.isShowing()) {
					middlePresenter.showComponent(true);
				}
			}
		}, 1000);
	}

	@Override
	public int getPlayViewportMode() {
		// With no player attached, mode 1 is returned.
		if (player != null) {
			return ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode();
		} else {
			return 1;
		}
	}

	@Override
	public void onPipModeChanged(boolean isInPipMode) {
		super.onPipModeChanged(isInPipMode);
		if (topPresenter != null) {
			topPresenter.onPipModeChanged(isInPipMode);
		}
	}

	public void onControlsReset() {
		if (clickListener != null) {
			long controlReset = ComponentSpec.makePortraitComponentSpec(32768L);
			// The reset spec is sent with a null event, so listeners have to accept a null
			// payload.
			clickListener.onPlayerComponentClicked(controlReset, null);
		}
	}

	/**
	 * Each of the five is* queries decodes the component from the portrait gesture config and
	 * tests one bit: 64L here, then 32L, 256L, 16L and 128L. All of them return true when the
	 * config is absent.
	 */
	@Override
	public boolean isAdPlaying() {
		Long portraitGestureConfig = portraitConfig.getPortraitGestureConfig();
		if (portraitGestureConfig != null) {
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitGestureConfig), 64L);
		}
		return true;
	}

	@Override
	public boolean isFullScreenMode() {
		Long portraitGestureConfig = portraitConfig.getPortraitGestureConfig();
		if (portraitGestureConfig != null) {
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitGestureConfig), 32L);
		}
		return true;
	}

	@Override
	public boolean isLiveStream() {
		Long portraitGestureConfig = portraitConfig.getPortraitGestureConfig();
		if (portraitGestureConfig != null) {
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitGestureConfig), 256L);
		}
		return true;
	}

	@Override
	public boolean isVerticalVideo() {
		Long portraitGestureConfig = portraitConfig.getPortraitGestureConfig();
		if (portraitGestureConfig != null) {
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitGestureConfig), 16L);
		}
		return true;
	}

	@Override
	public boolean isSeekable() {
		Long portraitGestureConfig = portraitConfig.getPortraitGestureConfig();
		if (portraitGestureConfig != null) {
			return ComponentsHelper.isEnable(ComponentSpec.getComponent(portraitGestureConfig), 128L);
		}
		return true;
	}
}
