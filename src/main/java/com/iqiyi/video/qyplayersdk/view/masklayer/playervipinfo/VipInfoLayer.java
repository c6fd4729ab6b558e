/*
 * Inflates the mask layer for the VIP package and wires its back, exit and buy buttons. Each
 * button reports a layer-type code to the presenter, and each click is ignored while the presenter
 * is null. renderWithData stores the purchase info that the buy button reads later. When the area
 * check fails, renderWithData only fills in the area tip. The container consumes every touch, so
 * nothing passes to the views underneath. The other methods use views that initView sets, so
 * initView must run first.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import com.video.ui.playermasklayer.R;

import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

import player.core.PlayerHelper;

public final class VipInfoLayer extends AbsPlayerDrameLioLayer {
    public Button exitButton;
    public BuyInfo buyInfo;
    public LinearLayout buyButtonArea;
    public RelativeLayout buyButtonLayout;
    public TextView tipText;
    public TextView promotionTip;

    public VipInfoLayer(ViewGroup group, IVideoViewStatus videoViewStatus, QYPelraVoLayerConfig config) {
        super(group, videoViewStatus, config);
    }

    @Override
    public final void initView() {
        // Without a context nothing is inflated, and every view field stays null.
        Context context = this.mContext;
        if (context == null) {
            return;
        }

        this.mViewContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.qiyi_sdk_player_mask_layer_vip_package, null);

        this.mBackImg = (ImageView) findViewById("player_msg_layer_buy_info_back");
        this.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (VipInfoLayer.this.mPresenter != null) {
                    VipInfoLayer.this.mPresenter.onLayerTypeChanged(1);
                }
            }
        });
        this.tipText = (TextView) findViewById("player_msg_layer_buy_info_tip");
        this.exitButton = (Button) findViewById("player_video_buy_exit_cast_btn");
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (VipInfoLayer.this.mPresenter != null) {
                    VipInfoLayer.this.mPresenter.onLayerTypeChanged(17);
                }
            }
        });
        ((Button) findViewById("play_vip_button")).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (VipInfoLayer.this.mPresenter != null) {
                    // Reads the info stored by renderWithData, so a click before any accepted
                    // render does nothing.
                    BuyInfo buyInfo = VipInfoLayer.this.buyInfo;
                    if (buyInfo != null) {
                        BuyData buyData = BuyInfoUtils.getBuyDataByType(2, buyInfo);
                        // Type-2 buy data with package type 3 reports 35. Every other case,
                        // including no type-2 data at all, reports 22.
                        if (buyData != null && buyData.packageType == 3) {
                            VipInfoLayer.this.mPresenter.onLayerTypeChanged(35);
                            return;
                        }
                        VipInfoLayer.this.mPresenter.onLayerTypeChanged(22);
                    }
                }
            }
        });
        // These three views are what onScreenSizeChanged uses to place the promotion tip.
        buyButtonLayout = (RelativeLayout) findViewById("play_buy_button_layout");
        buyButtonArea = (LinearLayout) findViewById("play_buy_button_area");
        promotionTip = (TextView) findViewById("promotion_tip");
        this.mCustomViewLayout = (RelativeLayout) findViewById("player_msg_layer_custom_view");
        mViewContainer.setOnTouchListener(new ConsumeTouchListener());
    }

    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams params) {
        // Before initView has set up the custom layout, the view is dropped.
        if (this.mCustomViewLayout != null) {
            // A view already in this layout is left alone. A view held by another parent is
            // detached first, because Android throws IllegalStateException when adding a child
            // that already has a parent.
            if (view != null && view.getParent() != null) {
                if (view.getParent() == this.mCustomViewLayout) {
                    return;
                }
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // With null params the view gets the layout's default layout params.
            if (params != null) {
                mCustomViewLayout.addView(view, params);
            } else {
                mCustomViewLayout.addView(view);
            }
        }
    }

    @Override
    public final void onScreenSizeChanged(boolean isFullScreen, int newWidth, int newHeight) {
        super.onScreenSizeChanged(isFullScreen, newWidth, newHeight);
        // Runs after the superclass has handled the resize, so the tip is placed against the new
        // size.
        setPromotionTextPosition(buyButtonArea, buyButtonLayout, promotionTip);
    }

    @Override
    public final void renderWithData(BuyInfo buyInfo) {
        // On a failed area check buyInfo is not updated, so the buy button keeps acting on earlier
        // data or does nothing.
        if (!BuyInfoUtils.checkAreaMode(buyInfo)) {
            initAreaTip(this.tipText, buyInfo);
            return;
        }
        this.buyInfo = buyInfo;
        PlayerHelper.isTaiwanMode();
        // Only the exit button is passed for showing or hiding; the other two arguments are null.
        showOrHiddenDLanEixtButton(exitButton, null, null);
    }
}
