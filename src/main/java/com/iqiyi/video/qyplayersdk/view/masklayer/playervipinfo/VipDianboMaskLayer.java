/*
 * Builds an overlay variant that keeps more of its views as fields, so that renderWithData can
 * hide the login row and place a promotion tip beside the VIP button. It also adds a cast button,
 * which sends code 25 and a cast pingback. Showing the cast button reports onCastBuyShow to
 * mExpandPresenter in two ways: from setCastVisible when the button turns visible while the
 * overlay is showing, or from show() when the button is already visible. initView must run before
 * renderWithData, show and onScreenSizeChanged, because they all read the fields it sets. The
 * container blocks all touches through VipDianboTouchBlocker.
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

import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyInfo;

import player.core.PlayerHelper;

public final class VipDianboMaskLayer
        extends AbsPlayerDrameLioLayer {

    public TextView mBuyInfoBuyTip;
    public ImageView mBuyVipImpXiaoLuImg;
    public Button mBuyVideoExitCastBtn;
    public Button mBuyVideoBtn;
    public Button mVipBtn;
    // 空余文案父布局
    public RelativeLayout mVipBtnLayout;
    public LinearLayout mVipBtnArea;
    public TextView mVipPromotionTip;
    public LinearLayout mLoginLayout;
    public LinearLayout mVipBuyTvParent;

    public VipDianboMaskLayer(ViewGroup container, IVideoViewStatus status, QYPelraVoLayerConfig config) {
        super(container, status, config);
    }

    @Override
    public final void addCustomView(View view, RelativeLayout.LayoutParams params) {
        if (mCustomViewLayout != null) {
            if (view != null && view.getParent() != null) {
                if (view.getParent() == mCustomViewLayout) {
                    return;
                } else {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            if (params != null) {
                mCustomViewLayout.addView(view, params);
            } else {
                mCustomViewLayout.addView(view);
            }
        }
    }

    @Override
    public final void initView() {
        if (mContext == null) {
            return;
        }
        // The layout is inflated with a null root and left unattached here.
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_vip_dianbo, null);
        // 返回按钮
        mBackImg = (ImageView)findViewById("player_msg_layer_buy_info_back");
        // The back button sends 1; the presenter is checked at click time.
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
                    // The buy button picks its code from the cid alone (42 for "1", otherwise 14);
                    // it does not read BuyInfo and sends no pingback.
                    if (TextUtils.equals("1", getCurrentPlayVideoCid())) {
                        mPresenter.onLayerTypeChanged(42);
                    } else {
                        mPresenter.onLayerTypeChanged(14);
                    }
                }
            }
        });
        // VIP会员按钮
        mVipBtn = (Button)findViewById("play_vip_button");
        mVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    // The VIP button always sends 18.
                    mPresenter.onLayerTypeChanged(18);
                }
            }
        });

        // 空余文案
        mVipBtnLayout = (RelativeLayout)findViewById("play_buy_button_layout");
        mVipBtnArea = (LinearLayout)findViewById("play_buy_button_area");
        mVipPromotionTip = (TextView)findViewById("promotion_tip");
        TextView vipLoginTip = (TextView)findViewById("vip_login_tip");
        ImageView vipLoginTipIcon = (ImageView)findViewById("login_vip_tip_icon");

        // login
        mLoginLayout = (LinearLayout)findViewById("login_linerlayout");
        // The login row sends 19.
        mLoginLayout.setOnClickListener(new View.OnClickListener() {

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

        mBtnCast = (ImageView)findViewById("btn_cast");
        // Removes the first-show guide before reporting 25; the cast trigger pingback is sent even
        // when there is no presenter.
        mBtnCast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                directRemoveCastBtnFirstShowGuide();
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(25);
                }
                PingbackHelper2.sendCastTrigger();
            }
        });
        mCustomViewLayout = (RelativeLayout)findViewById("player_msg_layer_custom_view");
        mViewContainer.setOnTouchListener(new VipDianboTouchBlocker());
    }

    /**
     * Left empty, so this layer never shows the cast guide itself.
     */
    @Override
    public final void showCastBtnFirstShowGuide() {

    }

    public final void setCastVisible(boolean visible) {
        if (mBtnCast != null) {
            if (visible) {
                // Reports only a change from hidden to visible while showing. Example: the button
                // is GONE and the overlay is showing, so the first call reports; a second call
                // finds it VISIBLE and does not. While hidden, show() reports it later instead.
                if (mBtnCast.getVisibility() != View.VISIBLE && mIsShowing) {
                    if (mExpandPresenter != null) {
                        mExpandPresenter.onCastBuyShow();
                    }
                }
                mBtnCast.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the button's layout space.
                mBtnCast.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void renderWithData(BuyInfo buy_info) {
        if (buy_info == null) {
            return;
        }

        // The area check comes first: a failing BuyInfo gets only the area tip and returns. That
        // skips hiding the login row, the promotion tip, the exit-cast button and the tip-row
        // listener.
        if (!BuyInfoUtils.checkAreaMode(buy_info)) {
            initAreaTip(mBuyInfoBuyTip, buy_info);
            return;
        }

        // In both modes a logged-in user loses the login row; Taiwan mode also skips the image tip
        // and the promotion tip.
        if (PlayerHelper.isTaiwanMode()) {
            if (mPassportAdapter.isLogin()) {
                mLoginLayout.setVisibility(View.GONE);
            }
        } else {
            if (mPassportAdapter.isLogin()) {
                mLoginLayout.setVisibility(View.GONE);
            }

            showImageTipAndPlayAudio(mBuyInfoBuyTip, mBuyVipImpXiaoLuImg, buy_info);
                // With promotion tips present, the tip is shown, filled from the VIP button's data
                // and positioned. Otherwise it becomes INVISIBLE, which keeps its space so the
                // button area does not shift.
                if (buy_info.newPromotionTips != null) {
                    mVipPromotionTip.setVisibility(View.VISIBLE);
                    setPromotionTipText(mVipPromotionTip, mVipBtn, buy_info);
                    setPromotionTextPosition(mVipBtnArea, mVipBtnLayout, mVipPromotionTip);
                } else {
                    mVipPromotionTip.setVisibility(View.INVISIBLE);
                }
        }

        showOrHiddenDLanEixtButton(mBuyVideoExitCastBtn, mBuyVideoBtn, mVipBuyTvParent);
        // Set here rather than in initView, so the tip row only responds after a render that
        // passes the area check; each render replaces the previous listener.
        mVipBuyTvParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onLayerTypeChanged(14);
                }
            }
        });
    }

    @Override
    public final void onScreenSizeChanged(boolean isFullScreen, int width, int height) {
        // The base class handles the resize first; the guide is then removed and the promotion tip
        // repositioned for the new size.
        super.onScreenSizeChanged(isFullScreen, width, height);
        directRemoveCastBtnFirstShowGuide();
        setPromotionTextPosition(mVipBtnArea, mVipBtnLayout, mVipPromotionTip);
    }

    @Override
    public final void show() {
        super.show();
        // Reports the cast button on every show while it is visible. mBtnCast is read without a
        // null check, so initView must already have run.
        if (mBtnCast.getVisibility() == View.VISIBLE) {
            if (mExpandPresenter != null) {
                mExpandPresenter.onCastBuyShow();
            }
        }
    }
}
