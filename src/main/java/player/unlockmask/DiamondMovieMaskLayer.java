/*
 * Draws a full-size blocking layer over the player with a back action and a play action, both
 * reported to the presenter as layer type codes. initView inflates the layout, sends back taps as
 * type 1 and play taps as type 48 through PlayButtonClickListener, fills the tip from two stored
 * strings and consumes every touch. show sends a display pingback and attaches the container to
 * the parent, and hide detaches it; both track attachment through mIsShowing. setPresenter must
 * run before the first click, because both click handlers dereference presenter.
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

public final class DiamondMovieMaskLayer extends com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer<Object> {

    /**
     * Set only when the presenter's view object is an UnlockedContentPresenter; with
     * MaskLayerPresenter this is the presenter itself, because its getIView returns this.
     */
    public UnlockedContentPresenter unlockPresenter;
    public Button playButton;
    public TextView tipText;
    public com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter presenter;

    @Override
    public void initView() {
        // Without a context nothing is inflated, mViewContainer stays null, and show then does
        // nothing.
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
        if (playButton != null) {
            playButton.setOnClickListener(new PlayButtonClickListener(this));
        }

        String text1 = SharedPrefsHelper.getStringFrom(mContext,"SP_KEY_VIP_CONFIG_DIAMONDSHOW_1","","qy_media_player_sp");
        String text2 = SharedPrefsHelper.getStringFrom(mContext,"SP_KEY_VIP_CONFIG_DIAMONDSHOW_2","","qy_media_player_sp");
        if(!TextUtils.isEmpty("")){
            playButton.setText("");
        }
        // The tip is replaced only when both stored strings are non-empty, joined as two lines;
        // otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(text1)&&!TextUtils.isEmpty(text2)){
            tipText.setText(text1+"\n"+text2);
        }
        mViewContainer.setOnTouchListener(new DrameLioTouchListener());

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // Hiding first detaches a container that is already showing, so repeated show calls do
            // not stack it.
            hide();
            super.show();

            // The viewport mode names the page for the pingback, with mode 0 used when no view
            // status is attached.
            String rpage = PingbackHelper2.getPlayTypeName(mVideoViewStatus != null ? ((PlayerPageProvider)mVideoViewStatus).getPlayViewportMode() : 0);
            HashMap<String, String> params = new HashMap<>();

            String blockType = "diamond_movie_block";

            params.put("block", blockType);
            params.put("rpage",rpage);
            params.put("t", String.valueOf(21));
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);

            // A view can have only one parent, and addView would throw otherwise, so the container
            // is first taken from wherever it sits.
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
        // Nothing happens unless show attached the layer, so hide can be called repeatedly.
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

    public DiamondMovieMaskLayer(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }
}
