/*
 * Wraps an Android MediaPlayer in a TextureView so a video from a URI or path plays on the view's
 * surface texture. setVideoURI stores the URI and calls openVideo, which builds and asynchronously
 * prepares a player only once both the URI and the surface texture exist, so whichever of the two
 * arrives last triggers it. Player callbacks update the shared currentState and targetState
 * integers and forward each event to an optional external listener. The nested handler re-posts
 * delayed messages every 100 ms while playing or while an http source is loaded, and release tears
 * the player down and clears the played-time total.
 */
package com.iqiyi.ppcommon.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import debug.DebugLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class TextureVideoView extends TextureView {
    public static final int ZERO = 0;
    /**
     * State codes used throughout: -1 error, 0 idle, 1 preparing after prepareAsync, 2 prepared, 3
     * playing, 4 paused, 5 completed.
     */
    public int currentState = ZERO;
    /**
     * State the caller asked for; onPrepared reads it to decide whether to start, and
     * release(false) leaves it intact so a reopened player keeps a pending start.
     */
    public int targetState = ZERO;
    public MediaPlayer mediaPlayer = null;
    /**
     * Cached length in milliseconds from getDuration; openVideo resets it to -1 so a new source is
     * queried again.
     */
    public int duration;
    /**
     * Stays 100 for non-http sources; for http it starts at 0 and follows onBufferingUpdate.
     */
    public int bufferPercentage = 100;


    public Context context;
    public Uri uri;
    public int videoWidth, videoHeight;


    /**
     * Wall-clock start of the current playing stretch, set by start; onCompletion adds the stretch
     * only when this is nonzero and then zeroes it.
     */
    public long playStartTime = 0L;
    //整个播放的时长
    public long playDuration;
    /**
     * Cleared by the first start after a player is created and set back to true by release.
     */
    public boolean firstStart = true;
    /**
     * Texture handed in by onSurfaceTextureAvailable and nulled on destroy; openVideo proceeds
     * only while it is non-null.
     */
    public SurfaceTexture surfaceTexture;

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            //播放器处于循环播放时不处理完成事件
            if(TextureVideoView.this.mediaPlayer != null && TextureVideoView.this.mediaPlayer.isLooping()) {
                return;
            }
            // Setting targetState to 5 as well means a later onPrepared will not auto-start.
            currentState = 5;
            targetState = 5;

            // Stops the 100 ms playing ticker, since isPlaying no longer holds.
            handler.removeMessages(201);
            if(TextureVideoView.this.externalCompletionListener != null) {
                TextureVideoView.this.externalCompletionListener.onCompletion(TextureVideoView.this.mediaPlayer);
            }

            // Example: a stretch started at 10000 ms and completed at 25000 ms adds 15000 to
            // playDuration.
            if(playStartTime != 0L) {
                long e = System.currentTimeMillis();
                playDuration += e - playStartTime;
                playStartTime = 0L;
            }

            DebugLog.debugFormat("TextureVideoView", "OnCompletionListener");
        }
    };

    public MediaPlayer.OnCompletionListener externalCompletionListener;
    public final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Sizes are read from the player rather than the callback arguments; onMeasure uses
            // them.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if(TextureVideoView.this.externalVideoSizeListener != null) {
                TextureVideoView.this.externalVideoSizeListener.onVideoSizeChanged(mp, width, height);
            }

            // A zero dimension means the size is not known yet, so layout is redone only once both
            // are nonzero.
            if(videoWidth != 0 && videoHeight != 0) {
                TextureVideoView.this.requestLayout();
                TextureVideoView.this.invalidate();
            }
        }
    };

    public MediaPlayer.OnVideoSizeChangedListener externalVideoSizeListener;
    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mediaPlayer) {
            // State 2 makes isInPlaybackState true, so start, getDuration and getCurrentPosition
            // now reach the player.
            currentState = 2;
            // Begins the 202 loop, which re-posts itself every 100 ms while the source is http,
            // until release removes it.
            handler.sendEmptyMessage(202);
            if(TextureVideoView.this.externalPreparedListener != null) {
                TextureVideoView.this.externalPreparedListener.onPrepared(TextureVideoView.this.mediaPlayer);
            }

            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            // When the player reports a zero width or height, as for a source without video,
            // playback starts here if targetState is 3.
            if(videoWidth != 0 && videoHeight != 0) {
                if(videoWidth == 0 && videoHeight == 0) {
                    if(targetState == 3) {
                        start();
                    } else if(!isPlaying()) {
                        getCurrentPosition();
                    }
                }
            } else if(targetState == 3) {
                start();
            }

        }
    };
    public MediaPlayer.OnPreparedListener externalPreparedListener;

    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            DebugLog.debugFormat("TextureVideoView","Error: " + framework_err + "," + impl_err);
            // -1 takes the view out of playback state, so start, pause and getDuration stop
            // touching the player.
            currentState = -1;
            targetState = -1;
            if(TextureVideoView.this.externalErrorListener != null) {
                TextureVideoView.this.externalErrorListener.onError(TextureVideoView.this.mediaPlayer, framework_err, impl_err);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            return true;
        }
    };
    public MediaPlayer.OnErrorListener externalErrorListener;

    public final SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            DebugLog.debugFormat("TextureVideoView", "Surface texture now avaialble. 0 = " + TextureVideoView.this.surfaceTexture);
            TextureVideoView.this.surfaceTexture = surfaceTexture;
            // In full-screen control mode the player can outlive a destroyed texture: the first
            // texture opens the video, a later one reattaches a fresh Surface to the existing
            // player, and with no player the video is opened again.
            if(controlFullScreenPlay) {
                if(!surfaceInitialized) {
                    DebugLog.debugFormat("TextureVideoView", "Surface texture now avaialble. 1");
                    surfaceInitialized = true;
                    openVideo();
                } else if(mediaPlayer != null) {
                    DebugLog.debugFormat("TextureVideoView", "Surface texture now avaialble. 2 = " + TextureVideoView.this.surfaceTexture);
                    mediaPlayer.setSurface(new Surface(surfaceTexture));
                } else {
                    DebugLog.debugFormat("TextureVideoView", "Surface texture now avaialble. 3");
                    openVideo();
                }
            } else {
                openVideo();
            }

        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture sft, int width, int height) {
            DebugLog.debugFormat("TextureVideoView", " onSurfaceTextureSizeChanged ");
        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            DebugLog.debugFormat("TextureVideoView"," onSurfaceTextureDestroyed ");
            // openVideo checks this field, so clearing it stops a later open against a destroyed
            // texture.
            TextureVideoView.this.surfaceTexture = null;
            // Outside full-screen control the player is released with targetState cleared; in that
            // mode it is kept for reattachment.
            if(!controlFullScreenPlay) {
                release(true);
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    public final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            //percent 百分比
            TextureVideoView.this.bufferPercentage = percent;
        }
    };

    public final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer player, int arg1, int arg2) {
            if(TextureVideoView.this.externalInfoListener != null) {
                TextureVideoView.this.externalInfoListener.onInfo(player, arg1, arg2);
            }
            // Returning false reports the info event as not handled.
            return false;
        }
    };
    public MediaPlayer.OnInfoListener externalInfoListener;
    /**
     * Makes only the first available texture open the video in full-screen control mode.
     */
    public boolean surfaceInitialized = false;
    public boolean controlFullScreenPlay = false;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * view.
     */
    public final IntConsumerHelper handler = new IntConsumerHelper(this);




    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //View在构造函数中，给变量进行初始化
        this.context = context;
        this.initVideoView();
    }

    /**
     * Delegates to the three-argument constructor, which already runs initVideoView; it then runs
     * once more here.
     */
    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        //View在构造函数中，给变量进行初始化
        this.context = context;
        this.initVideoView();
    }

    /**
     * Registers the surface listener so texture availability can trigger openVideo, and resets the
     * size and both states to idle.
     */
    public final void initVideoView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.setFocusable(true);
        //设置在触摸模式下是否可以获得焦点
        this.setFocusableInTouchMode(true);
        //请求获取焦点
        this.requestFocus();
        TextureView.SurfaceTextureListener surfaceTextureListener = surfaceListener;
        DebugLog.debugFormat("TextureVideoView", "initVideoView " +  surfaceTextureListener.hashCode());
        this.setSurfaceTextureListener(surfaceTextureListener);
        currentState = ZERO;
        targetState = ZERO;
    }

    /**
     * True once prepared: excludes no player, error (-1), idle (0) and preparing (1), since
     * MediaPlayer calls before preparation fail.
     */
    public final boolean isInPlaybackState() {
        //如果有播放器，并且播放状态不等于-1，0，1
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public final boolean isPlaying() {
        //播放状态不等于-1，0，1 并且 播放状态正在播放
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Returns without effect until both uri and surfaceTexture are set; it is called from
     * setVideoURI and from texture availability, and whichever comes last proceeds.
     */
    public final void openVideo() {
        MediaPlayer.OnErrorListener errorListener = this.errorListener;
        DebugLog.info("TextureVideoView", "openVideo");
        if(uri != null && surfaceTexture != null) {
            // Asks the stock music service by broadcast to pause before this player takes audio.
            Intent surface = new Intent("com.android.music.musicservicecommand");
            surface.putExtra("command", "pause");
            this.context.sendBroadcast(surface);
            // Frees any previous player but keeps targetState, so a start requested before
            // reopening is honored once the new player is prepared.
            this.release(false);

            try {
                Surface surface1 = new Surface(surfaceTexture);
                this.mediaPlayer = new MediaPlayer();
                //准备就绪
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.duration = -1;
                //播放完成后的监听
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                //放置错误监听
                this.mediaPlayer.setOnErrorListener(errorListener);
                //监听缓冲
                if(uri.getScheme() != null && uri.getScheme().equals("http")) {
                    this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
                    this.mediaPlayer.setOnInfoListener(this.infoListener);
                    //当前缓冲进度
                    this.bufferPercentage = 0;
                } else {
                    this.bufferPercentage = 100;
                }

                this.mediaPlayer.setDataSource(this.context, uri);
                this.mediaPlayer.setSurface(surface1);
                //这里设置的是AudioManager.STREAM_MUSIC
                this.mediaPlayer.setAudioStreamType(3);
                //播放时屏幕常亮
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                // Preparation finishes in onPrepared; until then currentState 1 keeps
                // isInPlaybackState false.
                this.mediaPlayer.prepareAsync();
                currentState = 1;
            } catch (IOException ex) {
                DebugLog.debugFormat("TextureVideoView","Unable to open content: " + uri + ex);
                currentState = -1;
                targetState = -1;
                // 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; the handler also passes the failure on to
                // the external error listener.
                errorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IllegalArgumentException ex) {
                DebugLog.debugFormat("TextureVideoView","Unable to open content: " + uri + ex);
                currentState = -1;
                targetState = -1;
                errorListener.onError(this.mediaPlayer, 1, 0);
            }

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        System.out.println("changed: "+changed+" left: "+left+" top: "+top+" right: "+right+" bottom: "+bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //根据视频宽度和测量规格得到默认宽度
        int videoW = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        //根据视频高度和测量规格得到默认高度
        int videoH = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // Shrinks one side to keep the video's aspect ratio inside the measured box. Example: a
        // 1920x1080 video in a 1080x1080 box gives 1920*1080 > 1080*1080, so the height becomes
        // 1080*1080/1920 = 607 with integer division.
        if(this.videoWidth > 0 && this.videoHeight > 0) {
            if(this.videoWidth * videoH > videoW * this.videoHeight) {
                videoH = videoW * this.videoHeight / this.videoWidth;
            } else if(this.videoWidth * videoH < videoW * this.videoHeight) {
                videoW = videoH * this.videoWidth / this.videoHeight;
            }
        }
        //设置预览尺寸
        setMeasuredDimension(videoW, videoH);
    }

    public void setVideoPath(String path) {
        this.setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // Opens only if the texture already exists; otherwise onSurfaceTextureAvailable opens it
        // later.
        this.openVideo();
        //请求重新布局
        this.requestLayout();
        this.invalidate();
    }

    public final void start() {
        // Before preparation this does nothing and does not set targetState, so such a call is not
        // replayed by onPrepared.
        if(isInPlaybackState()) {
            if(firstStart) {
                firstStart = false;
            }

            //开始播放
            this.mediaPlayer.start();
            //当前状态为（3：播放中）
            currentState = 3;
            //记录播放开始时间
            this.playStartTime = System.currentTimeMillis();
            //目标状态为（3：播放中）
            targetState = 3;
            // Starts the ticker that re-posts every 100 ms while isPlaying holds.
            this.handler.sendEmptyMessage(201);
        }
    }

    public final void pause() {
        if(isInPlaybackState()) {
            System.out.println("isInPlaybackState: true");
            // Time is added only when the player is actually playing; playStartTime is left as is
            // and the next start overwrites it.
            if(this.mediaPlayer.isPlaying()) {
                System.out.println("isMediaPlayer playing: true");
                //播放器暂停播放
                this.mediaPlayer.pause();
                //设置当前播放器状态为（4：播放暂停）
                currentState = 4;
                //记录暂停时间
                long e = System.currentTimeMillis();
                //累计播放时长
                this.playDuration += e - this.playStartTime;
                this.handler.removeMessages(201);
            }
        }
        //设置下一个播放状态为（4：播放暂停）
        targetState = 4;
    }

    /**
     * Calls pause first so a running stretch is added, then zeroes playDuration, so the total does
     * not survive release; passing false keeps targetState for a following openVideo.
     */
    public final void release(boolean cleartargetstate) {
        DebugLog.info("TextureVideoView", "release");
        // Stops the http 202 loop; the 201 ticker is removed by pause when the player was playing.
        handler.removeMessages(202);
        if(mediaPlayer != null) {
            this.pause();
            playDuration = 0L;
            firstStart = true;
            //重置播放器
            mediaPlayer.reset();
            //释放掉播放器对象
            mediaPlayer.release();
            //清空播放器
            mediaPlayer = null;
            //设置当前播放器状态为（0：未播放）
            currentState = 0;
            if(cleartargetstate) {
                //设置下一个播放器状态为（0：未播放）
                targetState = 0;
            }
        }

    }

    /**
     * Returns the cached length once positive, otherwise asks the player and caches its answer;
     * outside playback state it returns -1.
     */
    public int getDuration() {
        if(isInPlaybackState()) {
            if(duration > 0) {
                return duration;
            } else {
                this.duration = this.mediaPlayer.getDuration();
                return this.duration;
            }
        } else {
            this.duration = -1;
            return this.duration;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState()?this.mediaPlayer.getCurrentPosition():0;
    }

    /**
     * 0 when there is no player, else the last buffering percent or the 100 set for non-http
     * sources.
     */
    public int getBufferPercentage() {
        return this.mediaPlayer != null?bufferPercentage:0;
    }

    /**
     * Played milliseconds accumulated by pause and onCompletion; it excludes the stretch still
     * running, and release resets it.
     */
    public long getPlayDuration() {
        return playDuration;
    }

    /**
     * Read when the texture becomes available and when it is destroyed, so setting it before then
     * selects the reattach path and keeps the player alive.
     */
    public void setControlFullScreenPlay(boolean controlFullScreenPlay) {
        this.controlFullScreenPlay = controlFullScreenPlay;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.externalPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.externalCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.externalErrorListener = l;
    }

    public void setOnVideoSizeChangeListener(MediaPlayer.OnVideoSizeChangedListener l) {
        this.externalVideoSizeListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        this.externalInfoListener = l;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the view reachable.
     */
    public static final class IntConsumerHelper extends Handler {
        public final WeakReference<TextureVideoView> viewRef;

        public IntConsumerHelper(TextureVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }

        public final void handleMessage(Message msg) {
            TextureVideoView view = this.viewRef.get();
            switch(msg.what) {
                // Re-posts itself every 100 ms while playing; the message carries no other work.
                case 201:
                    //播放中时每100毫秒重复一次
                    if(view != null && view.isPlaying()) {
                        this.sendEmptyMessageDelayed(201, 100L);
                    }
                    break;
                case 202:
                    // Keeps re-posting while the source scheme is http.
                    if(view != null && view.uri.getScheme() != null && view.uri.getScheme().equals("http")) {
                        this.sendEmptyMessageDelayed(202, 100L);
                    }
            }

        }
    }

    /**
     * Always returns null; no progress listener is kept.
     */
    public AudioPanelBase getmVideoProgressListener() {
        return null;
    }

    /**
     * Ignores its argument.
     */
    public void setmVideoProgressListener(AudioPanelBase audioPanelBase) {

    }

    /**
     * Ignores its callback.
     */
    public void setCallback(ClickAction callBack) {
    }

    public interface ClickAction {

    }

    public interface AudioPanelBase {

    }

}
