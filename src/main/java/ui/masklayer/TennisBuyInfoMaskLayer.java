/*
 * Full-screen player mask layer built from a tennis buy-info layout. The back image reports layer
 * type 1 and the login-or-buy container reports type 16 to the presenter given through
 * setPresenter. The presenter decides what those types mean. show attaches the inflated container
 * to the parent view, hide detaches it, and mIsShowing tracks which of the two happened last.
 */
package ui.masklayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import app.platform.utils.ResourceLookup;

public final class TennisBuyInfoMaskLayer extends AbsPelraVoLayer<Object> {
    public AbsPelraVoLayerPresenter mPresenter;

    public TennisBuyInfoMaskLayer(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }

    @Override
    public void initView() {
        // Without a context nothing is inflated, so mViewContainer stays unset by this method and
        // show does not attach anything.
        if (this.mContext != null) {
            // The layout is inflated with no parent. Layout params are supplied later, when show
            // adds the container.
            this.mViewContainer = (RelativeLayout)LayoutInflater.from(this.mContext).inflate(
                    R.layout.qiyi_sdk_player_mask_layer_tennis_buyinfo, null);
            this.mBackImg = (ImageView) this.mViewContainer.findViewById(
                    ResourceLookup.getResourceId("player_msg_layer_buy_info_back", "id"));
            RelativeLayout loginOrBuyTennisVipRelaLayout = (RelativeLayout) this.mViewContainer.findViewById(
                    ResourceLookup.getResourceId("login_or_buy_tennis_vip", "id"));
            TextView loginOrBuyTennisTv = (TextView) this.mViewContainer.findViewById(
                    ResourceLookup.getResourceId("login_or_buy_tennis", "id"));
            // Both click handlers dereference mPresenter, so setPresenter must be called before
            // the view can be clicked.
            this.mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TennisBuyInfoMaskLayer.this.mPresenter.onLayerTypeChanged(1);
                }
            });
            loginOrBuyTennisVipRelaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TennisBuyInfoMaskLayer.this.mPresenter.onLayerTypeChanged(16);
                }
            });
            // Every touch on the container is consumed, so touches do not reach the player views
            // underneath while the layer is attached.
            this.mViewContainer.setOnTouchListener(new TouchBlockingListener());
        }
    }

    @Override
    public void show() {
        super.show();
        if (this.mViewContainer != null) {
            // Removing any current attachment first keeps the container from being added to the
            // parent twice when show is called while it is already showing.
            hide();
            super.show();
            if (this.mParentView != null) {
                // Both sizes are -1, which is MATCH_PARENT, so the layer covers the whole parent.
                this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                // The flag is set only when a parent exists to hold the container, so isShowing
                // stays false otherwise.
                this.mIsShowing = true;
            }
        }
    }

    @Override
    public void hide() {
        // The container is removed only if it was flagged as showing, so repeated hide calls do
        // nothing.
        if (this.mParentView != null && this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
        }
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isShowing() {
        return this.mIsShowing;
    }
}
