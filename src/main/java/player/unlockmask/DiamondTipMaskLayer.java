/*
 * Draws a full-size blocking layer over the player that offers going back or acting on a tip, and
 * passes each choice to the presenter as a layer type code. initView inflates the layout, sends
 * back taps as type 1 and play-button taps as type 47, fills the tip from two stored strings and
 * consumes every touch. show sends a pingback for the diamondtip block and attaches the container
 * to the parent view, and hide detaches it, with mIsShowing recording which state holds.
 * setPresenter has to run before any click, since both handlers read presenter directly.
 */
package player.unlockmask;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.video.ui.playermasklayer.R;

import app.player3.PlayerPageProvider;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

import player.pingback.PlayerPingbackController;

public final class DiamondTipMaskLayer extends com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer<Object> {

    /**
     * Set only when the presenter's view object is an UnlockedContentPresenter; MaskLayerPresenter
     * returns itself from getIView, so it ends up here too.
     */
    public UnlockedContentPresenter unlockPresenter;
    public Button playButton;
    public TextView tipText;
    public com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter presenter;

    @Override
    public void initView() {
        // With no context the container is never inflated, so show later skips everything.
        if (mContext == null) {
            return;
        }
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_unlocked_content_block, null);

        mBackImg = (ImageView) mViewContainer.findViewById(R.id.player_msg_layer_buy_info_back);
        playButton = (Button) mViewContainer.findViewById(R.id.play_video_button);
        tipText = (TextView) mViewContainer.findViewById(R.id.player_msg_layer_buy_info_tip);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLayerTypeChanged(1);
            }
        });
        // The button is wired without a null check, so the inflated layout must contain
        // play_video_button.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLayerTypeChanged(47);
            }
        });
        String text1 = SharedPrefsHelper.getStringFrom(mContext,"SP_KEY_VIP_CONFIG_DIAMONDADVANCE_LAYER1","","qy_media_player_sp");
        String text2 = SharedPrefsHelper.getStringFrom(mContext,"SP_KEY_VIP_CONFIG_DIAMONDADVANCE_LAYER2","","qy_media_player_sp");
        // Both stored strings must be non-empty for the tip to change; an empty one leaves the
        // layout's default text.
        if(!TextUtils.isEmpty(text1)&&!TextUtils.isEmpty(text2)){
            tipText.setText(text1+"\n"+text2);
        }
        // The listener returns true, so touches on the mask never reach the player beneath.
        mViewContainer.setOnTouchListener(new DiamondTipTouchListener());

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // Detaching first resets mIsShowing and keeps repeated show calls from adding the
            // container twice.
            hide();
            super.show();

            // Without an attached view status, mode 0 names the page in the pingback.
            String rpage = PingbackHelper2.getPlayTypeName(mVideoViewStatus != null ? ((PlayerPageProvider)mVideoViewStatus).getPlayViewportMode() : 0);
            HashMap<String, String> params = new HashMap<>();

            String blockType = "diamondtip";

            params.put("block", blockType);
            params.put("rpage",rpage);
            params.put("t", String.valueOf(21));
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);

            // The container is removed from any current parent, because addView throws for a view
            // that already has one.
            if (mViewContainer.getParent() != null) {
                ((ViewGroup) mViewContainer.getParent()).removeView(mViewContainer);
            }
            if (mParentView != null) {
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mIsShowing = true;
            }
        }

    }

    @Override
    public void hide() {
        // This only acts when show attached the layer, so extra hide calls change nothing.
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
    public void setPresenter(com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            if (this.presenter.getIView() instanceof UnlockedContentPresenter) {
                this.unlockPresenter = (UnlockedContentPresenter)this.presenter.getIView();
            }
        }
    }

    public DiamondTipMaskLayer(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }
}
