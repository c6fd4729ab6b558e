/*
 * A full-screen mask layer that offers buying membership, buying a single title, logging in or
 * using a coupon. initView inflates the layout and wires the clickable views to this class. Each
 * click is translated into a numeric layer type for the presenter. renderWithData decides, from
 * login state and the buy info, which rows and which promotion tip are visible. The tip is
 * repositioned under the buy-VIP button after each layout change.
 */
package app.pribetec;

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
import com.video.ui.playermasklayer.R;

import org.velreren.android.corejar.model.BuyInfo;

import passport3.PassportHelper;

public final class BuyInfoLayer extends AbsPelraVoLayer
        implements BuyInfoRenderer, View.OnClickListener {

    /**
     * Gets the layer type for every handled click. Clicks are ignored until it is set.
     */
    public AbsPelraVoLayerPresenter presenter;

    public BuyInfoLayer(ViewGroup parentView, QYPelraVoLayerConfig layerConfig) {
        super(parentView, layerConfig);
    }

    public TextView buyVipText;
    public TextView buyFunText;
    public LinearLayout loginLayout;
    public LinearLayout couponLayout;
    public TextView promotionTip;

    /**
     * Without a context nothing is inflated, and show() later does nothing because the container
     * stays null.
     */
    @Override
    public void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mViewContainer =
                (RelativeLayout) inflater.inflate(
                        R.layout.qiyi_sdk_player_mask_fun_buy_info_layer, null);
        buyVipText =
                mViewContainer.findViewById(R.IdRes2.buy_vip);
        buyFunText =
                mViewContainer.findViewById(R.IdRes2.buy_fun);
        loginLayout =
                mViewContainer.findViewById(R.IdRes2.login_linear);
        mBackImg = (ImageView) mViewContainer.findViewById(R.IdRes2.back);

        couponLayout =
                mViewContainer.findViewById(R.IdRes2.use_coupon_linear);
        TextView buyCoupon =
                mViewContainer.findViewById(R.IdRes2.use_coupon);

        promotionTip =
                mViewContainer.findViewById(R.IdRes2.promotion_tip);

        // Consuming all touches keeps taps on empty areas of the mask from reaching the views
        // underneath.
        TouchBlocker touchBlocker = new TouchBlocker();
        mViewContainer.setOnTouchListener(touchBlocker);
        //点击事件
        buyVipText.setOnClickListener(this);

        buyFunText.setOnClickListener(this);

        mBackImg.setOnClickListener(this);

        loginLayout.setOnClickListener(this);

        couponLayout.setOnClickListener(this);
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Calls hide() first so that a layer already showing is detached before it is added again.
     */
    @Override
    public void show() {
        if (mViewContainer == null) {
            return;
        }
        hide();
        super.show();
        if (mParentView != null) {
            // A view can have only one parent, so the container is removed from any other parent
            // before addView.
            if (mViewContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) mViewContainer.getParent();
                parent.removeView(mViewContainer);
            }
            mParentView.addView(mViewContainer,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // Showing is only marked when there is a parent to attach to.
            mIsShowing = true;
        }
    }

    @Override
    public void hide() {
        // Only acts while showing, so repeated calls do nothing.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    /**
     * Maps each clickable id to the layer type number passed to the presenter. Unlisted ids, and
     * all clicks while there is no presenter, do nothing.
     */
    @Override
    public void onClick(View v) {
        if (presenter != null) {
            int id = v.getId();
            if (id == R.IdRes2.buy_vip) {
                //开通会员
                presenter.onLayerTypeChanged(18);
            } else if (id == R.IdRes2.buy_fun) {
                //单片购买
                presenter.onLayerTypeChanged(28);
            } else if (id == R.IdRes2.login_linear) {
                //去登录
                presenter.onLayerTypeChanged(19);
            } else if (id == R.IdRes2.back) {
                //返回
                presenter.onLayerTypeChanged(1);
            } else if (id == R.IdRes2.use_coupon_linear) {
                //点击使用点点券
                presenter.onLayerTypeChanged(20);
            }
        }
    }

    @Override
    public void onScreenSizeChanged(boolean isFullScreen, int width, int height) {
        super.onScreenSizeChanged(isFullScreen, width, height);
        if (buyVipText != null && promotionTip != null) {
            // Posting defers the centring until after layout, when the button's left edge and
            // width are known.
            promotionTip.post(new PromotionTipCentering(this));
        }
    }

    /**
     * Requires initView to have run and both coupon flag strings to be non-null. Logged-out users
     * see the login row. Logged-in users see the coupon row only when supportVodCoupon is "1" and
     * couponType is "2".
     */
    @Override
    public void renderWithData(BuyInfo buyInfo) {
        if (!PassportHelper.isLogin()) {
            loginLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
        } else if (buyInfo.supportVodCoupon.equals("1")
                && buyInfo.couponType.equals("2")) {
            loginLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
        }

        // The tip is visible whenever promotion tips exist. Its text and position are updated only
        // when the code contains "A00000" and there is a cover. Without tips, INVISIBLE keeps the
        // tip's space in the layout.
        if (buyInfo.newPromotionTips != null) {
            promotionTip.setVisibility(View.VISIBLE);
            if (buyInfo.newPromotionTips.code.contains("A00000")
                    && buyInfo.newPromotionTips.cover != null) {
                promotionTip.setText(buyInfo.newPromotionTips.cover.text1);
                if (buyVipText != null && promotionTip != null) {
                    promotionTip.post(new PromotionTipCentering(this));
                }
            }
        } else {
            promotionTip.setVisibility(View.INVISIBLE);
        }
    }
}
