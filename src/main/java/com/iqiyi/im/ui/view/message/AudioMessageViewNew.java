/*
 * Chat bubble for a voice message. bind sizes the bubble from the clip's duration value and picks
 * a background, icons and duration-text placement by sender, and startPlaying plays the clip
 * through the shared AudioPlaybackManager. The manager singleton holds the current path, the
 * player, the wake lock and the playing view, and each start first calls its stopPlaying, so
 * tapping the clip that is playing stops it. While playing, the proximity sensor switches the
 * audio mode between normal and in-communication.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;

import app.display.ScreenUtils2;

import media.player.AudioPlaybackManager;
import media.player.MediaPlayerPreparedListener;

import app.display.DensityUtils;


import app.chat.list2.FeiGeChatAdapter;

import app.support.DefaultHolder;

import app.util.CommonUtils;

import livedata.EventBus2;
import livedata.TypedEvent;

import org.velreren.basecore.widget.QiyiDraweeView;

public class AudioMessageViewNew extends LinearLayout implements SensorEventListener {

    public final QiyiDraweeView leftIcon;
    public final QiyiDraweeView rightIcon;

    public final TextView durationText;

    public final ViewGroup container;
    public MessageEntity message;

    /**
     * Screen width in pixels, read once; setAudioDuration scales the bubble width from it.
     */
    public final int screenWidth;
    public final AudioManager audioManager;
    public final SensorManager sensorManager;
    // 0: 外放模式; 1: 听筒模式
    public int audioStatus = 0;
    /**
     * getDefaultSensor gives null when the device has no proximity sensor.
     */
    public final Sensor proximitySensor;
    public FeiGeChatAdapter listener;

    /**
     * Taken from the message in setAudioDuration; its info is the duration text and its path is
     * what startPlaying plays.
     */
    public MediaRes mediaRes;

    /**
     * 220 dp cap on the bubble width; the constructor also sets a 90 dp minimum width.
     */
    public int maxWidth = 0;
    /**
     * Chosen by sender side in setResources and reused by startPlaying for the animation and
     * background.
     */
    public int playIconRes;
    public int bgRes;
    public AnimationDrawable animDrawable;

    public AudioMessageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.im_audio_message_view_new, this);
        leftIcon = container.findViewById(R.id.im_audio_icon_left);
        rightIcon = container.findViewById(R.id.im_audio_icon_right);
        durationText = container.findViewById(R.id.im_audio_duration_text);
        screenWidth = ScreenUtils2.getScreenWidth(getContext());
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        setMinimumWidth(DensityUtils.dpToPx(context, 90.0F));
        maxWidth = DensityUtils.dpToPx(context, 220.0F);
    }

    /**
     * setAudioDuration runs first because it stores message and mediaRes, which updateIcon (called
     * from setResources) and startPlaying read.
     */
    public final void bind(MessageEntity message, FeiGeChatAdapter listener) {
        this.listener = listener;
        setAudioDuration(message);
        setResources(message);
    }

    /**
     * A missing or "null" info counts as 1. A value d, raised to 2 when below 3, gives width
     * screenWidth/7 × (1 + 1/2 + … + 1/d), capped at maxWidth. Example on a 1080 px screen: d 1
     * becomes 2, so 154.3 + 77.1 = 231.4 px; d 10 gives about 154.3 × 2.93 = 451.9 px, then the
     * cap applies.
     */
    private void setAudioDuration(MessageEntity message) {
        if (message == null) {
            return;
        }
        this.message = message;
        mediaRes = message.getMediaRes();
        // Incoming messages align content to the end and own messages to the start.
        setGravity(!this.message.isFromMe() ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        String info = mediaRes == null ? null : mediaRes.getInfo();
        if (TextUtils.isEmpty(info) || "null".equals(info)) {
            info = "1";
        }
        durationText.setText(info + '"');
        int duration = CommonUtils.parseIntSafe(info);
        duration = duration < 3 ? 2 : duration;
        float audioWidth = 0.0f;
        for (int i = duration; i > 0; i--) {
            // 系数/x分之一可调
            audioWidth += screenWidth / 7.0f / i;
        }
        audioWidth = Math.min(audioWidth, maxWidth);
        EvvolioLog.infoVarargs("AudioMessageView", "audioWidth: ", audioWidth);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // inflate with a root attaches to it and returns the root, so container is this view. Its
        // layout params stay null until a parent sets them, and until then the width and 36 dp
        // height are not applied.
        if (null != lp) {
            lp.width = (int) audioWidth;
            lp.height = DensityUtils.dpToPx(36.0F);
            container.setLayoutParams(lp);
        }
    }

    /**
     * Own messages get the outgoing background and the right icon, with the duration text aligned
     * to the parent's left. Others get the dark background and the left icon, with the text
     * aligned right. Both sides use the same text color.
     */
    private void setResources(MessageEntity message) {
        if (message == null) {
            return;
        }
        // 设置背景等其它元素
        RelativeLayout.LayoutParams durationTextLp = (RelativeLayout.LayoutParams) durationText.getLayoutParams();
        int textColor;
        if (message.isFromMe()) {
            bgRes = R.drawable.im_common_text_bg_to;
            textColor = R.color.evvolio_color_f2ffffff;
            playIconRes = R.drawable.im_anim_play_audio_right;
            leftIcon.setVisibility(GONE);
            rightIcon.setVisibility(VISIBLE);
            setBackgroundResource(bgRes);
            if (durationTextLp != null) {
                durationTextLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else {
            DefaultHolder.getInstance();
            bgRes = R.drawable.evvolio_im_common_text_dark_bg;
            textColor = R.color.evvolio_color_f2ffffff;
            playIconRes = R.drawable.im_anim_play_audio_left;
            leftIcon.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
            setBackgroundResource(bgRes);
            if (durationTextLp != null) {
                durationTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        updateIcon();
        textColor = ContextCompat.getColor(getContext(), textColor);
        durationText.setTextColor(textColor);
    }


    /**
     * Sets the static icon on the side that matches the sender; startPlaying later puts the
     * animated drawable on that same side.
     */
    public final void updateIcon() {
        if (null != message && message.isFromMe()) {
            rightIcon.setImageResource(R.drawable.im_icon_message_audio_right);
        } else {
            leftIcon.setImageResource(R.drawable.im_icon_message_audio_left_v3);
        }
    }


    /**
     * Does nothing when there is no path. Otherwise a tap on the clip that is playing only clears
     * currentPath, and any other clip gets a new player, the wake lock and the play animation.
     */
    public final void startPlaying() {
        // 播放的是音频文件
        if (mediaRes != null && !TextUtils.isEmpty(mediaRes.getPath())) {
            AudioPlaybackManager manager = AudioPlaybackManager.Holder.INSTANCE;
            String path = mediaRes.getPath();
            manager.stopPlaying();
            manager.playingView = this;
            // 再次点击正在播放的语音则停止播放
            if (TextUtils.equals(manager.currentPath, path)) {
                manager.currentPath = null;
            } else {
                manager.currentPath = path;
                // A new MediaPlayer is created for each start. prepareAsync returns at once, and
                // readiness is reported to the MediaPlayerPreparedListener built on the manager.
                manager.mediaPlayer = new MediaPlayer();
                manager.mediaPlayer.setOnCompletionListener(manager);
                manager.mediaPlayer.setOnPreparedListener(new MediaPlayerPreparedListener(manager));
                try {
                    manager.mediaPlayer.reset();
                    manager.mediaPlayer.setDataSource(path);
                    manager.mediaPlayer.setLooping(false);
                    manager.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    EvvolioLog.errorWithTag("AudioPlaybackManager", "startPlaying FAIL");
                    manager.stopPlaying();
                }
                setBackgroundResource(bgRes);
                // 播放，保持清醒（让屏幕状态为开启）
                PowerManager.WakeLock wakeLock = AudioPlaybackManager.Holder.INSTANCE.wakeLock;
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                EvvolioLog.debugWithTag("AudioMessageView", "onStart");
                // playIconRes must be an animation drawable for this cast to succeed; a null
                // result leaves the animation unstarted.
                animDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), playIconRes);
                if (null != message && message.isFromMe()) {
                    rightIcon.setImageDrawable(animDrawable);
                } else {
                    leftIcon.setImageDrawable(animDrawable);
                }
                if (animDrawable != null) {
                    animDrawable.start();
                }
            }
            // The sensor listener is registered in both branches above, so the mode switching
            // below runs whenever a path exists.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        EvvolioLog.debugWithTag("AudioMessageView", "onAccuracyChanged");
    }

    /**
     * values[0] is the reported distance, and readings at or above the sensor's maximum range
     * count as far. Near while in mode 0 switches to in-communication mode and sets 1; far while
     * in mode 1 posts pp_im_audio_mode_broadcast, switches back to normal and sets 0. Example:
     * with a maximum range of 5, a reading of 0 moves to mode 1 and a later 5 returns to mode 0.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        EvvolioLog.info("AudioMessageView", "onSensorChanged");
        if (distance >= proximitySensor.getMaximumRange() && audioStatus == 1) {
            EventBus2.post(new TypedEvent<>("pp_im_audio_mode_broadcast"), false);
            audioStatus = 0;
            EvvolioLog.info("AudioMessageView", "status changed, 外放模式");
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (distance < proximitySensor.getMaximumRange() && audioStatus == 0) {
            audioStatus = 1;
            EvvolioLog.info("AudioMessageView", "status changed, 听筒模式");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }
}
