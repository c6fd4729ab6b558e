/*
 * Wraps an Android MediaPlayer behind the VideoControl calls, keeping an int state that gates
 * every query and command so the MediaPlayer is only touched after onPrepared. openVideo runs from
 * both setVideoPath and onSurfaceTextureAvailable and does nothing until both a path and a surface
 * are present, so either order works. A start before preparation is remembered in startRequested
 * and replayed by onPrepared. Each new open hands the previous player to the work thread before
 * building another.
 */
package videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.zaldaza.ExceptionUtils2;

/**
 * A MediaPlayer shown on a TextureView. Playback starts once the path is set and the view's
 * surface exists; stopping and releasing a player run on the player's own thread (PlayerStopTask),
 * and the result comes back on the main thread (PlayerCallbackTask / PlayerReleaseTask).
 * state: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error.
 */
public final class VideoPlayer implements VideoControl, TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    /** A result run on the main thread after a player task; error is what the task threw. */
    public abstract static class ResultTask implements Runnable {
        public Throwable error;
    }

    public final TextureView textureView;
    /**
     * Bound to the main looper, unlike workHandler, which runs on handlerThread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public HandlerThread handlerThread;
    public Handler workHandler;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    /**
     * Commands compare against it: anything at 2 or above counts as prepared, so seek, duration
     * and volume work while paused or completed, but not while idle, preparing or in error (-1).
     */
    public int state;
    public String path;
    public boolean mute;
    /**
     * Set by start() before preparation and cleared by pause() and by a successful start, so a
     * pause issued during preparation cancels the deferred start.
     */
    public boolean startRequested;
    public int bufferPercentage;
    public MediaPlayer.OnPreparedListener outPreparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;

    public VideoPlayer(Context context) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public View getVideoView() {
        return textureView;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        // Before preparation only the flag is kept; onPrepared calls setMute again to apply it.
        if (mediaPlayer != null && state >= 2) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    @Override
    public void setOutOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.outPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    /** Drops the current player (stopped and released off the main thread) and prepares path. */
    private void openVideo() {
        // Both the path and the surface are needed; whichever of setVideoPath and
        // onSurfaceTextureAvailable comes second opens the video.
        if (path == null || surface == null) {
            return;
        }
        // The old player is handed off with a null result, which also clears mediaPlayer and
        // resets state before the new one is built.
        stopPlayer(null);
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            player.setSurface(surface);
            player.setDataSource(path);
            player.prepareAsync();
            // mediaPlayer is only set once prepareAsync has been called without error; on failure
            // it stays null and state is -1.
            mediaPlayer = player;
            state = 1;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            player.release();
            state = -1;
        }
    }

    /** Runs PlayerStopTask on the player thread for the current player; result follows on the main thread. */
    private void stopPlayer(ResultTask result) {
        MediaPlayer current = mediaPlayer;
        if (current == null && result == null) {
            return;
        }
        // A thread that PlayerReleaseTask ended is replaced.
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("VideoPlayer");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        // PlayerStopTask receives the player captured above, so clearing the field afterwards does
        // not change what gets stopped.
        workHandler.post(new PlayerCallbackTask(this, new PlayerStopTask(this, current), result));
        // With a result (the surface-destroyed path) mediaPlayer is left set; only state drops to
        // 0.
        if (result == null) {
            mediaPlayer = null;
        }
        state = 0;
    }

    @Override
    public void start() {
        if (mediaPlayer != null && state >= 2) {
            mediaPlayer.start();
            state = 3;
            startRequested = false;
        } else {
            startRequested = true;
        }
    }

    @Override
    public void pause() {
        startRequested = false;
        if (mediaPlayer != null && state == 3) {
            mediaPlayer.pause();
            state = 4;
        }
    }

    @Override
    public int getDuration() {
        // -1 signals an unknown duration while not prepared.
        return mediaPlayer != null && state >= 2 ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && state >= 2 ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null && state >= 2) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && state == 3 && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Setting state first lets setMute and start below pass their state >= 2 checks.
        state = 2;
        setMute(mute);
        if (outPreparedListener != null) {
            outPreparedListener.onPrepared(mp);
        }
        // A start requested while preparing runs now; otherwise playback waits for an explicit
        // start.
        if (startRequested) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = 5;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = -1;
        // Returning false when no listener handles the error lets MediaPlayer go on to call
        // onCompletion, which then sets state 5.
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps the texture each time it becomes available; it is released in
        // onSurfaceTextureDestroyed.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /** The surface is gone: the player is stopped and released, then its thread ends (PlayerReleaseTask). */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        stopPlayer(new PlayerReleaseTask(this));
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView that the SurfaceTexture can be released now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
