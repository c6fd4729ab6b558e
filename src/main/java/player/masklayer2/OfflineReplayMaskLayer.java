/*
 * Builds and runs the offline-replay mask view. initView inflates the layout and wires the back
 * button and replay area to presenter event codes, and the recommend button to a player-module
 * request. show and hide attach and detach the container on the parent view and keep mIsShowing in
 * step. setPresenter caches the presenter as a MaskLayerInfoProvider and a MaskLayerPresenter, and
 * onMoveChanged uses the latter to read a cover URL from the listener's extra data. The recommend
 * button appears only when the player module answers true while the screen is landscape or full
 * screen.
 */
package player.masklayer2;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.video.ui.playermasklayer.R;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

import app.display.ScreenUtils2;

public class OfflineReplayMaskLayer extends AbsPelraVoLayer<Object> {
    /**
     * Set by setPresenter only when the presenter's getIView is a MaskLayerInfoProvider, otherwise
     * left as it was.
     */
    public MaskLayerInfoProvider presenterInfo;
    /**
     * Same object as presenterInfo when that is a MaskLayerPresenter; used only to reach its
     * clickListener.
     */
    public MaskLayerPresenter presenterListener;
    public TextView seeRecVideoView;
    public QiyiDraweeView coverView;
    public TextView recommendHintView;

    public OfflineReplayMaskLayer(ViewGroup parentView, QYPelraVoLayerConfig config) {
        super(parentView, config);
    }

    /**
     * Sends a PlayerExBean obtained with code 2072 and this layer's context to the player module;
     * with no player module the bean is obtained but not sent.
     */
    private void openRecommendVideo() {
        ICommunication playerModule = ModuleManager.getInstance().getPlayerModule();
        PlayerExBean mData = PlayerExBean.obtain(2072);
        mData.context = this.mContext;
        if (playerModule != null) {
            playerModule.sendDataToModule(mData);
        }
    }

    @Override
    public void initView() {
        // Without a context nothing is inflated and every view field stays null, so show does
        // nothing.
        if (this.mContext == null) {
            return;
        }
        // Inflated without a parent; show attaches it later with layerContainerLP or match-parent
        // params.
        this.mViewContainer = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_offline_replay, (ViewGroup) null);
        this.mBackImg = (ImageView) this.mViewContainer.findViewById(R.id.player_msg_layer_loading_info_back);
        LinearLayout replayLayout = (LinearLayout) this.mViewContainer.findViewById(R.id.replay_layout);
        this.seeRecVideoView = (TextView) this.mViewContainer.findViewById(R.id.qylt_video_see_rec_video);
        this.coverView = (QiyiDraweeView) this.mViewContainer.findViewById(R.id.player_msg_layer_cover);
        this.recommendHintView = (TextView) this.mViewContainer.findViewById(R.id.qylt_video_msg_layer_recommend_hint);
        // The listener returns true for every touch, so the layer takes all input over the area it
        // covers.
        this.mViewContainer.setOnTouchListener(new OfflineReplayTouchListener());
        this.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With a MaskLayerPresenter, code 1 goes to its click listener; the replay area
                // below sends 31 the same way.
                mPresenter.onLayerTypeChanged(1);
            }
        });
        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mPresenter.onLayerTypeChanged(31);
            }
        });
        this.seeRecVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openRecommendVideo();
            }
        });
        // The recommend button is shown only in landscape when the player module returns true for
        // a bean with code 2071. A missing module counts as false, and every other case falls
        // through to hiding it.
        if (ScreenUtils2.isLandscape(this.mContext)) {
            ICommunication playerModule = ModuleManager.getInstance().getPlayerModule();
            PlayerExBean mData = PlayerExBean.obtain(2071);
            mData.context = this.mContext;
            boolean bShow = playerModule != null ? ((Boolean) playerModule.getDataFromModule(mData)).booleanValue() : false;
            if (bShow) {
                // 0 is View.VISIBLE; the return skips the View.GONE call below.
                this.seeRecVideoView.setVisibility(0);
                return;
            }
        }
        this.seeRecVideoView.setVisibility(8);
    }

    @Override
    public final Object getIView() {
        return this;
    }

    /**
     * Shows the cover and hint when moveRate drops below 1 and hides them when it is back at
     * exactly 1. The visibility checks make each switch happen once, so the cover URL is loaded
     * only when the hint becomes visible. For example, 0.8 with the hint hidden shows both, 0.5
     * right after does nothing, and 1.0 then hides both.
     */
    @Override
    public final void onMoveChanged(float moveRate) {
        if (this.recommendHintView != null) {
            if (moveRate < 1.0f && this.recommendHintView.getVisibility() != 0) {
                String url;
                // The URL is read from the listener's extra business data under "horizontalImg";
                // if any link in the chain is null or the string is empty, the cover is shown with
                // whatever image it already had.
                IMaskLayerEventClickListener clickListener = this.presenterListener == null ? null : this.presenterListener.clickListener;
                BaseBundle extras = clickListener == null ? null : clickListener.getExtraBusinessData();
                if (extras != null) {
                    url = extras.getString("horizontalImg");
                    if (!TextUtils.isEmpty(url)) {
                        this.coverView.setImageURI(url);
                    }
                }
                this.recommendHintView.setVisibility(0);
                this.coverView.setVisibility(0);
            } else if (moveRate == 1.0f && this.recommendHintView.getVisibility() == 0) {
                this.coverView.setVisibility(8);
                this.recommendHintView.setVisibility(8);
            }
        }
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.mPresenter = presenter;
        // For MaskLayerPresenter, getIView returns the presenter itself, so both casts refer to
        // the same instance.
        if (this.mPresenter != null && (this.mPresenter.getIView() instanceof MaskLayerInfoProvider)) {
            this.presenterInfo = (MaskLayerInfoProvider) this.mPresenter.getIView();
            if (this.presenterInfo instanceof MaskLayerPresenter) {
                this.presenterListener = (MaskLayerPresenter) this.presenterInfo;
            }
        }
    }

    @Override
    public final boolean isShowing() {
        return this.mIsShowing;
    }

    @Override
    public void show() {
        // hide runs first, so a container that is already showing is removed and then added again
        // rather than added twice. mIsShowing is set only when the container had no parent and was
        // added.
        if (this.mViewContainer != null) {
            hide();
            super.show();
            if (this.mParentView != null && this.mViewContainer.getParent() == null) {
                if (this.layerContainerLP != null) {
                    this.mParentView.addView(this.mViewContainer, this.layerContainerLP);
                    this.isMovePage = true;
                } else {
                    // -1 is MATCH_PARENT for both width and height.
                    this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                    this.isMovePage = true;
                }
                this.mIsShowing = true;
            }
        }
    }

    @Override
    public final void onScreenSizeChanged(boolean isFullScreen, int width, int height) {
        // In this method the recommend button follows full-screen state, using the same code-2071
        // query as initView; leaving full screen always hides it.
        super.onScreenSizeChanged(isFullScreen, width, height);
        boolean bShow = false;
        if (isFullScreen) {
            ICommunication playerModule = ModuleManager.getInstance().getPlayerModule();
            PlayerExBean mData = PlayerExBean.obtain(2071);
            mData.context = this.mContext;
            bShow = playerModule != null ? ((Boolean) playerModule.getDataFromModule(mData)).booleanValue() : false;
        }
        if (bShow) {
            this.seeRecVideoView.setVisibility(0);
        } else {
            this.seeRecVideoView.setVisibility(8);
        }
    }

    @Override
    public final void hide() {
        // Acts only while mIsShowing is set, so a second hide call does nothing; isMovePage is
        // cleared together with it.
        if (this.mParentView != null && this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
            this.isMovePage = false;
        }
    }

    @Override
    public final boolean isResetLayerHeight() {
        return true;
    }
}
