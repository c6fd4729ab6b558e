/*
 * Plays a URI through android.media.MediaPlayer and relays its callbacks to a MediaPlayerListener,
 * tracking its lifecycle in playState and targetState. openSource() releases any old MediaPlayer,
 * builds a new one with the wrapper listeners below and prepares it asynchronously. The prepared
 * callback then applies a stored seek and starts playback if targetState is 3. Completion and
 * errors set both states to 5 or -1 before forwarding. stopPlayback() stops a playable player and
 * resets both states to 0.
 */
package player.callback3;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import debug.DebugLog;
import java.io.FileNotFoundException;
import java.io.IOException;
import permission.PermissionUtils;
import player.log.PlayerLog;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;

/**
 * 基于系统 {@link MediaPlayer} 的播放器。
 */
public final class SystemPlayer {
    public final MediaPlayerListener listener;
    public final Context context;
    /**
     * Must be set before openSource(); while it is null, openSource records coreWaitForSurface and
     * returns.
     */
    public Uri dataUri;
    /**
     * Attached to each new MediaPlayer in openSource() when non-null; this class does not push a
     * later change to an existing player.
     */
    public Surface surface;
    /**
     * Seek target in milliseconds for MediaPlayer.seekTo, applied once prepared; a nonzero value
     * means pending, and it is cleared after the seek is issued.
     */
    public int seekPosition;

    /**
     * 系统播放器生命周期状态
     */
    public int playState;
    /**
     * 预播放条件目标状态
     */
    public int targetState;
    /**
     * Cast to PlayerEventRecorder2 in openSource() to record marks, so it must be one.
     */
    public final PlayerEventRecorder tracker;
    /**
     * 系统播放器实例
     */
    public MediaPlayer mediaPlayer;

    /**
     * Both states start at 0, and no MediaPlayer exists until openSource() runs.
     */
    public SystemPlayer(@NonNull Context context, @NonNull MediaPlayerListener listener, @NonNull PlayerEventRecorder tracker) {
        this.playState = 0;
        this.targetState = 0;
        this.listener = listener;
        this.context = context;
        this.tracker = tracker;
    }

    /**
     * 判断播放器是否处于可以播放的状态
     */
    public final boolean isInPlaybackState() {
        // Playable means a player exists and playState is none of -1, 0 or 1, which leaves 2, 3
        // and 5 as this class sets them.
        return mediaPlayer != null
                && playState != -1
                && playState != 0
                && playState != 1;
    }

    public final MediaPlayer.OnVideoSizeChangedListener videoSizeListener
            = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            final MediaPlayer player = mp;
            if (player == null) {
                return;
            }

            // Reports with zero width or height are not forwarded.
            if (width != 0 && height != 0) {
                listener.onVideoSizeChanged(player, width, height);
            }
        }
    };
    public final MediaPlayer.OnInfoListener infoListener
            = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            listener.onInfo(mp, what, extra);
            // Always returns true, whatever the listener returns.
            return true;
        }
    };
    public final MediaPlayer.OnPreparedListener preparedListener
            = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // playState becomes 2 before the listener runs, so isInPlaybackState() is already true
            // for the seek and start below.
            playState = 2;
            listener.onPrepared(mp);
            final int videoWidth = mp.getVideoWidth();
            final int videoHeight = mp.getVideoHeight();
            PlayerLog.logRemote("PLAY_SDK_CORE", "QYSystemPlayer", "; mPreparedListener width=", videoWidth, " height=", videoHeight);

            // A seek stored before preparation is applied now and cleared; if the player is not
            // playable it stays stored.
            int position = seekPosition;
            if (position != 0) {
                try {
                    if (isInPlaybackState()) {
                        mediaPlayer.seekTo(position);
                        seekPosition = 0;
                    } else {
                        seekPosition = position;
                    }
                } catch (IllegalStateException e) {
                    if (DebugLog.enabled) e.printStackTrace();
                }
            }

            // Playback starts here only if start was requested earlier by setting targetState to
            // 3, and the target stays 3 even when the player is not playable.
            if (targetState == 3) {
                if (isInPlaybackState()) {
                    mediaPlayer.start();
                    playState = 3;
                }
                targetState = 3;
            }
        }
    };

    public final MediaPlayer.OnCompletionListener completionListener
            = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states move to 5 before forwarding; 5 still counts as playable, so
            // stopPlayback() will call stop().
            playState = 5;
            targetState = 5;

            listener.onCompletion(mp);
        }
    };

    public final MediaPlayer.OnErrorListener errorListener
            = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Both states become -1 before forwarding. Returning true marks the error handled, so
            // MediaPlayer does not also call the completion listener.
            playState = -1;
            targetState = -1;

            listener.onError(mp, what, extra);

            return true;
        }
    };
    public final NoOpBufferingListener bufferingListener
            = new NoOpBufferingListener();
    public final MediaPlayer.OnSeekCompleteListener seekCompleteListener
            = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            listener.onSeekComplete(mp);
        }
    };

    /**
     * 设置播放源——
     * 先释放已有的系统播放器，再重新创建并异步准备播放
     */
    public final void openSource() {
        if (dataUri == null) {
            ((PlayerEventRecorder2) this.tracker).recordMark("coreWaitForSurface");
            return;
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        if (mediaPlayer != null) {
            // The old player is detached from the surface, reset and released before a new one is
            // made, and playState drops to 0.
            mediaPlayer.setSurface(null);
            mediaPlayer.reset();
            mediaPlayer.release(); // 真正地释放底层
            mediaPlayer = null;
            playState = 0;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            // Listeners are registered before setDataSource and prepareAsync so the prepare and
            // size callbacks have a target; the seek-complete listener is added right after
            // prepareAsync.
            mediaPlayer.setDataSource(this.context, dataUri);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            ((PlayerEventRecorder2) this.tracker).recordMark("coreBeginPlay");
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // we don't set the target state here either, but preserve the
            // target state that was there before.
            playState = 1;
        } catch (FileNotFoundException ex) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; Unable to open content fne: " + dataUri, ex);
            // errCode starts at 1 and becomes 1001 only for a local source (content or file
            // scheme, or a string starting with "/") when READ_MEDIA_VIDEO is missing on API 33
            // and up or READ_EXTERNAL_STORAGE is missing on API 23 and up. For example,
            // "/data/v.mp4" on API 34 without READ_MEDIA_VIDEO gives 1001.
            int errCode = 1;
            boolean isLocalUri = dataUri != null
                    && (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(dataUri.getScheme())
                            || ContentResolver.SCHEME_FILE.equalsIgnoreCase(dataUri.getScheme()));
            if (!isLocalUri && dataUri != null) {
                String uriPath = dataUri.toString();
                // 判断当前路径是否为本地文件路径
                isLocalUri = !TextUtils.isEmpty(uriPath) && uriPath.startsWith("/");
            }
            if (isLocalUri) {
                // 判断是否有存储权限
                int sdkInt = Build.VERSION.SDK_INT;
                if ((sdkInt >= Build.VERSION_CODES.TIRAMISU
                        && !PermissionUtils.hasPermission(context, "android.permission.READ_MEDIA_VIDEO"))
                        || (sdkInt >= Build.VERSION_CODES.M
                        && !PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE"))) {
                    errCode = 1001;
                }
            }

            // Each failure path marks both states -1 and reports through errorListener, which sets
            // them again and forwards to the listener.
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, errCode, 1);
        } catch (IOException | IllegalStateException | SecurityException ex) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; Unable to open content: " + dataUri, ex);
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (Exception e) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; Unable to open content: " + dataUri, e);
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * stop() is called only in a playable state, and an IllegalStateException from it is
     * swallowed. Both states go to 0 whenever a player exists; the player itself is not reset or
     * released here.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                if (this.isInPlaybackState()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            playState = 0;
            targetState = 0;
        }
    }
}
