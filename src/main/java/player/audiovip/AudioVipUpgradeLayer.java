/*
 * Shows a full-screen mask layer inside the player that offers an audio VIP upgrade. initView
 * inflates the layout and wires the back image and buy button to the presenter, which receives
 * layer type 1 or 39, and it makes the container consume its touches. show removes any attached
 * copy, sends an AudioAlert pingback, then adds the container to the parent view; hide removes it
 * again. setPresenter must be called before either button is clicked, because the click handlers
 * use the presenter without a null check.
 */
package player.audiovip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import app.masklayer.PlayerInfoHolder;
import app.player3.PlayerPageProvider;
import player.pingback.PlayerPingbackController;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

public final class AudioVipUpgradeLayer extends AbsPelraVoLayer<Object> {
    public AudioVipLayerView layerView;
    public AbsPelraVoLayerPresenter presenter;

    public AudioVipUpgradeLayer(ViewGroup parentView, QYPelraVoLayerConfig config) {
        super(parentView, config);
    }

    @Override
    public void initView() {
        // Without a context mViewContainer is not set here, and show does nothing while it is
        // null.
        if (mContext == null) {
            return;
        }
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.qiyi_sdk_player_mask_layer_audio_vip_upgrade, null);
        mBackImg = (ImageView) mViewContainer.findViewById(R.id.player_msg_layer_buy_info_back);
        Button buyBtn = (Button) mViewContainer.findViewById(R.id.play_video_button);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLayerTypeChanged(1);
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLayerTypeChanged(39);
            }
        });

        mViewContainer.setOnTouchListener(new TouchBlocker());
    }

    @Override
    public void setPresenter(final AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
        // layerView is set only when the presenter's view is a PlayerInfoHolder, and the cast then
        // also requires that view to be an AudioVipLayerView.
        if ((presenter != null) && (presenter.getIView() instanceof PlayerInfoHolder)) {
            this.layerView = ((AudioVipLayerView) this.presenter.getIView());
        }
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void hide() {
        // Removes only while showing, so repeated hide calls do nothing after the first.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // Hiding first detaches the container, because addView fails if the child still has a
            // parent.
            hide();
            super.show();
            // The play viewport mode defaults to 0 without a video view status; otherwise the status must be a
            // PlayerPageProvider for the cast.
            int playType =
                    (mVideoViewStatus != null) ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0;
            // The play-type name derived from the viewport mode is sent as the pingback's rpage.
            String rseat = PingbackHelper2.getPlayTypeName(playType);
            HashMap<String, String> pingMap = new HashMap<String, String>();
            pingMap.put("block", "AudioAlert");
            pingMap.put("rpage", rseat);
            pingMap.put("t", String.valueOf(22));
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingMap);
            // mIsShowing is set only when a parent view exists, so without one isShowing stays
            // false even though the pingback was sent.
            if (mParentView != null) {
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mIsShowing = true;
            }
        }
    }
}
