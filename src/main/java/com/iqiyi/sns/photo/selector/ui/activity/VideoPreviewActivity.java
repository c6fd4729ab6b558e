/*
 * Full-screen video preview that plays a file path, or a Uri when no path is given, in a
 * VideoView. It offers play/pause buttons, a seek bar, a time label, horizontal drag seeking and
 * double-tap toggling. Playback state lives in paused and currentPosition: pausePlayback saves the
 * position, startPlayback(true) seeks back to it, and onPause and onResume drive that pair. Once
 * the player is prepared, the view is sized to fit the screen and ProgressTicker starts sending a
 * message to ProgressHandler every second, which moves the seek bar while the video plays.
 * onDestroy stops that loop.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.util.PlayDurationListener;
import com.velreren.baselib.edge.SystemBarType;

import app.display.ScreenUtils2;
import edge.insets.SystemBarInsets;

public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public String videoPath;

    public Uri videoUri;

    public ImageView playPauseButton;
    public SeekBar seekBar;
    public ImageView backButton;
    public TextView timestampView;
    public VideoView videoView;
    public ImageView centerPlayButton;
    public View rootLayout;

    public MediaPlayer mediaPlayer;
    /**
     * 总时间
     */
    public String durationText;
    /**
     * 暂停状态
     */
    public boolean paused;
    /**
     * 当前播放进度
     */
    public int currentPosition;
    /**
     * Hold the raw video size from onPrepared, then are overwritten there with the size scaled to
     * the screen.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Times of the latest and the previous ACTION_DOWN; a gap under 300 ms counts as a double tap
     * on ACTION_UP.
     */
    public long lastTouchTime;
    public long previousTouchTime;


    /**
     * Raw X of the last handled touch point. It is reset after each move so every move adds only
     * its own distance.
     */
    public float touchStartX;
    public boolean dragging;

    public ProgressHandler progressHandler;
    public final ProgressTicker progressTicker = new ProgressTicker();

    /**
     * Created in onCreate, so it handles messages on the main looper and may touch views. It
     * leaves the seek bar alone when not playing, so a dragged position stays visible.
     */
    public final class ProgressHandler extends Handler {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (videoView.isPlaying()) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
        }
    }

    /**
     * Sends one message, then reposts itself after 1000 ms, so it keeps ticking until onDestroy
     * removes it.
     */
    private final class ProgressTicker implements Runnable {
        @Override
        public final void run() {
            Message msg = progressHandler.obtainMessage();
            progressHandler.sendMessage(msg);
            progressHandler.postDelayed(progressTicker, 1000L);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        SystemBarInsets.applySystemBarInsets(findViewById(R.id.video_preview_root_layout), SystemBarType.SYSTEM_BAR);
        playPauseButton = (ImageView) findViewById(R.id.video_preview_play_or_pause_btn);
        seekBar = (SeekBar) findViewById(R.id.video_preview_seekbar);
        backButton = (ImageView) findViewById(R.id.view_preview_back);
        timestampView = (TextView) findViewById(R.id.view_preview_timestamp);
        videoView = findViewById(R.id.video_view);
        centerPlayButton = findViewById(R.id.video_preview_center_play_btn);
        rootLayout = findViewById(R.id.video_preview_root_layout);
        if (getIntent() != null) {
            videoPath = getIntent().getStringExtra("video_path");
            String uri = getIntent().getStringExtra("video_uri");
            if (uri != null) {
                videoUri = Uri.parse(uri);
            }
        }
        progressHandler = new ProgressHandler();
        playPauseButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rootLayout.setOnTouchListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A non-empty path wins over the Uri; with neither, no source is set.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
        } else if (videoUri != null) {
            videoView.setVideoURI(videoUri);
        }
        // Starts playback at once. onResume then calls startPlayback(true), which on first launch
        // seeks to position 0.
        startPlayback(false);
    }

    /**
     * The play/pause button pauses while playing and resumes only when paused is set. The center
     * button always starts playback, and the back button closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_preview_play_or_pause_btn) {

            if (videoView.isPlaying()) {
                pausePlayback();
                return;
            }
            if (paused) {
                startPlayback(false);
            }
        } else if (v.getId() == R.id.view_preview_back) {
            finish();
        } else if (v.getId() == R.id.video_preview_center_play_btn) {
            startPlayback(false);
        }
    }


    @Override
    public final void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Removing the ticker ends the once-a-second loop, so it stops updating views after
        // destroy.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressTicker);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Seeks back to the position that pausePlayback stored during onPause.
        startPlayback(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Saves the position before pausing so a later startPlayback(true) resumes from the same spot,
     * then shows the play icon and the center button.
     */
    public final void pausePlayback() {
        if (videoView != null) {
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
            playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.iqiyi.sns.photo.selector.R.drawable.ico_play, getTheme()));
            centerPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts playback and shows the pause icon; with seek true, it then jumps to currentPosition.
     */
    public final void startPlayback(boolean seek) {
        if (videoView != null) {
            videoView.start();
            paused = false;
            playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.iqiyi.sns.photo.selector.R.drawable.ico_pause, getTheme()));
            centerPlayButton.setVisibility(View.GONE);
            if (seek) {
                videoView.seekTo(currentPosition);
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User changes seek and hold the video paused on that frame while the thumb is dragged;
        // onStopTrackingTouch restarts playback. The label below is updated for every change,
        // including those from the ticker.
        if (fromUser && videoView != null) {
            currentPosition = progress;
            videoView.seekTo(progress);
            videoView.pause();
        }
        if (videoView != null) {
            timestampView.setText(PlayDurationListener.formatDuration(videoView.getCurrentPosition()) + "/" + durationText);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (videoView != null) {
            startPlayback(false);
        }

    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mediaPlayer = mp;
            // The duration is formatted once here and reused by the label on every progress
            // change.
            durationText = PlayDurationListener.formatDuration(videoView.getDuration());
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();

            // Fits the video inside the screen while keeping its aspect ratio. For example,
            // 1920x1080 on a 1080x2340 screen is 607 px tall at full width, which fits, so the
            // view becomes 1080x607. A 1080x2400 video on the same screen would be 2400 px tall,
            // so its height is fixed at 2340 and its width becomes 1080/(2400/2340) = 1053.
            int screenWidth = ScreenUtils2.getScreenWidth(this);
            int screenHeight = ScreenUtils2.getScreenHeight(this);
            int realWidth;
            int realHeight;
            // 缩放
            if (screenHeight < (int) (videoHeight / ((float) videoWidth / (float) screenWidth))) {
                // 以屏幕高度进行计算
                realHeight = screenHeight;
                realWidth = (int) (videoWidth / ((float) videoHeight / (float) screenHeight));
            } else {
                // 以屏幕宽度进行计算
                realWidth = screenWidth;
                realHeight = (int) (videoHeight / ((float) videoWidth / (float) screenWidth));
            }
            videoWidth = realWidth;
            videoHeight = realHeight;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layoutParams);
            // The seek bar range is the duration in milliseconds, so progress values are positions
            // passed straight to seekTo.
            seekBar.setMax(videoView.getDuration());
            // The ticker starts only once the player is ready.
            progressHandler.post(progressTicker);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Marks the video as paused at its end, so the icons, the center button and a full seek
        // bar all show a stopped state.
        paused = true;
        currentPosition = videoView.getDuration();
        playPauseButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), com.iqiyi.sns.photo.selector.R.drawable.ico_play, getTheme()));
        centerPlayButton.setVisibility(View.VISIBLE);
        seekBar.setProgress(seekBar.getMax());
    }


    /**
     * Always returns true so the root view keeps receiving the rest of each gesture.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                previousTouchTime = lastTouchTime;
                lastTouchTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Converts finger travel into time, where a drag across the full screen width
                // covers the whole duration. For example, moving 108 px on a 1080 px screen with a
                // 60000 ms video shifts the position by 6000 ms.
                float delta = (event.getRawX() - touchStartX)
                        / ScreenUtils2.getScreenWidth(this) * videoView.getDuration();
                currentPosition = (int) (currentPosition + delta);
                // Clamped to the range 0 to duration, so the position stays valid for seekTo and
                // for the seek bar.
                currentPosition = currentPosition > 0 ?
                        Math.min(currentPosition, videoView.getDuration()) : 0;
                seekBar.setProgress(currentPosition);
                // setProgress reports fromUser as false, so this explicit call is what performs
                // the seek and pause.
                onProgressChanged(seekBar, currentPosition, true);
                touchStartX = event.getRawX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
                // Ending a drag resumes from the dragged position. Otherwise, a tap within 300 ms
                // of the previous one toggles playback, and any other tap is passed on as a click
                // on the root layout.
                if (dragging) {
                    startPlayback(true);
                    dragging = false;
                } else if (lastTouchTime - previousTouchTime < 300) {
                    if (videoView.isPlaying()) {
                        pausePlayback();
                    } else if (paused) {
                        startPlayback(false);
                    }
                } else {
                    rootLayout.performClick();
                }
                return true;
        }
        return true;
    }

}
