/*
 * Sizes and positions this SurfaceView so that video of a known aspect ratio fills, fits or crops
 * inside its parent according to a numeric scale type, and relays SurfaceHolder lifecycle events
 * to registered listeners. setVideoSize and setVideoWHRatio store the ratio and flag a pending
 * fixed-size update. calculateSurfaceSize, also reached from onVideoSizeChanged, turns the layout
 * size into a render size and non-positive centering offsets. It writes them into the layout
 * params, either directly or after a 500 ms scale animation, then sizes the holder buffer and
 * notifies the core callback. createLayoutParams repeats the size math but returns new
 * RelativeLayout params instead of touching the view. HolderCallback caches the latest surface
 * state so that late listeners get it replayed, and after release() size calculations and video
 * size updates are ignored.
 */
package player.surface;

import app.math.DataChecks;
import app.perf.PerfTimer;
import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import debug.DebugLog;
import player.NumberRatio;
import player.log.PlayerLog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.teldetix.video.tools.PlayerTools;

public final class PlayerSurfaceView extends SurfaceView implements PlayerSurface{
	/**
	 * Display size produced by the last size calculation; each scale branch starts from the layout
	 * size and overrides one or both dimensions.
	 */
	public int renderHeight;
	public int renderWidth;
	/**
	 * Layout size used as the reference box: offsets in createLayoutParams, the crop limits of
	 * scale type 700 and the top anchor of scale types 400/500 are measured against it.
	 */
	public int originalWidth;
	public int originalHeight;
	/**
	 * Offsets are zero or negative: when the render box is larger than the layout, they are minus
	 * half the overflow so that the box stays centered.
	 */
	public int horizontalOffset;// 相对于surfaceview的水平偏移
	public int verticalOffset;
	/**
	 * Bottom margin passed to the layout; most branches copy verticalOffset, and scale type 700
	 * clamps it to at most 0.
	 */
	public int bottomOffset;
	/**
	 * Holds the subtitle height argument of the latest calculateSurfaceSize call, in thousandths
	 * of the render height; the 700 branch reads it back from here.
	 */
	public int playTime;
	
	/**
	 * Margins recorded by setMaxWidthHeight for scale type 3. calculateSurfaceSize zeroes them for
	 * any other scale type or for play mode 1, and the getters report a pair of zeros as null.
	 */
	public int fullScreenTopMargin;
	public int fullScreenBottomMargin;
	public int fullScreenLeftMargin;
	public int fullScreenRightMargin;
	
	/**
	 * Selects the branch in calculateSurfaceSize, createLayoutParams and onMeasure; codes other
	 * than those listed there fall back to fitting the video inside the layout.
	 */
	public int scaleType;
	/**
	 * Explicit box used by scale type 600; when it is null, that scale type falls back to the
	 * fit-inside default.
	 */
	public ViewGroup.MarginLayoutParams targetLayoutParams;

	/**
	 * Receives onSurfaceChanged with the final render size at the end of each calculation that
	 * reaches the layout stage; it is cast to PlayerCoreCallbackImpl there.
	 */
	public CoreEventSink videoView;

	/**
	 * Buffer size applied in onVideoSizeChanged when noNeedSetVideoSize is true, instead of
	 * running the layout calculation.
	 */
	public Pair<Integer,Integer> fixedSize;
	/**
	 * Last size passed to holder.setFixedSize; onVideoSizeChanged and setFixedSize compare against
	 * it to skip redundant calls.
	 */
	public int surfaceWidth;
	public int surfaceHeight;

	/**
	 * Pending flag for a buffer resize. It is raised when the video ratio changes, or on a scale
	 * change after reset(), and cleared only once calculateSurfaceSize applies a render size
	 * larger than 1x1.
	 */
	public boolean needSetFixedSize = false;
	/**
	 * -1 means no calculation has run yet, so the first call never counts as a scale type change.
	 */
	public int lastScaleType = -1;
	/**
	 * Fraction of originalHeight at which scale types 400/500 center the render box vertically;
	 * values of 0 or below keep the normal centered layout.
	 */
	public float topMarginPercentage = -1;
	/**
	 * Display aspect ratio (width over height) that scale types 400 and 500 may force onto the box
	 * while keeping the video's own ratio for the width.
	 */
	public float showAspectRatio = -1;
	/**
	 * Armed by reset(); it only has an effect when the next calculation also sees a changed scale
	 * type, and it is consumed there.
	 */
	public boolean needResetFixSize;
	/**
	 * When true, setFixedSize avoids shrinking the buffer while the aspect ratio stays the same.
	 */
	public boolean fixedSizeGreater = false;
	public boolean noNeedSetVideoSize = false;
	/**
	 * Running scale animation; it is cancelled before a new one starts so that two animations
	 * never fight over scaleX/scaleY.
	 */
	public AnimatorSet scaleAnimator;
	public final String logTag;
	public final HolderCallback holderCallback;
	/** 以下信息用于过滤重复的setLayoutParams */
	public int lastLayoutHeight = -1;
	/**
	 * Together with the other last* fields, this caches the previous top-anchored layout; -1 and
	 * -1f can never match real values, so the next comparison always reports a change.
	 */
	public int lastLayoutWidth = -1;
	public int lastMarginLeft = -1;
	public int lastMarginTop = -1;
	public int lastRenderWidth = -1;
	public int lastRenderHeight = -1;
	public float lastTopMarginPercentage = -1f;
	
	/**
	 * Video width/height ratio. It is volatile and read once into a local at the start of each
	 * calculation, so one pass uses a single value even if another thread replaces it.
	 */
	public volatile NumberRatio videoRatio;

	/**
	 * Once true it is never cleared in this class; calculateSurfaceSize, onVideoSizeChanged and
	 * setVideoSize then return early.
	 */
	public boolean released;
	
	/**
	 * Last non-zero video dimensions passed to setVideoSize, returned as a pair by
	 * getCurrentVideoWidthHeight.
	 */
	public volatile int videoWidth;
	public volatile int videoHeight;

	/**
	 * Registers holderCallback at construction so that no surface lifecycle event is missed before
	 * listeners are added; addListener later replays the cached state.
	 */
	public PlayerSurfaceView(Context context, int scaleType, String logTag, boolean noNeedSetVideoSize,
	                         Pair<Integer,Integer> fixedSize){
		super(context);

		this.logTag = logTag + "} {QYSurfaceView} ";

		this.scaleType = scaleType;
		this.noNeedSetVideoSize = noNeedSetVideoSize;
		this.fixedSize = fixedSize;

		this.holderCallback = new HolderCallback();
		getHolder().addCallback(this.holderCallback);
		setId(R.id.qiyi_sdk_core_surfaceview);

	}

	/**
	 * Only stores the config values; nothing is recomputed here, so the new margin percentage,
	 * aspect ratio, target params and fixed size take effect on the next calculateSurfaceSize or
	 * onVideoSizeChanged.
	 */
	@Override
	public final void setControlConfig(QYPlayerControlConfig qyPlayerControlConfig) {
		topMarginPercentage = qyPlayerControlConfig.getTopMarginPercentage();
		showAspectRatio = qyPlayerControlConfig.getShowAspectRatio();
		targetLayoutParams = qyPlayerControlConfig.getTargetLayoutParams();
		noNeedSetVideoSize = qyPlayerControlConfig.isNoNeedSetVideoSize();
		fixedSize = qyPlayerControlConfig.getInitFixedSize();
		DebugLog.debugFormat(logTag,
				"setSurfaceLayoutParams updatePlayerCtrlConfig topMarginPercentage=" + topMarginPercentage,
				" mNoNeedSetVideoSize=", noNeedSetVideoSize, " mScaleType=", scaleType, "targetLayoutParams=", targetLayoutParams);
	}

	@Override
	public final void setVideoInfo(PlayerCoreCallbackImpl listenerImpl) {
		this.videoView = listenerImpl;
	}

	/**
	 * Does not resize anything by itself: the armed flag turns into needSetFixedSize only if a
	 * later calculation sees the scale type change.
	 */
	@Override
	public final void reset() {
		needResetFixSize = true;
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag," needReSetFixSize=true");
	}

	/**
	 * Records the layout size that onVideoSizeChanged recalculates with and that
	 * createLayoutParams measures its offsets against.
	 */
	@Override
	public final void setRenderSize(int width, int height){
		originalWidth = width;
		originalHeight = height;
	}

	/**
	 * The map is keyed by the callback itself, so adding the same callback twice keeps one entry.
	 * If a surface already exists, the new callback is caught up at once: first onSurfaceCreated
	 * with the cached size, then onSurfaceChanged if surfaceChanged has already fired.
	 */
	@Override
	public final void addListener(@NonNull SurfaceCallback callback){
		holderCallback.listeners.put(callback,callback);
		
		SurfaceHolder holder = holderCallback.holder;
		SurfaceHolderProvider provider = null;
		if(holder != null){
			provider = new SurfaceHolderProvider(holder);
			callback.onSurfaceCreated(provider,holderCallback.width,holderCallback.height);
		}
		// surfaceValid is set only by surfaceChanged and cleared on create and destroy, so
		// onSurfaceChanged is replayed only for a surface that has reported its format and size.
		if(holderCallback.surfaceValid){
			if(provider == null){
				provider = new SurfaceHolderProvider(holderCallback.holder);
			}
			callback.onSurfaceChanged(provider,holderCallback.format,holderCallback.width,holderCallback.height);
		}
	}

	/**
	 * Acts only for scale type 3. It shifts the current margins by the given offsets, adding to
	 * top and left and subtracting from bottom and right. Each result is clamped into the range
	 * from twice the negative offset up to 0, so the cropped video can slide at most to its edge.
	 * Example: verticalOffset -60, topMargin -60, offsetY 100 gives top 40, clamped to 0, and
	 * bottom -160, clamped to -120.
	 */
	@Override
	public final void setMaxWidthHeight(Integer offsetX, Integer offsetY) {
		if (scaleType == 3) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			// 清除居中规则，使margin生效
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			int value = offsetY.intValue();
			int top = lp.topMargin + value;
			top = top > 0 ? 0 : (top < verticalOffset * 2 ? verticalOffset * 2 : top);
			lp.topMargin = top;
			fullScreenTopMargin = top;
			value = offsetY.intValue();
			int bottom = lp.bottomMargin - value;
			bottom = bottom > 0 ? 0 : (bottom < verticalOffset * 2 ? verticalOffset * 2 : bottom);
			lp.bottomMargin = bottom;
			fullScreenBottomMargin = bottom;
			value = offsetX.intValue();
			int left = lp.leftMargin + value;
			left = left > 0 ? 0 : (left < horizontalOffset * 2 ? horizontalOffset * 2 : left);
			lp.leftMargin = left;
			fullScreenLeftMargin = left;
			value = offsetX.intValue();
			int right = lp.rightMargin - value;
			right = right > 0 ? 0 : (right < horizontalOffset * 2 ? horizontalOffset * 2 : right);
			lp.rightMargin = right;
			fullScreenRightMargin = right;

			PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag," setVideoViewOffset ",
					" topMargin = ", lp.topMargin," bottomMargin = ",lp.bottomMargin,
					"leftMargin = ", lp.leftMargin ,"rightMargin = ",lp.rightMargin);
			setLayoutParams(lp);
		}
	}

	@Override
	public final void setFullScreen(boolean isFullScreen) {
	}

	/**
	 * The pair is built from two separate volatile reads, so a concurrent setVideoSize can mix old
	 * and new values.
	 */
	@Override
	public Pair<Integer,Integer> getCurrentVideoWidthHeight() {
		return new Pair<Integer, Integer>(videoWidth,videoHeight);
	}

	/**
	 * A null result means no left/right margin is recorded; onVideoSizeChanged only asks for it
	 * when one of the two is non-zero.
	 */
	@Override
	public Pair<Integer, Integer> getFullScreenSurfaceLeftRightLayoutParameter() {
		Integer lastMarginLeft = fullScreenLeftMargin;
		Integer lastMarginRight = fullScreenRightMargin;
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " getFullScreenSurfaceLeftRightLayoutParameter lastMarginLeft = ",
				lastMarginLeft, " lastMarginRight = ",lastMarginRight);
		return fullScreenLeftMargin == 0 && fullScreenRightMargin == 0 ? null : new Pair<Integer, Integer>(fullScreenLeftMargin,fullScreenRightMargin);
	}
	/**
	 * Same contract as the left/right getter, for the top and bottom margins recorded for scale
	 * type 3.
	 */
	@Override
	public Pair<Integer,Integer> getFullScrrenSurfaceLayoutParameter() {
		Integer lastMarginTop = fullScreenTopMargin;
		Integer lastMarginBottom = fullScreenBottomMargin;
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " getFullScrrenSurfaceLayoutParameter lastMarginTop = ",
				lastMarginTop, " lastMarginBottom = ",lastMarginBottom);
		return fullScreenTopMargin == 0 && fullScreenBottomMargin == 0 ? null : new Pair<Integer, Integer>(fullScreenTopMargin,fullScreenBottomMargin);
	}

	@Override
	public int getRenderHeight() {
		return renderHeight;
	}

	@Override
	public int getRenderWidth() {
		return renderWidth;
	}

	@Override
	public int getScaleType() {
		return scaleType;
	}

	@Override
	public int getSurfaceHeight(){
		return surfaceHeight;
	}

	@Override
	public int getSurfaceWidth(){
		return surfaceWidth;
	}

	@Override
	public int getType(){
		return 1;
	}

	@Override
	public NumberRatio getVideoRatio() {
		return videoRatio;
	}

	@Override
	public View getView() {
		return this;
	}
	
	/**
	 * Computes the render box for the layout size and scale type, then applies it to the view.
	 * Order of work: early exits, scale-change detection, branch-specific size and offset math,
	 * then layout params (direct, animated or top-anchored), fixed buffer size and the core
	 * callback. The returned pair is the final render width and height, or the layout size
	 * unchanged when nothing could be computed.
	 */
	@Override
	public final Pair<Integer,Integer> calculateSurfaceSize(int layoutWidth, int layoutHeight, int playMode, int scaleType, boolean needAnim, int subtitleHeight) {
		if(released){
			return new Pair<>(layoutWidth, layoutHeight);
		}
		// A layout of 1 px or less in either dimension is treated as not measured yet and is
		// returned unchanged, without touching any state.
		if (layoutWidth <= 1 || layoutHeight <= 1) {
			return new Pair<>(layoutWidth, layoutHeight);
		}
		// Remembered so that onVideoSizeChanged can recalculate with the same layout and so the
		// 700 branch can measure crop limits against it.
		originalWidth = layoutWidth;
		originalHeight = layoutHeight;
		// 缩放类型变化时需要重新setFixedSize
		if (lastScaleType >= 0 && lastScaleType != scaleType && (!needSetFixedSize && needResetFixSize)) {
			needSetFixedSize = true;
			needResetFixSize = false;
			PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setVideoSize needSetFixSize set true because of ScaleType changed mLastScaleType=",
					lastScaleType, " scaleType=", scaleType);
		}
		lastScaleType = scaleType;
		this.scaleType = scaleType;
        NumberRatio ratio = videoRatio;

        if (ratio == null) {
			DebugLog.error("playBusinessCallBack", "QYSurfaceView setVideoSize videoRatio is null");
			return new Pair<>(layoutWidth, layoutHeight);
		}
       	// A zero ratio cannot size anything, except for scale type 300, which keeps the layout
       	// size and never reads the ratio.
       	if (DataChecks.nearlyEqual(0.0f, ratio.value) && scaleType != 300) {
			return new Pair<>(layoutWidth, layoutHeight);
		}
		
		NumberRatio layoutRatio = new NumberRatio(layoutWidth, layoutHeight);

		// Each branch starts from the full layout and overrides what it must; offsets restart at 0
		// so values from an earlier call never leak into this one.
		renderHeight = layoutHeight;
		renderWidth = layoutWidth;
        horizontalOffset = 0;
        verticalOffset = 0;
        bottomOffset = 0;
        playTime = subtitleHeight;
		// -1 means no subtitle offset; setSubtitleOffset ignores negative values, so branches that
		// never set it leave the margins alone.
		int finalSubtitleHeigh = -1;

        ViewGroup.MarginLayoutParams targetParams = targetLayoutParams;
        
		// Scale type 3 fills the layout and crops the overflow. Example: a 1080x1920 layout and a
		// 2.0 video give renderWidth 1920*2 = 3840 and horizontalOffset -(3840-1080)/2 = -1380, so
		// the box is centered with equal crops on both sides.
		if (scaleType == 3) {
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比 小于 视频的长宽比, 宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			} else {
                // view的长宽比 大于 视频的长宽比, 高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			}
            if (layoutWidth < renderWidth) {
                horizontalOffset = -(renderWidth - layoutWidth) / 2;
            }
            if (layoutHeight < renderHeight) {
                verticalOffset = -(renderHeight - layoutHeight) / 2;
            }
            bottomOffset = verticalOffset;
			// The subtitle height is given in thousandths of the render height; for example 100
			// with renderHeight 1920 gives 192 px.
			if (subtitleHeight >= 0) {
				// 按千分比转换为实际像素点
				finalSubtitleHeigh = (int) (subtitleHeight / 1000.0 * renderHeight);
			}
		} else if (scaleType == 200) {
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比 小于 视频的长宽比, 宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			} else {
                // view的长宽比 大于 视频的长宽比, 高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			}
            if (layoutHeight < renderHeight) {
                verticalOffset = -(renderHeight - layoutHeight) / 2;
            }
            bottomOffset = verticalOffset;
		} else if (scaleType == 300) {
			// 保持布局尺寸
		} else if (scaleType == 400) {
			// Scale type 400 first fits the video inside the layout. It then enlarges the box only
			// when showAspectRatio is positive and narrower than the video. Example: a 1920x1080
			// layout and a 2.5 video fit to 1920x768; with showAspectRatio 2.0 the height becomes
			// 1920/2 = 960 and the width 2.5*960 = 2400, giving horizontalOffset -240.
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比 小于 视频的长宽比, 高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else {
                // view的长宽比 大于 视频的长宽比, 宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
			if (showAspectRatio > 0 && showAspectRatio < ratio.value) {
				float scaledVideoHeight = renderWidth / showAspectRatio;
                renderHeight = (int) scaledVideoHeight;
                renderWidth = (int) (ratio.value * scaledVideoHeight);
                if (layoutWidth < renderWidth) {
                    horizontalOffset = -(renderWidth - layoutWidth) / 2;
                }
                if (layoutHeight < renderHeight) {
                    verticalOffset = -(renderHeight - layoutHeight) / 2;
                }
			}
            bottomOffset = verticalOffset;
		} else if (scaleType == 500) {
			// 等比缩放
			
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else{
                // view的长宽比大于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
			// Unlike 400, scale type 500 applies showAspectRatio whenever it is positive, so a
			// value wider than the video shrinks the box instead of enlarging it.
			if (showAspectRatio > 0) {
				float scaledVideoHeight = renderWidth / showAspectRatio;
				float scaledVideoWidth = scaledVideoHeight * ratio.value;
				renderHeight = (int) scaledVideoHeight;
				renderWidth = (int) scaledVideoWidth;
                if (layoutWidth < renderWidth) {
                    horizontalOffset = -(renderWidth - layoutWidth) / 2;
                }
                if (layoutHeight < renderHeight) {
                    verticalOffset = -(renderHeight - layoutHeight) / 2;
                }
			}
            bottomOffset = verticalOffset;
		} else if (scaleType == 600 && targetParams != null) {
			renderHeight = targetParams.height;
			renderWidth = targetParams.width;
		} else if (scaleType == 700) {
			// 先按比例裁剪，裁剪量超过限制时改为留边
			int originWidth = originalWidth;
			int originHeight = originalHeight;
			
			float limitWidth = originalWidth * VideoScaleParameter.LIMIT_CROP_WIDTH_RATIO;
			float limitHeight = originalHeight * VideoScaleParameter.LIMIT_CROP_HEIGHT_RATIO;
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
				
				if (VideoScaleParameter.LIMIT_CROP_WIDTH_RATIO > 0 && (renderWidth - originWidth) / 2 >= limitWidth) {
					// limit cropped width 
                    renderWidth = (int) (originWidth + limitWidth * 2);
                    renderHeight = (int) (renderWidth / ratio.value);
					
					if ((renderHeight - originHeight) / 2 >= limitHeight) {
                        renderHeight = (int) (originHeight + limitHeight * 2);
                        renderWidth = (int) (renderHeight * ratio.value);
					}
				}
			} else {
                // view的长宽比大于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
				
				if (VideoScaleParameter.LIMIT_CROP_HEIGHT_RATIO > 0 && (renderHeight - originHeight) / 2 >= limitHeight) {
					// limit cropped height 
                    renderHeight = (int) (originHeight + limitHeight * 2);
                    renderWidth = (int) (renderHeight * ratio.value);
					
					if ((renderWidth - originWidth) / 2 >= limitWidth) {
                        renderWidth = (int) (originWidth + limitWidth * 2);
                        renderHeight = (int) (renderWidth / ratio.value);
					}
				}
			}
            if (layoutWidth < renderWidth) {
                horizontalOffset = -(renderWidth - layoutWidth) / 2;
            }
            if (layoutHeight < renderHeight) {
                verticalOffset = -(renderHeight - layoutHeight) / 2;
            }
            else {
                // When the box is shorter than the layout, the whole leftover height becomes the
                // top offset while bottomOffset is clamped to 0 below.
                verticalOffset = layoutHeight - renderHeight;
            }
            bottomOffset = Math.min(verticalOffset, 0);
			if (subtitleHeight >= 0) {
				// 按千分比转换为实际像素点
				finalSubtitleHeigh = (int) (playTime / 1000.0 * renderHeight);
			}
		} else {
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else {
                // view的长宽比大于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
		}

		// Without layout params, the view is neither updated nor resized and the core callback is
		// not called; only the computed size is returned.
		ViewGroup.LayoutParams currentLayoutParams = getLayoutParams();
        int finalMarginLeft = horizontalOffset;
        int finalMarginTop = verticalOffset;
        int finalMarginBottom = bottomOffset;
        int finalRenderHeight = renderHeight;
        int finalRenderWidth = renderWidth;

		if (currentLayoutParams != null) {
			{
				int measuredWidth = getWidth();
				int measuredHeight = getHeight();
				// The scale animation runs only on Android N or later, in play mode 2, and once
				// the view has a measured size to scale from; otherwise the params are applied at
				// once.
				boolean animate = needAnim;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					animate = false;
				}
				// 仅在全屏模式下才使用动画
				if (playMode != 2) {
					animate = false;
				}

				if (measuredWidth <= 0 || measuredHeight <= 0) {
					animate = false;
				}
				// 非fitwindow情况下不记录margin，所以主动置空
				if (scaleType != 3) {
					fullScreenTopMargin = 0;
					fullScreenBottomMargin = 0;
					fullScreenLeftMargin = 0;
					fullScreenRightMargin = 0;
				}
				// Play mode 1 also discards the recorded margins, even for scale type 3.
				if (playMode == 1) {
					fullScreenTopMargin = 0;
					fullScreenBottomMargin = 0;
					fullScreenLeftMargin = 0;
					fullScreenRightMargin = 0;
				}
				// 有效性检查
				if(finalRenderHeight <= 0 ||finalRenderWidth <= 0){
					return new Pair<>(finalRenderWidth, finalRenderHeight);
				}
				// Top-anchored placement: the box is centered on the line at topMarginPercentage
				// of the layout height. Example: layout height 1920, percentage 0.25 and render
				// height 608 give marginTop 480 - 304 = 176.
				if ((scaleType == 400 || scaleType == 500) && topMarginPercentage > 0) {
					int marginTop = (int) (originalHeight * topMarginPercentage) - finalRenderHeight / 2;
					// Calling setLayoutParams triggers a relayout, so it runs only when the
					// layout, margins, size or percentage differ from the cached previous call.
					boolean isChanged = lastLayoutHeight != layoutHeight
							|| lastLayoutWidth != layoutWidth
							|| lastMarginLeft != finalMarginLeft
							|| lastMarginTop != marginTop
							|| lastRenderWidth != finalRenderWidth
							|| lastRenderHeight != finalRenderHeight
							|| !DataChecks.nearlyEqual(lastTopMarginPercentage, topMarginPercentage);
					if (isChanged) {
						lastLayoutHeight = layoutHeight;
						lastLayoutWidth = layoutWidth;
						lastMarginLeft = finalMarginLeft;
						lastMarginTop = marginTop;
						lastRenderWidth = finalRenderWidth;
						lastRenderHeight = finalRenderHeight;
						lastTopMarginPercentage = topMarginPercentage;
						if (currentLayoutParams instanceof RelativeLayout.LayoutParams) {
							((RelativeLayout.LayoutParams)currentLayoutParams).setMargins(finalMarginLeft, marginTop, finalMarginLeft, 0);
							((RelativeLayout.LayoutParams)currentLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
							((RelativeLayout.LayoutParams)currentLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
							((RelativeLayout.LayoutParams)currentLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
						} else if (currentLayoutParams instanceof FrameLayout.LayoutParams) {
							((FrameLayout.LayoutParams)currentLayoutParams).setMargins(finalMarginLeft, marginTop, finalMarginLeft, 0);
							((FrameLayout.LayoutParams)currentLayoutParams).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						}
						currentLayoutParams.width = finalRenderWidth;
						currentLayoutParams.height = finalRenderHeight;
						setLayoutParams(currentLayoutParams);
						PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setSurfaceLayoutParams: height=", layoutHeight,
								" width=", layoutWidth, " marginLeft=", finalMarginLeft, " marginRight=", finalMarginLeft, " margintTop=", marginTop,
								" finalRenderWidth=", finalRenderWidth, " finalRenderHeight=", finalRenderHeight, " topMarginPercentage=", topMarginPercentage);
					}
				} else if (scaleType == 600 && targetParams instanceof RelativeLayout.LayoutParams) {
					Rect borderRect = new Rect();
					final ViewGroup.LayoutParams origParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) targetParams);
					setLayoutParams(origParams);
					if (targetParams.topMargin >= 0 && targetParams.bottomMargin >= 0) {
						if (targetParams.leftMargin >= 0 && targetParams.rightMargin >= 0) {
							if (layoutRatio.compareTo(ratio) < 0) {
								// 边框宽度固定，高度缩放
								int scaledHeight = (int) (targetParams.width / ratio.value);
								borderRect.left = targetParams.leftMargin;
								borderRect.top = targetParams.topMargin + (targetParams.height - scaledHeight) / 2;
								borderRect.right = borderRect.left + targetParams.width;
								borderRect.bottom = borderRect.top + scaledHeight;
							} else {
								// 边框高度固定，宽度缩放
								int scaledWidth = (int) (targetParams.height * ratio.value);
								borderRect.left = targetParams.leftMargin + (targetParams.width - scaledWidth) / 2;
								borderRect.top = targetParams.topMargin;
								borderRect.right = borderRect.left + scaledWidth;
								borderRect.bottom = borderRect.top + targetParams.height;
							}
						} else {
							borderRect.left = 0;
							borderRect.top = targetParams.topMargin > 0 ? targetParams.topMargin : PlayerTools.getStatusBarHeight(getContext());
							borderRect.right = targetParams.leftMargin + finalRenderWidth + targetParams.rightMargin;
							borderRect.bottom = targetParams.topMargin + finalRenderHeight;
						}
					} else {
						borderRect.left = targetParams.leftMargin;
						borderRect.top = PlayerTools.getStatusBarHeight(getContext());
						borderRect.right = targetParams.leftMargin + finalRenderWidth;
						borderRect.bottom = targetParams.topMargin + finalRenderHeight + targetParams.bottomMargin;
					}

					if (DebugLog.enabled) {
						PlayerLog.logDebug("PLAY_SDK_SURFACE",
                                logTag, " targetLayoutParams = ",
								targetParams.width,
                                ", ",
								targetParams.height,
                                " , ",
								targetParams.leftMargin,
                                " , ",
								targetParams.topMargin,
                                " , ",
								targetParams.rightMargin,
                                " , ",
								targetParams.bottomMargin);
					}
				} else {
					// Any non-anchored layout invalidates the top-anchored cache, so switching
					// back to scale type 400/500 always reapplies its params.
					resetLastLayout();
					// Cancelling the previous animation runs its cancel listener, which applies
					// that animation's final params before the new animation starts. The view is
					// scaled from its current scale to target/measured size, then the real params
					// are applied and the scale is reset to 1 on both end and cancel. Example:
					// measured 1080x608 and target 1080x1920 give scaleH of about 3.16.
					if (animate) {
						if (scaleAnimator != null) {
							scaleAnimator.cancel();
						}
						float scaleW = finalRenderWidth / (float) measuredWidth;
						float scaleH = finalRenderHeight / (float) measuredHeight;
						ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), scaleW);
						ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), scaleH);
						scaleAnimator = new AnimatorSet();
						PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "scalew=", scaleW, " scaleh=", scaleH,
								" getScaleX=", getScaleX(), " getScaleY=", getScaleY());
						scaleAnimator.play(scaleX).with(scaleY);
						scaleAnimator.setInterpolator(new OvershootInterpolator());

						// The subtitle offset is copied into a final local because the listener
						// runs later and needs the value from this call.
						final int subtitleOffset = finalSubtitleHeigh;
						scaleAnimator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								SurfaceLayouts.applyLayoutParams(PlayerSurfaceView.this, currentLayoutParams, finalRenderWidth, finalRenderHeight, finalMarginLeft,
										finalMarginTop, finalMarginBottom);
								setScaleX(1);
								setScaleY(1);
								setSubtitleOffset(subtitleOffset, finalMarginTop);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
								super.onAnimationCancel(animation);
								SurfaceLayouts.applyLayoutParams(PlayerSurfaceView.this, currentLayoutParams, finalRenderWidth, finalRenderHeight, finalMarginLeft,
										finalMarginTop, finalMarginBottom);
								setScaleX(1);
								setScaleY(1);
								setSubtitleOffset(subtitleOffset, finalMarginTop);
							}
						});
						scaleAnimator.setDuration(500).start();
					} else {
						// Params are reapplied unless the RelativeLayout params already hold the
						// same size and margins with the right centering rules. Equal top and
						// bottom margins mean a centered layout, and the expected rule states
						// differ between that case and an offset layout.
						boolean isSameParams = false;
						if (currentLayoutParams instanceof RelativeLayout.LayoutParams ){
							RelativeLayout.LayoutParams relativeLayoutParams = ((RelativeLayout.LayoutParams)currentLayoutParams);
							if ((relativeLayoutParams.width == finalRenderWidth)
									&& (relativeLayoutParams.height == finalRenderHeight)
									&& (relativeLayoutParams.leftMargin == finalMarginLeft)
									&& (relativeLayoutParams.topMargin == finalMarginTop)
									&& (relativeLayoutParams.rightMargin == finalMarginLeft)
									&& (relativeLayoutParams.bottomMargin == finalMarginBottom)){

								if (finalMarginTop == finalMarginBottom){ //视频居中显示
									isSameParams = SurfaceLayouts.hasRule(this, RelativeLayout.CENTER_IN_PARENT, -1)
											&& SurfaceLayouts.hasRule(this, RelativeLayout.ALIGN_PARENT_TOP, 0);
								}else{
									isSameParams = SurfaceLayouts.hasRule(this, RelativeLayout.CENTER_IN_PARENT, 0)
											&& SurfaceLayouts.hasRule(this, RelativeLayout.ALIGN_PARENT_TOP, -1);
								}
							}
						}
						if (!isSameParams) {
							SurfaceLayouts.applyLayoutParams(this, currentLayoutParams, finalRenderWidth, finalRenderHeight, finalMarginLeft, finalMarginTop, finalMarginBottom);
						}
						// The subtitle offset is applied after the params because
						// setMaxWidthHeight adjusts the margins that were just set.
						setSubtitleOffset(finalSubtitleHeigh, finalMarginTop);
						
						if(DebugLog.enabled) {
							DebugLog.debugFormat(logTag, "setSurfaceLayoutParams scaleType=", scaleType,
									" topMarginPercentage=", topMarginPercentage,
									" finalRenderWidth=", finalRenderWidth,
									" finalRenderHeight", finalRenderHeight,
									" finalMarginLeft=", finalMarginLeft,
									" finalMarginRight=", finalMarginLeft,
									" finalMarginTop=", finalMarginTop,
									" finalMarginBottom=", finalMarginBottom,
									" finalSubtitleHeigh=", finalSubtitleHeigh,
									" sameRules=", isSameParams);
						}
					}
				}
				// The buffer is resized only while a resize is pending, never for scale type 300,
				// and only for a size above 1x1; otherwise the flag stays set for the next call.
				if (needSetFixedSize) {
					if (scaleType != 300) {
						if (finalRenderWidth > 1 && finalRenderHeight > 1) {
							setFixedSize(finalRenderWidth, finalRenderHeight);
							PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setFixedSize: ",
									" mRenderWidth=", finalRenderWidth, " mRenderHeight=", finalRenderHeight,
									" mScaleType=", scaleType, " mVideoWHRatio=", ratio);
							needSetFixedSize = false;
						}
					}
				}
				
				if (videoView != null) {
					((PlayerCoreCallbackImpl) videoView).onSurfaceChanged(finalRenderWidth, finalRenderHeight);
				}

				PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag,
						"setVideoViewScale: height=", layoutHeight,
						" width=", layoutWidth,
						" mRenderWidth=", finalRenderWidth,
						" mRenderHeight=", finalRenderHeight,
						" mScaleType=", scaleType,
						" mVideoWHRatio=", ratio,
						" final subtitle height ", finalSubtitleHeigh,
						" needAnim ", needAnim);
			}
		}
		return new Pair<>(finalRenderWidth, finalRenderHeight);
	}

	/**
	 * 30 px is taken as the normal subtitle distance from the bottom. Any extra height is added to
	 * the top margin and passed to setMaxWidthHeight, which acts only for scale type 3 and adds to
	 * the current margins rather than replacing them. Example: subtitle 192 and finalMarginTop
	 * -100 pass 62; a subtitle below 30 passes finalMarginTop alone.
	 */
	public final void setSubtitleOffset(int subtitleHeight, int finalMarginTop) {
		if(subtitleHeight >= 0){
			int defaultOffset = 30;// 正常的字幕距离底部的高度
			if(subtitleHeight >= defaultOffset){
				int bottomMargin = finalMarginTop + subtitleHeight - defaultOffset;
				setMaxWidthHeight(0,bottomMargin);
			}else{
				setMaxWidthHeight(0, finalMarginTop);
			}
		}
	}

	/**
	 * The listed scale types size the view through explicit layout params, so they use normal
	 * measuring. For the rest, once a render size exists, the measure spec result is shrunk on one
	 * side to match the video ratio. Example: an exact 1080x1920 spec with a 2.0 ratio measures
	 * 1080x540.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		if (scaleType == 400
				|| scaleType == 500
				|| scaleType == 300
				|| scaleType == 3
				|| scaleType == 600
				|| scaleType == 700) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
		}
		if (renderWidth > 0 && renderHeight > 0) {
			int width = getDefaultSize(renderWidth, widthMeasureSpec);
			int height = getDefaultSize(renderHeight, heightMeasureSpec);
			NumberRatio ratio = videoRatio;
			if(ratio != null && !DataChecks.nearlyEqual(0.0f, ratio.value)) {
                if (width / ((double)height) < ratio.value) {
                    height = (int) (width / ratio.value);
                } else {
                    width = (int) (height * ratio.value);
                }
            }
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * The -1 sentinels make the next top-anchored comparison register a change, which forces
	 * setLayoutParams.
	 */
	public final void resetLastLayout() {
		lastLayoutHeight = -1;
		lastLayoutWidth = -1;
		lastMarginLeft = -1;
		lastMarginTop = -1;
		lastRenderWidth = -1;
		lastRenderHeight = -1;
		lastTopMarginPercentage = -1f;
	}
	/**
	 * Called when the decoded size changes. In fixed-size mode only the preset buffer size is
	 * applied, and only if it is positive and differs from the current one. Otherwise the layout
	 * is recalculated from the stored layout size, or from the view's current size if none is
	 * stored, in play mode 0 with no animation and no subtitle. Any recorded scale type 3 margins
	 * are then reapplied.
	 */
	@Override
	public final void onVideoSizeChanged(int videoWidth, int videoHeight){
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " videoSizeChanged:videoWidth=",videoWidth,
				" videoHeight=",videoHeight,
				" mVideoWHRatio=",videoRatio,
				"",originalWidth,
				" mOriHeight=",originalHeight,
				" mReleased = ", released,
				" mNoNeedSetVideoSize = ", noNeedSetVideoSize);
		if(released){
			return;
		}

		if(noNeedSetVideoSize) {
			SurfaceHolder holder = getHolder();
			if(holder != null && fixedSize != null){
				int width = fixedSize.first;
				int height = fixedSize.second;

				if(width > 0 && height > 0 && (surfaceWidth != width || surfaceHeight != height)){
					PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setFixedSize OnNoSetVideoSize, width = ", fixedSize.first,
							", height = ", fixedSize.second);
					holder.setFixedSize(width,height);
					surfaceWidth = width;
					surfaceHeight = height;
				}
			}
		}else{
			// Falls back to the view's own size when setRenderSize or an earlier calculation has
			// not supplied one.
			if(originalHeight == 0 || originalWidth == 0){
				originalHeight = this.getHeight();
				originalWidth = this.getWidth();
			}
			if(originalHeight > 1 && originalWidth > 1){
				calculateSurfaceSize(originalWidth,originalHeight,0,scaleType,false,-1);
				// The recalculation keeps recorded margins only for scale type 3, since other
				// types zero them, so this restores margins that setMaxWidthHeight shifted
				// earlier.
				if( fullScreenTopMargin != 0 || fullScreenBottomMargin != 0 ){
					Pair<Integer, Integer> fullScreenValue = getFullScrrenSurfaceLayoutParameter();
					setFullScreenTopBottomMargin(fullScreenValue);
				}
				if( fullScreenLeftMargin != 0 || fullScreenRightMargin != 0 ){
					Pair<Integer, Integer> fullScreenValue = getFullScreenSurfaceLeftRightLayoutParameter();
					setFullScreenLeftRightMargin(fullScreenValue);
				}
			}
		}
	}

	/**
	 * Zero dimensions leave the stored ratio and size untouched. A different ratio marks the
	 * buffer for resizing on the next calculation, while the same ratio from new dimensions does
	 * not.
	 */
	@Override
	public final void setVideoSize(int videoWidth, int videoHeight){
		if(released) {
			PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " videoSizeChangedWithoutUpdateUI mReleased ");
			return;
		}
		if (videoWidth != 0 && videoHeight != 0) {
			if(videoRatio == null || videoRatio.compareTo(new NumberRatio(videoWidth, videoHeight)) != 0){
				needSetFixedSize = true;
			}
			videoRatio = new NumberRatio(videoWidth, videoHeight);
			this.videoWidth = videoWidth;
			this.videoHeight = videoHeight;
		}
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " videoSizeChangedWithoutUpdateUI:videoWidth=",videoWidth,
				" videoHeight=",videoHeight,
				" mVideoWHRatio=",videoRatio,
				"",originalWidth,
				" mOriHeight=",originalHeight);
	}

	/**
	 * Computes params for the given layout without applying them to the view. It still overwrites
	 * scaleType, the render size and the offsets, but not lastScaleType or originalWidth/Height.
	 * Offsets are measured against originalWidth/Height rather than the layout arguments. Scale
	 * type 700 has no branch here and takes the fit-inside default. The method returns null for a
	 * layout of 1 px or less, a missing or zero ratio, or a non-positive result.
	 */
	@Override
	public final RelativeLayout.LayoutParams createLayoutParams(int layoutWidth, int layoutHeight, int scaleType) {
		if(layoutWidth <= 1 || layoutHeight <= 1){
			return null;
		}
		
		this.scaleType = scaleType;
        NumberRatio ratio = videoRatio;
		
        if (ratio == null) {
			DebugLog.error("playBusinessCallBack", "QYSurfaceView setVideoSize videoRatio is null");
			return null;
		}
		
       	if (DataChecks.nearlyEqual(0.0f, ratio.value) && scaleType != 300) {
			return null;
		}

		NumberRatio layoutRatio = new NumberRatio(layoutWidth, layoutHeight);

		renderHeight = layoutHeight;
		renderWidth = layoutWidth;
        horizontalOffset = 0;
        verticalOffset = 0;

		ViewGroup.MarginLayoutParams targetParams = targetLayoutParams;

		if (scaleType == 3) {
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比 小于 视频的长宽比, 宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
            } else {
                // view的长宽比 大于 视频的长宽比, 高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
            }
            if (originalWidth < renderWidth) {
                horizontalOffset = -(renderWidth - originalWidth) / 2;
            }
            if (originalHeight < renderHeight) {
                verticalOffset = -(renderHeight - originalHeight) / 2;
            }
		} else if(scaleType == 200){
			if(layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比 小于 视频的长宽比, 宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			} else {
                // view的长宽比 大于 视频的长宽比, 高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			}
            if (originalHeight < renderHeight) {
                verticalOffset = -(renderHeight - originalHeight) / 2;
            }
		} else if (scaleType == 300) {
			// 保持布局尺寸
		} else if (scaleType == 400) {
            if(layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else {
                // view的长宽比大于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
			if (showAspectRatio > 0 && showAspectRatio < ratio.value) {
				float scaledVideoHeight = renderWidth / showAspectRatio;
                renderHeight = (int) scaledVideoHeight;
                renderWidth = (int) (ratio.value * scaledVideoHeight);
                if (originalWidth < renderWidth) {
                    horizontalOffset = -(renderWidth - originalWidth) / 2;
                }
                if (originalHeight < renderHeight) {
                    verticalOffset = -(renderHeight - originalHeight) / 2;
                }
			}
		} else if (scaleType == 500){
            // 等比缩放
            if(layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else {
                // view的长宽比大于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
			if (showAspectRatio > 0) {
				float scaledVideoHeight = renderWidth / showAspectRatio;
				float scaledVideoWidth = scaledVideoHeight * ratio.value;
				renderHeight = (int) scaledVideoHeight;
				renderWidth = (int) scaledVideoWidth;
                if (originalWidth < renderWidth) {
                    horizontalOffset = -(renderWidth - originalWidth) / 2;
                }
                if (originalHeight < renderHeight) {
                    verticalOffset = -(renderHeight - originalHeight) / 2;
                }
			}
		} else if(scaleType == 600 && targetParams != null) {
			renderHeight = targetParams.height;
			renderWidth = targetParams.width;
		} else {
			if (layoutRatio.compareTo(ratio) == -1) {
                // view的长宽比小于视频的长宽比，高度由view的宽度来计算
                renderHeight = (int) (layoutWidth / ratio.value);
			} else {
                // view的长宽比大于视频的长宽比，宽度由view的高度来计算
                renderWidth = (int) (layoutHeight * ratio.value);
			}
		}

        RelativeLayout.LayoutParams currentLayoutParams = new RelativeLayout.LayoutParams(renderWidth, renderHeight);
        int finalMarginLeft = horizontalOffset;
        int finalMarginTop = verticalOffset;
        int finalMarginBottom = bottomOffset;
        int finalRenderHeight = renderHeight;
        int finalRenderWidth = renderWidth;

        if (finalRenderHeight > 0 && finalRenderWidth > 0) {
            // For scale types 400/500 with a top percentage, the new params get the same
            // top-anchored margins and rules as calculateSurfaceSize would set, built on a fresh
            // object.
            if ((scaleType == 400 || scaleType == 500) && topMarginPercentage > 0) {
                int marginTop = (int) (originalHeight * topMarginPercentage) - finalRenderHeight / 2;
                ((RelativeLayout.LayoutParams) currentLayoutParams).
                        setMargins(finalMarginLeft, marginTop, finalMarginLeft, 0);
                ((RelativeLayout.LayoutParams) currentLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                ((RelativeLayout.LayoutParams) currentLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams) currentLayoutParams).
                        addRule(RelativeLayout.CENTER_HORIZONTAL);
                currentLayoutParams.width = finalRenderWidth;
                currentLayoutParams.height = finalRenderHeight;
            } else {
				SurfaceLayouts.applyLayoutParams(null ,currentLayoutParams, finalRenderWidth, finalRenderHeight, finalMarginLeft, finalMarginTop, finalMarginBottom);
			}
            return currentLayoutParams;
        }
        return null;
	}
	
	@Override
	public final void setHoldSurface(boolean visible) {
	}

	@Override
	public final void removeListener(@NonNull SurfaceCallback callback){
		holderCallback.listeners.remove(callback);
	}

	/**
	 * Until a ratio is set again, calculateSurfaceSize returns the layout size unchanged and
	 * createLayoutParams returns null; scale type 600 also loses its target box.
	 */
	public final void resetRatio() {
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " resetRatio ");
		videoRatio = null;
		targetLayoutParams = null;
	}

	/**
	 * Clearing the layout cache together with the flag means that the view is not relied on for
	 * cached layout state after release.
	 */
	@Override
	public final void release() {
		released = true;
		resetLastLayout();
	}

	/**
	 * Normal mode always resizes the buffer and records the size. In fixedSizeGreater mode, ratios
	 * are compared rounded to two decimals: 1920x1080 and 1280x720 both give 1.78. A request
	 * smaller in both dimensions at an equal ratio is dropped, so the buffer never shrinks without
	 * a ratio change; any other request is applied.
	 */
	@Override
	public final void setFixedSize(int width, int height) {
		//防止获取的SurfaceHolder为null
		SurfaceHolder surfaceHolder = getHolder();
		if (surfaceHolder != null) {
			if(fixedSizeGreater){
				boolean isRatioEqual = false;
				if (surfaceWidth > 0 && surfaceHeight > 0) {
					float oriRatio = Math.round((float) width / height * 100.0f) / 100.0f;
					float currentRatio = Math.round((float) surfaceWidth / surfaceHeight * 100.0f) / 100.0f;
					if (DataChecks.nearlyEqual(oriRatio, currentRatio)) {
						isRatioEqual = true;
					}
				}
				if (!isRatioEqual) {
					PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag,
							"setFixedSize ratio is no equal, width = ", width,
							", height = ", height);
					surfaceHolder.setFixedSize(width, height);
					surfaceWidth = width;
					surfaceHeight = height;
				} else if (width < surfaceWidth && height < surfaceHeight) {
					return;
				} else {
					PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag,
							"setFixedSize when greater than original size, width = ", width,
							", height = ", height);
					surfaceHolder.setFixedSize(width, height);
					surfaceWidth = width;
					surfaceHeight = height;
				}
			}else{
				PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag,
						" setFixedSize, width = ", width,
						", height = ", height);
				surfaceHolder.setFixedSize(width, height);
				surfaceWidth = width;
				surfaceHeight = height;
			}
		}
	}
	
	@Override
	public void setFixedSizeGreater(boolean fixedSizeGreater) {
		this.fixedSizeGreater = fixedSizeGreater;
	}
	
	/**
	 * Works only with RelativeLayout params. The values are recorded even when the params already
	 * match, and setLayoutParams runs only on a difference. Both centering rules are cleared so
	 * that the left and right margins take effect, and the top-anchored cache is reset.
	 */
	@Override
	public void setFullScreenLeftRightMargin(Pair<Integer, Integer> leftAndRightParam) {
		if(leftAndRightParam != null){
			PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setFullScreenLeftRightMargin leftMargin is",leftAndRightParam.first,"rightMargin is ",leftAndRightParam.second);
			ViewGroup.LayoutParams layoutParam = getLayoutParams();
			resetLastLayout();
			if(layoutParam instanceof RelativeLayout.LayoutParams){
				fullScreenLeftMargin = leftAndRightParam.first;
				fullScreenRightMargin = leftAndRightParam.second;
				if(((RelativeLayout.LayoutParams) layoutParam).leftMargin != fullScreenLeftMargin || ((RelativeLayout.LayoutParams) layoutParam).rightMargin != fullScreenRightMargin){
					((RelativeLayout.LayoutParams) layoutParam).leftMargin = fullScreenLeftMargin;
					((RelativeLayout.LayoutParams) layoutParam).rightMargin = fullScreenRightMargin;
					((RelativeLayout.LayoutParams) layoutParam).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
					((RelativeLayout.LayoutParams) layoutParam).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
					setLayoutParams(layoutParam);
				}
			}
		}
	}
	
	/**
	 * Mirrors the left/right setter for top and bottom; only CENTER_IN_PARENT is cleared, which
	 * leaves any horizontal centering rule in place.
	 */
	@Override
	public void setFullScreenTopBottomMargin(Pair<Integer, Integer> topAndBottomParam) {
		if(topAndBottomParam != null){
			PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, " setFullScreenTopBottomMargin topMargin is",topAndBottomParam.first,"bottomMargin is ",topAndBottomParam.second);
			ViewGroup.LayoutParams layoutParam = getLayoutParams();
			resetLastLayout();
			if(layoutParam instanceof RelativeLayout.LayoutParams){
				fullScreenTopMargin = topAndBottomParam.first;
				fullScreenBottomMargin = topAndBottomParam.second;
				if(((RelativeLayout.LayoutParams) layoutParam).topMargin != fullScreenTopMargin || ((RelativeLayout.LayoutParams) layoutParam).bottomMargin != fullScreenBottomMargin){
					((RelativeLayout.LayoutParams) layoutParam).topMargin = fullScreenTopMargin;
					((RelativeLayout.LayoutParams) layoutParam).bottomMargin = fullScreenBottomMargin;
					((RelativeLayout.LayoutParams) layoutParam).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
					setLayoutParams(layoutParam);
				}
			}
		}
	}
	
	public void setNoNeedSetVideoSize(boolean noNeedSetVideoSize) {
		this.noNeedSetVideoSize = noNeedSetVideoSize;
	}
	
	public void setTargetLayoutParams(ViewGroup.MarginLayoutParams targetParams) {
		this.targetLayoutParams = targetParams;
	}
	
	/**
	 * Unlike the NumberRatio overload, this does not mark the buffer for resizing, so a new ratio
	 * set this way changes only the layout until something else raises the flag.
	 */
	@Deprecated
	@Override
	public void setVideoWHRatio(float videoWHRatio){
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setVideoViewScale: setVideoWHRatio" + videoWHRatio);
        videoRatio = new NumberRatio(videoWHRatio);
	}

	@Override
	public void setVideoWHRatio(NumberRatio ratio) {
		PlayerLog.logDebug("PLAY_SDK_SURFACE", logTag, "setVideoViewScale: setVideoWHRatio" + ratio);
		// The ratios are compared by value, so an equal ratio held in a new object does not
		// trigger another buffer resize.
		if (videoRatio == null || ratio.compareTo(videoRatio) != 0) {
			needSetFixedSize = true;
		}
		videoRatio = ratio;
	}

	@Override
	public void setZOrderTop(boolean onTop) {
		setZOrderOnTop(onTop);
	}

	/**
	 * Caches the latest holder, format, size and validity so that addListener can replay them.
	 * Listeners live in a ConcurrentHashMap, so adding or removing one while events are being
	 * dispatched does not throw ConcurrentModificationException.
	 */
	public final class HolderCallback implements SurfaceHolder.Callback{
		public final ConcurrentHashMap<SurfaceCallback,SurfaceCallback> listeners = new ConcurrentHashMap<>();
		public int width;
		public int height;
		public int format;
		public boolean surfaceValid;
		public SurfaceHolder holder;

		/**
		 * Marks the surface as valid and stores its size before notifying, so a listener added
		 * during dispatch gets the same state replayed.
		 */
		@Override
		public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			this.holder = holder;
			surfaceValid = true;
			this.format = format;
			this.width = width;
			this.height = height;
			PlayerLog.logError("PLAY_SDK_SURFACE", logTag,
					"surfaceChanged: height=", height,
					 "width=", width);

			SurfaceHolderProvider provider = new SurfaceHolderProvider(holder);
			Iterator<SurfaceCallback> iterator = listeners.keySet().iterator();
			while(iterator.hasNext()){
				SurfaceCallback l = iterator.next();
				l.onSurfaceChanged(provider,format,width,height);
			}
		}

		/**
		 * A new surface has no size until surfaceChanged fires, so listeners receive 0x0 here and
		 * the cached state is reset to match.
		 */
		@Override
		public final void surfaceCreated(SurfaceHolder holder) {
			PerfTimer.markTime("");
			this.holder = holder;
			surfaceValid = false;
			width = 0;
			height = 0;
			format = 0;
			PlayerLog.logError("PLAY_SDK_SURFACE", logTag, "surfaceCreated: height=", height, "width=", width);
			SurfaceHolderProvider provider = new SurfaceHolderProvider(holder);
			Iterator<SurfaceCallback> iterator = listeners.keySet().iterator();
			while(iterator.hasNext()){
				SurfaceCallback l = iterator.next();
				l.onSurfaceCreated(provider,width,height);
			}
		}

		/**
		 * Dropping the holder stops addListener from replaying a dead surface; listeners are told
		 * after the cache is cleared.
		 */
		@Override
		public final void surfaceDestroyed(SurfaceHolder holder) {
			this.holder = null;
			surfaceValid = false;
			width = 0;
			height = 0;
			format = 0;
			PlayerLog.logError("PLAY_SDK_SURFACE", logTag, "surfaceDestroyed: ");
			Iterator<SurfaceCallback> iterator = listeners.keySet().iterator();
			while(iterator.hasNext()){
				SurfaceCallback l = iterator.next();
				l.onSurfaceDestroyed();
			}
		}
	}

	/**
	 * Wraps a possibly null holder so that callers receive a null Surface instead of dereferencing
	 * a missing holder.
	 */
	public static final class SurfaceHolderProvider implements PlayerSurface.SurfaceProvider{
		public final SurfaceHolder holder;

		public SurfaceHolderProvider(@Nullable SurfaceHolder holder){
			this.holder = holder;
		}

		@Override
		@Nullable
		public final Surface getSurface(){
			if(holder == null) return null;
			return holder.getSurface();
		}
	}

}
