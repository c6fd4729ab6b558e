/*
 * Shows a full-screen mask over the player that asks the user to buy VIP, plays a spoken tip and
 * sends pingbacks. initView inflates the layout and wires each button to the presenter's
 * onLayerTypeChanged. show attaches the view to the parent, sends a display pingback and posts an
 * AudioPlayTask, which fills audioPlayer on a job thread. hide releases that player and detaches
 * the view, and show calls hide first so a repeated show does not stack a second copy.
 * setPresenter must run before show for any audio to start, because playerInfoHolder is only set
 * there.
 */
package app.masklayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import app.player3.PlayerPageProvider;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class AudioDrameLioLayer
        extends AbsPelraVoLayer<Object> {

    /**
     * The presenter's view cast to PlayerInfoHolder, filled only by setPresenter. While it is
     * null, show skips both the tip text and the audio.
     */
    public PlayerInfoHolder playerInfoHolder;
    public AbsPelraVoLayerPresenter presenter;
    public TextView tipText;
    public LinearLayout loginLayout;
    /**
     * Written by AudioPlayTask from its job thread, then released and nulled by hide.
     */
    public MediaPlayer audioPlayer;

    public AudioDrameLioLayer(ViewGroup maskLayerRootView, QYPelraVoLayerConfig config) {
        super(maskLayerRootView, config);
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void initView() {
        Context context = this.mContext;
        if (context == null) {
            return;
        }
        // Inflated without a parent; show later attaches it to mParentView at match-parent size.
        mViewContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.qiyi_sdk_player_mask_layer_audio_vip_info, null);
        mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_buy_info_back);
        tipText = mViewContainer.findViewById(R.id.player_msg_layer_buy_info_tip);
        Button playVideo = mViewContainer.findViewById(R.id.play_video_button);
        Button playVip = mViewContainer.findViewById(R.id.play_vip_button);
        loginLayout = mViewContainer.findViewById(R.id.login_linerlayout);
        // A logged-in user needs no login prompt. show repeats this check because login can change
        // between inflation and display.
        if (PassportHelper.isLogin()) {
            loginLayout.setVisibility(View.GONE);
        }
        // Each button passes a fixed layer-type code to the presenter. The presenter field is read
        // at click time, so setPresenter must have run before the first click.
        mBackImg.setOnClickListener(view ->
                presenter.onLayerTypeChanged(1)
        );
        playVideo.setOnClickListener(view ->
                presenter.onLayerTypeChanged(39)
        );
        playVip.setOnClickListener(view ->
                presenter.onLayerTypeChanged(18)
        );
        loginLayout.setOnClickListener(view ->
                presenter.onLayerTypeChanged(19)
        );
        // Swallows every touch on the layer, so the player beneath does not react while the layer
        // is up.
        mViewContainer.setOnTouchListener(new TouchConsumer());
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void show() {
        if (mViewContainer == null) {
            return;
        }
        // Removes a copy that is already showing and frees its audio player before attaching
        // again.
        hide();
        super.show();
        // rpage is the play-type name of the current viewport mode, or an empty string when no
        // view status is set.
        String rPage;
        if(mVideoViewStatus != null)
            rPage = PingbackHelper2.getPlayTypeName(((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode());
        else
            rPage = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("block", "AudioAlert");
        params.put("rpage", rPage);
        params.put("t", String.valueOf(22));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
        if (this.mParentView != null) {
            // -1 by -1 is MATCH_PARENT in both directions, so the layer covers the whole parent.
            // mIsShowing becomes true only once the view is actually attached.
            this.mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(-1, -1));
            mIsShowing = true;
        }
        if (PassportHelper.isLogin()) {
            loginLayout.setVisibility(View.GONE);
        }
        // When isShortVideo holds, the short tip text is set and the short clip is queued.
        // Otherwise the layout's own text stays and the other clip is queued. The boolean passed
        // to the task later picks the pingback block.
        if (playerInfoHolder != null) {
            if (playerInfoHolder.isShortVideo()) {
                tipText.setText(mContext.getString(R.string.player_short_audio_buy_vip_tip));
                JobManagerUtils.postRunnable(new AudioPlayTask(this,
                        "https://static.example/ext/common/Lessthan_10minutes.mp3", true),
                        1, 0, "", "playBuyVipTipAudio");
            } else {
                JobManagerUtils.postRunnable(new AudioPlayTask(this,
                        "https://static.example/ext/common/Morethan_10minutes.mp3", false),
                        1, 0, "", "playBuyVipTipAudio");
            }
        }
    }

    @Override
    public void hide() {
        // There is nothing to undo if the layer was never attached, which makes the hide call at
        // the start of show harmless.
        if (this.mParentView == null || !mIsShowing) {
            return;
        }
        // reset and release free the player, and nulling the field lets a later hide skip this
        // block.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
        }
        this.mParentView.removeView(mViewContainer);
        mIsShowing = false;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
        // Only presenters whose view implements PlayerInfoHolder supply the short-video flag and
        // player info. PelraVoLayer does, since it returns itself from getIView.
        if (this.presenter != null && presenter.getIView() instanceof PlayerInfoHolder) {
            this.playerInfoHolder = (PlayerInfoHolder) this.presenter.getIView();
        }
    }

    /**
     * Called by AudioPlayTask after playback starts. block records which clip played, and qpid and
     * sqpid both carry the tv id from the player info, left empty when the presenter gives none.
     * rpage falls back to viewport mode 0 when no view status is set.
     */
    public static void sendAudioPingback(AudioDrameLioLayer layer, boolean isShortVideo){
        String qpId = "";
        if(layer.presenter != null && layer.presenter.getIView() instanceof PlayerInfoHolder){
            qpId = PlayerInfoUtils.getTvId(((PlayerInfoHolder)layer.presenter.getIView()).getPlayerInfo());
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("block", isShortVideo ? "audio2_start" : "audio3_start");
        params.put("sqpid", qpId);
        params.put("qpid", qpId);
        params.put("t", String.valueOf(21));
        params.put("rpage", PingbackHelper2.getPlayTypeName(layer.mVideoViewStatus != null ?
                ((PlayerPageProvider) layer.mVideoViewStatus).getPlayViewportMode() : 0));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }
}
