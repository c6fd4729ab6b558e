/*
 * Builds and drives the landscape overlay shown while a long press speeds up playback. The
 * constructor adds the tip layout to the given parent and looks up its views through that parent.
 * It loads a Lottie animation and a linear view animation and caches the player info and
 * trial-watch flag from the data source, which must be a VideoPlayerModel. showSpeedTip shows the
 * overlay, applies the speed through the presenter, loops the Lottie animation and vibrates when
 * permitted. It then reports the long press to the click listener with a pingback bundle.
 */
package app.player.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.landscape.LandscapeViewPresenterImpl;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import cupid.union.CupidUnionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;

import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.context.QyContext;

import permission.PermissionUtils;

public final class LandSpeedTip {

    public final PlayerExtension dataSource;
    public final LottieAnimationView lottieView;
    public final RelativeLayout speedLayout;
    public final Animation animation;
    public final TextView descView;
    public final LandscapeViewPresenterImpl callback;
    /**
     * Set by showSpeedTip; while it stays true, further calls return at once. Nothing in this
     * class sets it back to false.
     */
    public boolean animating = false;
    /** The play speed saved when the long press starts; onLongPressReleased restores it. */
    public int index;
    public final IPlayerComponentClickListener clickListener;
    /**
     * True only when the video view reports trial watching data at construction time.
     */
    public final boolean hasExtra;
    public final PlayerInfo playerInfo;

    @SuppressLint("InflateParams")
    public LandSpeedTip(ViewGroup parent, LandscapeViewPresenterImpl callback, IPlayerComponentClickListener listener, PlayerExtension dataSource){
        // Inflated with no root, so the layout's own root parameters are dropped and replaced by
        // the MATCH_PARENT parameters below.
        View rootView = LayoutInflater.from(QyContext.getAppContext()).inflate(R.layout.land_speed_tip_view, null);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parent.addView(rootView, lp);
        LinearInterpolator interpolator = new LinearInterpolator();  // 匀速差值器
        parent.getContext();
        this.dataSource = dataSource;
        // Any PlayerExtension that is not a VideoPlayerModel throws ClassCastException here.
        VideoPlayerModel model = (VideoPlayerModel) dataSource;
        playerInfo = model.getPlayerInfo();
        clickListener = listener;
        this.callback = callback;

        hasExtra = model.qyVideoView.getTrialWatchingData() != null;
        // Searched through the whole parent, which now includes the layout just added, so the
        // first view with this id in the parent is used.
        speedLayout = parent.findViewById(R.id.speed_relative);
        lottieView = speedLayout.findViewById(R.id.speed_lottie_tips);
        lottieView.setAnimation("player_land_speed_long_press_anim.json");
        // The animation gets a linear interpolator but is not started in this class.
        animation = AnimationUtils.loadAnimation(QyContext.getAppContext(), R.anim.land_speed_anim);
        animation.setInterpolator(interpolator);
        descView = speedLayout.findViewById(R.id.speed_desc);
        TextView speedText = speedLayout.findViewById(R.id.speed_text);
        speedText.setTypeface(CupidUnionUtils.loadTypeface(QyContext.getAppContext(), "IQYHT-Medium"));
    }

    public void setDescription(String content){
        if (descView != null) descView.setText(content);
    }

    @SuppressLint("MissingPermission")
    public void showSpeedTip(int speedValue){
        if (animating) return;
        // With no presenter the speed cannot be applied, so nothing is shown and animating stays
        // false.
        if (callback == null) return;

        speedLayout.setVisibility(View.VISIBLE);
        animating = true;
        // The speed is applied before the null checks below, so it takes effect even when the
        // report is skipped.
        callback.setPlaySpeedInternal(speedValue, true);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();
        // Vibrates for 100 ms only when the VIBRATE permission is held; otherwise the tip is
        // silent.
        if (PermissionUtils.hasPermission("android.permission.VIBRATE")) {
            Vibrator vibrator = (Vibrator) QyContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
        IPlayerComponentClickListener listener = clickListener;
        if (listener != null) {
            PlayerInfo playInfo = playerInfo;
            // Missing player info or data source ends the call after the overlay and speed change,
            // with no click report.
            if (playInfo == null) {
                return;
            }

            PlayerExtension extension = dataSource;
            if (extension == null) {
                return;
            }
            VideoPlayerModel model = (VideoPlayerModel) extension;
            int mode = model.videoViewStatus.getPlayViewportMode();

            // Album id, video id and channel id go in as strings, along with the current position;
            // rpage is derived from the viewport mode.
            Bundle bi = new Bundle();
            bi.putString("aid", playInfo.getAlbumInfo().getId());
            bi.putString("tvid", playInfo.getVideoInfo().getId());
            bi.putString("c1", playInfo.getAlbumInfo().getCid() + "");
            bi.putString("rseat", "changan_beisuon");
            bi.putBoolean("onLongPress", true);
            bi.putString("pt", model.getCurrentPosition()+"");
            bi.putString("rpage", PingbackHelper2.getPlayTypeName(mode));

            // A vertical full-screen mode selects a vertical component spec; any other mode
            // selects the landscape one.
            listener.onPlayerComponentClicked(
                    PlayTools.isVerticalFull(mode) ?
                            ComponentSpec.makeVerticalComponentSpec(4294967296L):
                            ComponentSpec.makeLandscapeComponentSpec(2199023255552L),
                    bi);
        }
    }
}
