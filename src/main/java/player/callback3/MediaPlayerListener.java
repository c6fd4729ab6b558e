/*
 * Adapts android.media.MediaPlayer callbacks onto a CoreEventSink that is cast to
 * PlayerCoreCallbackImpl wherever it is used. Completion and video-size events go to the owning
 * QYMediaPlayer, through its handler, proxy and surface wrapper, and are dropped once the sink is
 * released. Error, info, prepare and seek events become the sink's own callbacks. A size change
 * may build or refresh a pending resize task, then run it at once on the main thread or post it
 * there. Buffering percentages are ignored.
 */
package player.callback3;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;

import app.player.CoreEventSink;
import app.player.MediaPlayerProxy;
import app.player.PlayerCoreCallbackImpl;
import app.player.PlayerMessageHandler;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import config.PlayerConfigManager;
import debug.DebugLog;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import player.log.PlayerLog;
import player.surface.PlayerSurface;

/**
 * 将系统 {@link MediaPlayer} 的回调转发给播放内核回调。
 */
public final class MediaPlayerListener implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Must be a PlayerCoreCallbackImpl, because the forwarding methods cast it without a check.
     */
    public final CoreEventSink eventSink;

    public MediaPlayerListener(@NonNull CoreEventSink eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * Percentages are ignored; buffering start and end arrive through onInfo instead.
     */
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        PlayerCoreCallbackImpl dispatcher = (PlayerCoreCallbackImpl) eventSink;
        // After release, nothing is logged or posted.
        if (dispatcher.released) {
            return;
        }
        PlayerLog.logDebugText("PLAY_SDK", dispatcher.logPrefix + ", onCompletion.");
        QYMediaPlayer player = dispatcher.core;
        if (player != null) {
            // completionPending is cleared before message 6 is sent to the core's handler, so the
            // flag is already false when the message is handled.
            player.completionPending = false;
            player.messageHandler.obtainMessage(6).sendToTarget();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // The same what and extra pair is reported twice: first as a PlayerError built from what
        // and the text of extra, then as a PlayerErrorV2 with what as details and extra as
        // description. For example, what 1 and extra -1004 give details "1" and desc "-1004".
        PlayerError error = PlayerError.createCustomError(what, "" + extra);
        PlayerCoreCallbackImpl baseCallback = (PlayerCoreCallbackImpl) eventSink;
        baseCallback.onError(error);
        PlayerErrorV2 error2 = PlayerErrorV2.createCustomError();
        error2.setDetails(what + "");
        error2.setDesc(extra + "");
        baseCallback.onErrorV2(error2);

        // If this listener is registered directly, false tells MediaPlayer the error was not
        // handled. SystemPlayer's wrapper ignores this value and returns true.
        return false;
    }


    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        PlayerCoreCallbackImpl baseCallback = (PlayerCoreCallbackImpl) eventSink;

        // Only buffering start and end and first-frame rendering are forwarded; other codes are
        // ignored. Rendering start sends callback 7, then onMovieStart, then callback 26, in that
        // order.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                baseCallback.onBufferingUpdate(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                baseCallback.onBufferingUpdate(false);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                baseCallback.onQYPlayerCallback(7, "");
                baseCallback.onMovieStart();
                baseCallback.onQYPlayerCallback(26, "");
                break;
        }

        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        ((PlayerCoreCallbackImpl) eventSink).onPrepared();
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        // getCurrentPosition can throw IllegalStateException once the player is reset or released;
        // in that case no seek completion is reported.
        try {
            long update = mp.getCurrentPosition();
            ((PlayerCoreCallbackImpl) eventSink).onSeekComplete(update);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        PlayerCoreCallbackImpl dispatcher = (PlayerCoreCallbackImpl) eventSink;
        // Dropped after release, like onCompletion.
        if (dispatcher.released) {
            return;
        }
        PlayerLog.logDebugText("PLAY_SDK", dispatcher.logPrefix + ", onVideoSizeChanged; width = " + width + ", height = " + height);

        QYMediaPlayer corePlayer = dispatcher.core;
        if (corePlayer != null) {
            String prefix = corePlayer.logTag;
            PlayerMessageHandler uiHandler = corePlayer.messageHandler;

            PlayerConfigManager configRef = corePlayer.configManager;
            QYPlayerConfig playerConfig;

            // True only if the config manager, its config and a force-system-core control flag are
            // all present. A missing link gives false instead of throwing.
            final boolean forceSystemCore =
                    configRef != null
                            && (playerConfig = ((PlayerConfigManager) configRef).config) != null
                            && playerConfig.getControlConfig().isForceUseSystemCore();
            // Resize scheduling applies only when config forces the system core or coreType is
            // 4.
            if (forceSystemCore || corePlayer.coreType == 4) {
                // 视频或视图尺寸变化时重新调度尺寸调整任务
                MediaPlayerProxy proxy = corePlayer.mediaPlayerProxy;
                PlayerCoreWrapper coreWrapper = proxy != null ? proxy.coreWrapper : null;
                TaskScheduler scheduler = coreWrapper != null ? coreWrapper.uiHandler : null;
                // Resizing needs the wrapper's UI scheduler. Without it this step is skipped, but
                // the proxy and listener dispatch below still run.
                if (scheduler != null) {
                    // changed decides whether to resize. A new task is built when none is pending
                    // and a surface view exists. An existing task is refreshed unless its view is
                    // gone or it already holds mode 0 with the same video and view sizes. For
                    // example, a task at 1280x720 in a 1080x607 view asked again for 1280x720 with
                    // the view unchanged is left alone.
                    boolean changed = true;
                    PlayerCoreWrapper.SurfaceSizeTask task = coreWrapper.pendingResizeTask;
                    if (task == null && coreWrapper.surfaceView != null) {
                        View videoView = coreWrapper.surfaceView;
                        PlayerCoreWrapper.SurfaceSizeTask newTask = new PlayerCoreWrapper.SurfaceSizeTask();
                        newTask.view = videoView;
                        newTask.mode = 0;
                        newTask.width = width;
                        newTask.height = height;
                        // Views are cast to PlayerSurface, so surfaceView must implement it; view
                        // sizes are copied only when getView() is non-null.
                        View view = ((PlayerSurface) videoView).getView();
                        if (view != null) {
                            newTask.viewWidth = view.getWidth();
                            newTask.viewHeight = view.getHeight();
                        }
                        coreWrapper.pendingResizeTask = newTask;
                    } else if (task != null) {
                        View taskView = task.view;
                        if (taskView == null) {
                            changed = false;
                        } else {
                            View view = ((PlayerSurface) taskView).getView();
                            if (view != null && task.mode == 0 && width == task.width
                                    && height == task.height && task.viewWidth == view.getWidth()
                                    && task.viewHeight == view.getHeight()) {
                                changed = false;
                            } else {
                                task.mode = 0;
                                task.width = width;
                                task.height = height;
                                if (view != null) {
                                    task.viewWidth = view.getWidth();
                                    task.viewHeight = view.getHeight();
                                }
                            }
                        }
                    }
                    // On a change, the surface gets the new video size. The pending task is
                    // cancelled through the scheduler, then run directly on the main thread or
                    // posted to it from any other thread.
                    if (changed) {
                        View surfaceView = coreWrapper.surfaceView;
                        if (surfaceView != null) {
                            ((PlayerSurface) surfaceView).setVideoSize(width, height);
                        }
                        scheduler.cancelMain(coreWrapper.pendingResizeTask);
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            PlayerCoreWrapper.SurfaceSizeTask pending = coreWrapper.pendingResizeTask;
                            if (pending != null) {
                                pending.run();
                            }
                        } else {
                            scheduler.postMain(coreWrapper.pendingResizeTask);
                        }
                    }
                }
            }

            // The proxy sees every size change, whichever core type or config is in use.
            MediaPlayerProxy mediaPlayerProxy = corePlayer.mediaPlayerProxy;
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.onVideoSizeChanged(width, height);
            }

            // With priorityDispatchRender on the main thread, the surface size and the size
            // listener are updated directly. From another thread, or whenever the flag is off,
            // message 12 carrying a (width, height) Pair goes through the UI handler instead. A
            // null uiHandler skips this dispatch.
            if (corePlayer.priorityDispatchRender) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    if (uiHandler != null) {
                        MediaPlayerProxy currentProxy = corePlayer.mediaPlayerProxy;
                        if (currentProxy != null) {
                            PlayerCoreWrapper wrapper = currentProxy.coreWrapper;
                            if (wrapper != null) {
                                View videoView = wrapper.surfaceView;
                                if (videoView != null) {
                                    ((PlayerSurface) videoView).setVideoSize(width, height);
                                }
                            }
                        }
                        IOnVideoSizeChangedListener sizeListener = uiHandler.videoSizeListener;
                        if (sizeListener != null) {
                            sizeListener.onVideoSizeChanged(width, height);
                        }
                        DebugLog.debugFormat("PriorityDispatchRender",
                                prefix + "direct dispatchVideoSizeChangedCallback on main thread priorityDispatchRender is true");
                    }
                } else if (uiHandler != null) {
                    uiHandler.obtainMessage(12, new Pair<>(width, height)).sendToTarget();
                    DebugLog.debugFormat("PriorityDispatchRender",
                            prefix + "dispatchVideoSizeChangedCallback by handler on work thread priorityDispatchRender is true");
                }
            } else if (uiHandler != null) {
                uiHandler.obtainMessage(12, new Pair<>(width, height)).sendToTarget();
                DebugLog.debugFormat("PriorityDispatchRender",
                        prefix + "dispatchVideoSizeChangedCallback by handler priorityDispatchRender is false");
            }
        }
    }
}
