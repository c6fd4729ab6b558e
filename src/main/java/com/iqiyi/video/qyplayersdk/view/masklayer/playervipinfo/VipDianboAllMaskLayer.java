/*
 * Builds the overlay shown over the video from a layout, wires each button to the presenter
 * through numeric layer-type codes, and fills the tip area from a BuyInfo. initView has to run
 * first, because it sets the view fields that renderWithData and addCustomView read.
 * renderWithData also keeps the BuyInfo, so later taps on the buy and VIP buttons can choose which
 * code to send and whether to send a marketing click pingback. The container consumes every touch
 * through VipDianboAllTouchBlocker, so views beneath the overlay never receive them.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.text.TextUtils;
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

import org.velreren.android.corejar.model.BuyInfo;

import player.core.PlayerHelper;

public final class VipDianboAllMaskLayer
        extends AbsPlayerDrameLioLayer {

    public TextView mBuyInfoBuyTip;
    public ImageView mBuyVipImpXiaoLuImg;
    public Button mBuyVideoExitCastBtn;
    public Button mBuyVideoBtn;
    public LinearLayout mVipBuyTvParent;
    public BuyInfo buyInfo;

    public VipDianboAllMaskLayer(ViewGroup container, IVideoViewStatus status, QYPelraVoLayerConfig config) {
        super(container, status, config);
    }

    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams params) {
        // Does nothing until initView has found the custom view slot.
        if (mCustomViewLayout != null) {
            if (view != null && view.getParent() != null) {
                // A view already in this slot is left as is, so a repeated call does not add it
                // twice; a view in another parent is detached first, since Android refuses to add
                // a child that still has a parent.
                if (view.getParent() == mCustomViewLayout) {
                    return;
                } else {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            // Null params fall back to the default layout params that addView(View) generates.
            if (params != null) {
                mCustomViewLayout.addView(view, params);
            } else {
                mCustomViewLayout.addView(view);
            }
        }
    }

    @Override
    public final void initView() {
        // With no context it returns before inflating, so every view field stays unset.
        if (mContext == null) {
            return;
        } else {
            // Inflating with a null root returns the layout unattached; the base class places it
            // later.
            mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_vip_dianbo_all, null);
        }

        // 返回按钮
        mBackImg = (ImageView)findViewById("player_msg_layer_buy_info_back");
        // Each listener checks mPresenter at click time rather than at setup, so a presenter set
        // after initView still receives the codes; the back button sends 1.
        mBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(1);
                }
            }
        });

        // 信息文案与小鲁
        mBuyInfoBuyTip = (TextView)findViewById("player_msg_layer_buy_info_tip");
        mBuyVipImpXiaoLuImg = (ImageView)findViewById("player_buy_vip_imp_xiaolu");

        // 退出投屏按钮
        mBuyVideoExitCastBtn = (Button)findViewById("player_video_buy_exit_cast_btn");
        mBuyVideoExitCastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(17);
                }
            }
        });

        // 购买按钮
        mBuyVideoBtn = (Button)findViewById("play_buy_video_button");
        mBuyVideoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // 点击【限时特惠】按钮，发送限时特惠相关埋点
                    if (null != buyInfo && null != buyInfo.newPromotionTips && null != buyInfo.newPromotionTips.cover) {
                        sendMarketingClickPingback(buyInfo,
                                getMarketingButtonPingbackBlock(buyInfo.contentCategory),
                                getMarketingButtonPingbackRseat(buyInfo.contentCategory));
                    }
                    // Example: contentChannel 1 sends 40; any other channel, or no BuyInfo yet,
                    // sends 14.
                    if (null != buyInfo && buyInfo.contentChannel == 1) {
                        mPresenter.onLayerTypeChanged(40);
                    } else {
                        mPresenter.onLayerTypeChanged(14);
                    }
                }
            }
        });
        // VIP会员按钮
        Button vipBtn = (Button)findViewById("play_vip_button");
        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    // When the current cid is "1" the VIP button sends 41, otherwise 18; unlike
                    // the buy button, the code is sent before the pingback.
                    if (TextUtils.equals("1", getCurrentPlayVideoCid())) {
                        mPresenter.onLayerTypeChanged(41);
                    } else {
                        mPresenter.onLayerTypeChanged(18);
                    }
                    // 点击【限时特惠】按钮，发送限时特惠相关埋点
                    if (null != buyInfo && null != buyInfo.newPromotionTips && null != buyInfo.newPromotionTips.cover) {
                        sendMarketingClickPingback(buyInfo,
                                getMarketingButtonPingbackBlock(buyInfo.contentCategory),
                                getMarketingButtonPingbackRseat(buyInfo.contentCategory));
                    }
                }
            }
        });

        // 空余文案
        RelativeLayout vipBtnLayout = (RelativeLayout)findViewById("play_buy_button_layout");
        LinearLayout vipBtnArea = (LinearLayout)findViewById("play_buy_button_area");
        TextView vipPromotionTip = (TextView)findViewById("promotion_tip");
        TextView vipLoginTip = (TextView)findViewById("vip_login_tip");

        ImageView vipLoginTipIcon = (ImageView)findViewById("login_vip_tip_icon");

        // login
        LinearLayout loginLayout = (LinearLayout)findViewById("login_linerlayout");
        loginLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(19);
                }
            }
        });

        RelativeLayout vipBuyInfoParentView = (RelativeLayout)findViewById("player_buy_info_parent_view");

        TextView buyInfoTipTv = (TextView)findViewById("play_buy_video_tv");
        mVipBuyTvParent = (LinearLayout)findViewById("play_buy_video_tv_parent");
        // Tapping the tip row always sends 14, whatever the content channel.
        mVipBuyTvParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(14);
                }
            }
        });
        mCustomViewLayout = (RelativeLayout)findViewById("player_msg_layer_custom_view");
        // Swallows touches that land on the overlay's empty area.
        mViewContainer.setOnTouchListener(new VipDianboAllTouchBlocker());
    }

    @Override
    public final void renderWithData(BuyInfo buy_info) {
        // A null input keeps the previously stored BuyInfo and changes no views.
        if (buy_info == null) {
            return;
        }

        // Stored before any branch, so the click handlers use the latest data even when no tip is
        // drawn.
        buyInfo = buy_info;

        // In Taiwan mode neither the tip text nor the image is set here.
        if (PlayerHelper.isTaiwanMode()) {
            if (mPassportAdapter.isLogin()) {
                mPassportAdapter.isVip();
            }
        } else {
            // A BuyInfo that fails the area check gets the area tip instead; the image tip below
            // still runs in both cases.
            if (BuyInfoUtils.checkAreaMode(buy_info)) {
                if (mPassportAdapter.isLogin()) {
                    mPassportAdapter.isVip();
                }
            } else {
                initAreaTip(mBuyInfoBuyTip, buy_info);
            }

            showImageTipAndPlayAudio(mBuyInfoBuyTip, mBuyVipImpXiaoLuImg, buy_info);
        }

        // Runs for every non-null input, in both modes.
        showOrHiddenDLanEixtButton(mBuyVideoExitCastBtn, mBuyVideoBtn, mVipBuyTvParent);
    }

}
