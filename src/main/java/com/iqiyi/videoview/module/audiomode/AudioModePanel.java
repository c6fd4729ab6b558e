/*
 * Base for the audio-mode panels: it owns the panel's views, the disc and slide animations and the
 * binding to the notification service. The constructor calls initViews first and then loads
 * animations from contentLayout, jukeboxImage and jukeboxBarImage, so initViews as run must leave
 * all three non-null. The animations chain together: boxPlayAnimation on the bar image ends by
 * starting jukeBoxRotateAnimation on the disc, rightInAnimation ends the same way, and
 * rightOutAnimation ends by hiding the root and leaving audio mode. updateAudioModeState picks
 * which of these runs, and updateNotificationPlayState rewrites and reposts the notification.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.status.RepoType;
import com.iqiyi.videoview.util.PlayTools;
import com.velreren.baselib.utils.StringUtils;

import app.dolby.AudioModeRepo;
import app.player3.VideoPlayerModel;

import org.teldetix.video.image.view.PlayerDraweView;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

/**
 * 音频播放模式的布局界面基类
 */
public abstract class AudioModePanel implements AudioPanelView, View.OnClickListener {

    public final PanelPiecePlayAudioPresent presenter;

    public RelativeLayout rootLayout;
    public View contentLayout;
    // 背景唱片
    public ImageView jukeboxBarImage;
    public PlayerDraweView jukeboxImage;
    public PlayerDraweView backgroundView;
    public ViewGroup playButton;
    public TextView timingCloseText;
    public ViewGroup timingCloseButton;
    public final Activity activity;
    public final Animation rightInAnimation;
    public final Animation rightOutAnimation;
    /**
     * The disc spin is given a linear interpolator in the constructor so it turns at constant
     * speed; the end listeners and updateAudioModeState start it.
     */
    public final Animation jukeBoxRotateAnimation;
    //动画
    public Animation boxReturnAnimation, boxPlayAnimation;
    public PassportRouterTable timerHandler;
    /**
     * Set only in serviceConnection.onServiceConnected, which arrives after bindService returns,
     * so it is still null right after bindNotificationService(true).
     */
    public AudioModeNotificationService notificationService;
    /**
     * Holds the last enable value passed to updateAudioModeState, so a hide can tell a real exit
     * (slide out) from a repeat hide (immediate GONE).
     */
    public boolean isAudioModeShown;
    /**
     * Set as soon as bindService is requested, and cleared only by the unbind branch.
     */
    public boolean isServiceBound;
    public Animation.AnimationListener animationEndListener;

    /**
     * Order matters: views first, then the animations that need their contexts, then the
     * viewport-specific bar animations and the slide listeners.
     */
    public AudioModePanel(Activity activity, PanelPiecePlayAudioPresent presenter) {
        this.activity = activity;
        this.presenter = presenter;
        initViews();
        rightInAnimation = AnimationUtils.loadAnimation(contentLayout.getContext(), R.anim.audio_mode_right_in);
        jukeBoxRotateAnimation = AnimationUtils.loadAnimation(
                jukeboxImage.getContext(),
                R.anim.audio_mode_juke_box_rotate);
        jukeBoxRotateAnimation.setInterpolator(new LinearInterpolator());
        // Without a video player, screen mode 0 is passed on.
        setAnimationsForViewport(presenter.videoPlayer != null ? presenter.videoPlayer.getPlayViewportMode() : 0);
        rightInAnimation.setAnimationListener(new RightInAnimationListener(this));
        rightOutAnimation = AnimationUtils.loadAnimation(contentLayout.getContext(), R.anim.audio_mode_right_out);
        rightOutAnimation.setAnimationListener(new RightOutAnimationListener(this));
    }

    @Override
    public void setAudioModeShown(boolean shown) {
    }

    /**
     * With enable true, the root is shown. If isStart is true, the disc spins when playing and the
     * bar snaps back when not; if isStart is false, the disc always spins. With enable false,
     * isStart false and the panel shown, the spin stops and the content slides out, and the root
     * is hidden only when that animation ends. Any other hide sets GONE at once. For example, two
     * (false, false) calls in a row: the first slides out, the second hides directly. With no
     * rootLayout nothing changes, isAudioModeShown included.
     */
    @Override
    public void updateAudioModeState(boolean enable, boolean isStart, boolean isInTrialListening) {
        if (rootLayout == null) {
            return;
        }
        if (enable) {
            VideoPlayerModel mPlayModel = presenter.playerInfo;
            AudioModeRepo audioModeRepo = mPlayModel == null ? null : (AudioModeRepo) mPlayModel.repoHolder.getRepo(RepoType.AUDIO_MODE);

            rootLayout.setVisibility(View.VISIBLE);

            if (isStart) {
                if (mPlayModel != null && mPlayModel.isPlaying()) {
                    // 播放中，碟片开始旋转
                    if (jukeboxImage != null) {
                        jukeboxImage.startAnimation(jukeBoxRotateAnimation);
                    }
                } else {
                    // 未播放，唱针直接回到原位
                    if (jukeboxBarImage != null) {
                        // Duration 0 makes the bar jump to its rest position; the 0 stays on this
                        // instance until setAnimationsForViewport reloads it.
                        boxReturnAnimation.setDuration(0);
                        jukeboxBarImage.startAnimation(boxReturnAnimation);
                    }
                }
            } else {
                if (jukeboxImage != null) {
                    jukeboxImage.startAnimation(jukeBoxRotateAnimation);
                }
            }
        } else if (!isStart && this.isAudioModeShown != enable) {
            // 退出音频模式，执行右滑退出动画
            if (jukeboxImage != null) {
                jukeboxImage.clearAnimation();
            }
            if (contentLayout != null) {
                contentLayout.startAnimation(rightOutAnimation);
            }
        } else {
            rootLayout.setVisibility(View.GONE);
        }
        this.isAudioModeShown = enable;
    }

    @Override
    public void onViewportModeChanged(int screenMode) {
        setAnimationsForViewport(screenMode);
    }

    /**
     * Loads the landscape bar animations when PlayTools.isCommonFull accepts the mode and the
     * portrait ones otherwise; jukeboxBarImage must be set. A fresh end listener is built and
     * stored each time, so animateJukeBox attaches the current one.
     */
    public final void setAnimationsForViewport(int screenMode) {
        if(PlayTools.isCommonFull(screenMode)) {
            boxReturnAnimation = AnimationUtils.loadAnimation(
                    jukeboxBarImage.getContext(),
                    R.anim.audio_mode_juke_box_bar_land_return);
            boxPlayAnimation = AnimationUtils.loadAnimation(
                    jukeboxBarImage.getContext(),
                    R.anim.audio_mode_juke_box_bar_land_play);
        } else {
            boxReturnAnimation = AnimationUtils.loadAnimation(
                    jukeboxBarImage.getContext(),
                    R.anim.audio_mode_juke_box_bar_return);
            boxPlayAnimation = AnimationUtils.loadAnimation(
                    jukeboxBarImage.getContext(),
                    R.anim.audio_mode_juke_box_bar_play);
        }

        animationEndListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                //在动画结束时，给碟片添加旋转动画
                if (jukeboxImage != null) {
                    jukeboxImage.startAnimation(jukeBoxRotateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        boxPlayAnimation.setAnimationListener(animationEndListener);
        // 当前view会保持在动画结束后得状态 
        boxReturnAnimation.setFillAfter(true);
        boxPlayAnimation.setFillAfter(true);
    }

    /**
     * Does nothing when rootLayout is null. Otherwise it looks up the child views, wires the two
     * click targets and touch reporting, and sets the disc cover and blurred background from the
     * album V2 image.
     */
    public void initViews() {
        if (rootLayout != null) {
            contentLayout = rootLayout.findViewById(R.id.contentRL);
            backgroundView = rootLayout.findViewById(R.id.default_back_ground_view);
            TextView playVideoTextView = rootLayout.findViewById(R.id.play_video);

            playButton = rootLayout.findViewById(R.id.play_video_button);
            playButton.setOnClickListener(this);

            timingCloseText = rootLayout.findViewById(R.id.timing_close);
            timingCloseButton = rootLayout.findViewById(R.id.timing_close_button);
            timingCloseButton.setOnClickListener(this);

            // Each ACTION_DOWN on the panel reports the audio_mode_blank title with the current
            // full-screen flag. Returning false leaves the touch unconsumed, so the view's own
            // touch handling still runs.
            rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VideoPlayerPresenter mVideoPlayer = presenter.videoPlayer;
                        presenter.notifyTitleChanged("audio_mode_blank", PlayTools.isFullScreen(mVideoPlayer != null ? mVideoPlayer.getPlayViewportMode() : 0));

                    }
                    return false;
                }
            });

            if (rootLayout != null) {
                jukeboxImage = rootLayout.findViewById(R.id.jukeboxImg);
                jukeboxBarImage = rootLayout.findViewById(R.id.jukeboxBarImg);

                VideoPlayerModel mPlayModel = presenter.playerInfo;
                PlayerInfo playerInfo = mPlayModel == null ? null : mPlayModel.getPlayerInfo();
                //设置CD封面
                String imageUrl = playerInfo != null && playerInfo.getAlbumInfo() != null ? playerInfo.getAlbumInfo().getV2Img() : "";
                if (!StringUtils.isEmpty(imageUrl)) {
                    jukeboxImage.setImageURI(imageUrl);
                } else {
                    jukeboxImage.setImageResource(R.drawable.player_audio_mode_cd_cover_default);
                }
            }

            String url = "";
            VideoPlayerModel mPlayModel   = presenter.playerInfo;
            PlayerInfo playerInfo = mPlayModel == null ? null : mPlayModel.getPlayerInfo();
            if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
                url = playerInfo.getAlbumInfo().getV2Img();
            }

            if (!TextUtils.isEmpty(url)) {
                // Fresco's box-blur postprocessor, with 4 iterations and radius 20, turns the
                // album image into the background; with an empty URL the background is left as it
                // is.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setPostprocessor(new IterativeBoxBlurPostProcessor(4, 20))
                        .build();
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                DraweeController dc = builder.setOldController(backgroundView.getController())
                        .setImageRequest(request)
                        .build();
                backgroundView.setController(dc);
            }
        }
    }

    /**
     * The binder is cast to the service's LocalBinder, which only works when the service runs in
     * this process. A disconnect drops the reference but leaves isServiceBound set.
     */
    public final ServiceConnection serviceConnection=new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            AudioModeNotificationService.LocalBinder mBinder = (AudioModeNotificationService.LocalBinder) service;
            AudioModePanel.this.notificationService = mBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            AudioModePanel.this.notificationService = null;
        }

    };

    /**
     * Binding is requested only while no service is connected, and BIND_AUTO_CREATE creates the
     * service if needed. Unbinding needs both a connected service and the bound flag, so a false
     * call before onServiceConnected arrives does nothing.
     */
    public final void bindNotificationService(boolean bind){
        if(bind){
            if(notificationService==null){
                activity.bindService(new Intent(activity , AudioModeNotificationService.class) , serviceConnection, Context.BIND_AUTO_CREATE);
                isServiceBound = true;
            }
        }else{
            if(notificationService!=null&&isServiceBound){
                activity.unbindService(serviceConnection);
                notificationService = null;
                isServiceBound = false;
            }
        }

    }

    /**
     * Records the play state on the service. Once the service's remote views exist, it swaps the
     * play/pause icon and its tap action and reposts the rebuilt notification. The theme is
     * refreshed whenever a service is connected.
     */
    public final void updateNotificationPlayState(boolean isPlay){
        if(notificationService !=null){
            notificationService.isPlaying = isPlay;
            RemoteViews remoteViews =notificationService.remoteViews;

            if(remoteViews!=null){
                if(isPlay){
                    remoteViews.setImageViewResource(R.id.audio_notification_play_pause,R.drawable.player_audio_notification_pause_img);

                    Intent pauseIntent = new Intent("audio.mode.receiver");
                    pauseIntent.putExtra("actionType", "pause");
                    // While playing, the icon shows pause and a tap broadcasts actionType pause on
                    // audio.mode.receiver; the paused branch does the reverse. PendingIntent
                    // matching ignores extras, so the distinct request codes 201 and 200 keep the
                    // two apart, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                    final PendingIntent pPendingIntent = PendingIntent.getBroadcast(notificationService, 201, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationService.remoteViews.setOnClickPendingIntent(R.id.audio_notification_play_pause, pPendingIntent);
                }else{
                    remoteViews.setImageViewResource(R.id.audio_notification_play_pause,R.drawable.player_audio_notification_play_img);

                    Intent playIntent = new Intent("audio.mode.receiver");
                    playIntent.putExtra("actionType", "play");
                    final PendingIntent pPendingIntent = PendingIntent.getBroadcast(notificationService, 200, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationService.remoteViews.setOnClickPendingIntent(R.id.audio_notification_play_pause, pPendingIntent);
                }
                Notification n = notificationService.buildNotification(notificationService.remoteViews);
                if (notificationService.notificationManager != null) {
                    // Posting with the same id 300 replaces the notification already shown instead
                    // of adding another.
                    notificationService.notificationManager.notify(300,n);
                }
            }
            notificationService.updateNotificationTheme(ThemeUtils.isSystemNight(QyContext.getAppContext()));
        }
    }

}
