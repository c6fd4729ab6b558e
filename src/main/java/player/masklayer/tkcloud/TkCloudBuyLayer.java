/*
 * Builds and runs a purchase mask layer over the player. initView inflates the layout and caches
 * its views, renderWithData fills the titles, up to two purchase buttons and a login link from the
 * BuyInfo's TkCloudBuyData, and show and hide attach the container to the parent view and detach
 * it. Most user actions go back through mPresenter as layer-type or data events. The exception is
 * a main button of type "4", which sends a subscribe request through requestSubscribe, and
 * SubscribeCallback handles its result. resetViewPadding and onScreenSizeChanged adjust the back
 * button for immersive, cutout and curved screens, and static accessors give the helper listeners
 * mPresenter and mContext.
 */
package player.masklayer.tkcloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud.TkCloudSubscribeTask;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import java.util.HashMap;
import java.util.List;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudBuyData;

import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import app.player3.PlayerPageProvider;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

/**
 * 票务云购买信息浮层
 */
public final class TkCloudBuyLayer extends AbsPelraVoLayer<Object> {
    /**
     * renderWithData sets its visibility, width and background, and SubscribeCallback swaps the
     * background after a successful subscribe.
     */
    public RelativeLayout rightButtonLayout;
    /**
     * Passed to SubscribeCallback, which makes it visible and plays it when a subscribe succeeds.
     */
    public LottieAnimationView rightLottieView;
    public TextView leftButton;
    public TextView mainButton;
    public TextView titleView;
    public TextView subTitleView;
    public TextView bottomLinkView;
    /**
     * The most recent TkCloudBuyData; it is stored only once both the data and the presenter are
     * non-null.
     */
    public TkCloudBuyData buyData;

    public TkCloudBuyLayer(ViewGroup parentView, QYPelraVoLayerConfig layerConfig) {
        super(parentView, layerConfig);
    }

    @Override
    public void initView() {
        // It is inflated with a null root, so the XML root's layout params are not applied; show
        // attaches the container later with layerContainerLP.
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_tk_cloud_buyinfo, null);
        titleView = mViewContainer.findViewById(R.id.title);
        subTitleView = mViewContainer.findViewById(R.id.subTitle);
        leftButton = mViewContainer.findViewById(R.id.button_left);
        mainButton = mViewContainer.findViewById(R.id.button_main);
        rightButtonLayout = mViewContainer.findViewById(R.id.button_right_layout);
        rightLottieView = mViewContainer.findViewById(R.id.button_right_lottie);
        bottomLinkView = mViewContainer.findViewById(R.id.bottom_link);

        mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_buy_info_back);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter can be unset, so the check avoids a null call; when present, the
                // back click sends layer type 1.
                if (TkCloudBuyLayer.presenterForBackCheck(TkCloudBuyLayer.this) != null) {
                    TkCloudBuyLayer.presenterForBack(TkCloudBuyLayer.this).onLayerTypeChanged(1);
                }
            }
        });
        // Initial visibility comes from the full-screen check, and onScreenSizeChanged updates it
        // later.
        if (ScreenUtils2.isFullScreen(mContext)) {
            mBackImg.setVisibility(View.VISIBLE);
        } else {
            mBackImg.setVisibility(View.GONE);
        }

        // This must come after mBackImg is found, because resetViewPadding sets the padding on it.
        resetViewPadding();
    }

    @Override
    public void show() {
        // show does nothing until initView has created the container.
        if (mViewContainer == null) {
            return;
        }
        // Hiding first removes a container that is already attached; addView would throw
        // IllegalStateException for a view that still has a parent.
        hide();
        super.show();
        // The showing flags are set only when there is a parent to attach to, so without one
        // isShowing stays false.
        if (mParentView != null) {
            mParentView.addView(mViewContainer, layerContainerLP);
            isMovePage = true;
            mIsShowing = true;
            HashMap<String, String> params = new HashMap();
            // Viewport mode 0 is used when there is no video view status. Otherwise
            // mVideoViewStatus must be a PlayerPageProvider, or the cast throws.
            String rpage = PingbackHelper2
                    .getPlayTypeName(mVideoViewStatus != null
                            ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0);
            // Every successful show sends this fixed BABEL pingback and then a buy-show pingback,
            // both with the same rpage.
            params.put("t", "36");
            params.put("rpage", rpage);
            params.put("block", "ct_buy_b4");
            params.put("rseat", "ct_buy_r4");
            PlayerPingbackController.getPingbackAdapter()
                    .sendByType(AbstractPingbackAdapter.PingbackUrlType.BABEL, params);
            PlayerPingbackController.getPingbackAdapter().sendBuyShow(rpage);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Removal depends on mIsShowing, so calling hide twice removes the view only once, while
        // super.hide runs on every call.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            isMovePage = false;
            mIsShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        // This reports the flag kept by show and hide, not the view's attached state.
        return mIsShowing;
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void onScreenSizeChanged(boolean isVerticalFullScreen, int screenWidth, int screenHeight) {
        super.onScreenSizeChanged(isVerticalFullScreen, screenWidth, screenHeight);
        if (mBackImg != null) {
            // After a size change the back button is shown only in vertical full screen, whereas
            // initView used ScreenUtils2.isFullScreen.
            if (isVerticalFullScreen) {
                mBackImg.setVisibility(View.VISIBLE);
            } else {
                mBackImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * initView must have run first, or the cached views are null. Without TkCloudBuyData or a
     * presenter the call does nothing, and a later call replaces the texts and click listeners.
     */
    public void renderWithData(@NonNull BuyInfo buyInfo) {
        TkCloudBuyData tkCloudBuyData = buyInfo.mTkCloudBuyData;
        if (tkCloudBuyData == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        buyData = tkCloudBuyData;
        //标题文案
        if (TextUtils.isEmpty(buyData.getHeadViewingTip())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(buyData.getHeadViewingTip());
        }
        //副标题文案
        if (TextUtils.isEmpty(buyData.getHeadSubheading())) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(R.string.player_mask_layer_tkcloud_need_buy_because_copyright);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(buyData.getHeadSubheading());
        }
        //购买信息列表
        List<QYPurchaseInfo> purchaseList = buyData.getPurchaseData();
        if (purchaseList != null && purchaseList.size() >= 1) {
            final QYPurchaseInfo firstInfo = purchaseList.get(0);
            // The default label depends on the list size: one entry gives the buy-this-movie text,
            // while two or more, for example three, give the buy-with-VIP text.
            if (TextUtils.isEmpty(firstInfo.getButtonText())) {
                if (purchaseList.size() == 1) {
                    mainButton.setText(R.string.player_mask_layer_tkcloud_buy_this_movie);
                } else {
                    mainButton.setText(R.string.player_mask_layer_tkcloud_buy_with_vip);
                }
            } else {
                mainButton.setText(firstInfo.getButtonText());
            }
            rightButtonLayout.setVisibility(View.VISIBLE);
            // This resets the background because an earlier subscribe success may have switched it
            // to the second drawable.
            rightButtonLayout.setBackgroundResource(R.drawable.qiyi_sdk_player_tk_cloud_buyinfo_button_main_bg);
            final String buttonType = firstInfo.getButtonType();
            // The cast requires rightButtonLayout to sit in a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams rightLayoutLP = (LinearLayout.LayoutParams) rightButtonLayout.getLayoutParams();
            if (rightLayoutLP != null) {
                if ("4".equals(buttonType)) {//预约使用
                    rightLayoutLP.width = DensityUtils.dpToPxWithContext(rightButtonLayout.getContext(), 120.0F);
                } else {
                    rightLayoutLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
            }
            // The listener keeps firstInfo and buttonType as they were at this render.
            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("4".equals(buttonType)) {//预约使用
                        String addr = firstInfo.getButtonAddr();
                        // mainButton is passed as the tip view, so the success text replaces the
                        // main button's label.
                        requestSubscribe(TkCloudBuyLayer.this, rightLottieView, mainButton, addr);
                    } else {
                        // Other button types send event 45 with the first purchase entry in a
                        // Bundle under the key "QYPurchaseInfo".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("QYPurchaseInfo", firstInfo);
                        if (TkCloudBuyLayer.presenterForBuyCheck(TkCloudBuyLayer.this) != null) {
                            TkCloudBuyLayer.presenterForBuy(TkCloudBuyLayer.this).onDataChanged(45,
                                    bundle);
                        }
                    }
                }
            });
            // The second entry drives the left button, and entries after the second are ignored.
            if (purchaseList.size() >= 2) {
                final QYPurchaseInfo secondInfo = purchaseList.get(1);
                if (TextUtils.isEmpty(secondInfo.getButtonText())) {
                    leftButton.setText(R.string.player_mask_layer_tkcloud_buy_this_movie);
                } else {
                    leftButton.setText(secondInfo.getButtonText());
                }
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("QYPurchaseInfo", secondInfo);
                        if (TkCloudBuyLayer.presenterForSecondCheck(TkCloudBuyLayer.this) != null) {
                            TkCloudBuyLayer.presenterForSecond(TkCloudBuyLayer.this).onDataChanged(45,
                                    bundle);
                        }
                    }
                });
            } else {
                leftButton.setVisibility(View.GONE);
            }
        } else {
            // A null or empty purchase list hides both buttons.
            rightButtonLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
        }
        // The login link appears only when logged out, and clicking it sends layer type 19.
        if (PassportHelper.isLogin()) {
            bottomLinkView.setVisibility(View.GONE);
        } else {
            bottomLinkView.setVisibility(View.VISIBLE);
            //如果已购买该节目，登录账户检票
            if (TextUtils.isEmpty(buyData.getLoginTip())) {
                bottomLinkView.setText(R.string.player_mask_layer_tkcloud_login_if_bought);
            } else {
                bottomLinkView.setText(buyData.getLoginTip());
            }
            bottomLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TkCloudBuyLayer.presenterForLoginCheck(TkCloudBuyLayer.this) != null) {
                        TkCloudBuyLayer.presenterForLogin(TkCloudBuyLayer.this).onLayerTypeChanged(19);
                    }
                }
            });
        }
    }

    @Override
    public void onInPipShow() {
        super.onInPipShow();
        // The PiP text is set after super.onInPipShow and only when that text view exists.
        if (mPipViewContextTxt != null) {
            mPipViewContextTxt.setText("该视频为付费内容，请购买观看");
        }
    }

    @Override
    public boolean isResetLayerHeight() {
        return true;
    }

    @Override
    public void resetViewPadding() {
        // The defaults are zeroed, so the padding comes only from mStatusHeight, mCurvePadding and
        // mRightDefault. Like the pingback in show, a non-null mVideoViewStatus must be a
        // PlayerPageProvider.
        mTopDefault = 0;
        mLeftDefault = 0;
        // In immersive mode the top offset is mCurvePadding on curved screens and mStatusHeight
        // otherwise; for example, with mStatusHeight 80 and no curve the back button gets top
        // padding 80, and so does the custom padding.
        if (mIsImmersive) {
            if (mVideoViewStatus != null
                    && ((PlayerPageProvider) mVideoViewStatus).isCurvedScreen()) {
                mBackImg.setPadding(mLeftDefault, mTopDefault + mCurvePadding, 0, 0);
                resetCustomViewPadding(mTopDefault + mCurvePadding, mRightDefault);
            } else {
                mBackImg.setPadding(mLeftDefault, mStatusHeight + mTopDefault, 0, 0);
                resetCustomViewPadding(mStatusHeight + mTopDefault, mRightDefault);
            }
        } else if (mHasCutout) {
            if (mVideoViewStatus != null
                    && ((PlayerPageProvider) mVideoViewStatus).isCurvedScreen()) {
                mBackImg.setPadding(mStatusHeight + mLeftDefault, mTopDefault + mCurvePadding, 0, 0);
                resetCustomViewPadding(mTopDefault + mCurvePadding, mStatusHeight + mRightDefault);
            } else if (mVideoViewStatus != null
                    && ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() == 4) {
                mBackImg.setPadding(mLeftDefault, mStatusHeight + mTopDefault, 0, 0);
                resetCustomViewPadding(mStatusHeight + mTopDefault, mRightDefault);
            } else {
                mBackImg.setPadding(mLeftDefault, mTopDefault, 0, 0);
                resetCustomViewPadding(mTopDefault, mRightDefault);
            }
        } else {
            // With neither immersive mode nor a cutout, the back button has no padding.
            mBackImg.setPadding(0, 0, 0, 0);
            resetCustomViewPadding(mTopDefault, mRightDefault);
        }
    }

    @Override
    public void setPresenter(@NonNull Object presenter) {
        // Throws ClassCastException for anything that is not an AbsPelraVoLayerPresenter.
        mPresenter = (AbsPelraVoLayerPresenter) presenter;
    }

    @Override
    public void setPresenter(@NonNull AbsPelraVoLayerPresenter presenter) {
        // The typed overload stores the presenter without a cast.
        this.mPresenter = presenter;
    }

    /**
     * Each accessor reads the current mPresenter at call time, so the Check call and the call
     * after it each read the field separately.
     */
    public static AbsPelraVoLayerPresenter presenterForBackCheck(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForBack(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    /**
     * Both context accessors return mContext for the retry toast in SubscribeCallback.
     */
    public static Context contextForFailToast(TkCloudBuyLayer layer) {
        return layer.mContext;
    }

    public static Context contextForSuccessToast(TkCloudBuyLayer layer) {
        return layer.mContext;
    }

    public static AbsPelraVoLayerPresenter presenterForEndCheck(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForEnd(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForBuyCheck(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForBuy(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForSecondCheck(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForSecond(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForLoginCheck(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    public static AbsPelraVoLayerPresenter presenterForLogin(TkCloudBuyLayer layer) {
        return layer.mPresenter;
    }

    /**
     * infoJson is the button address of the first purchase entry. The tvid stays empty when there
     * is no presenter or when its getIView is not a PlayerInfoProvider.
     */
    public static void requestSubscribe(TkCloudBuyLayer layer, LottieAnimationView lottieView, TextView tipView, String infoJson) {
        String tvid = "";
        if (layer.mPresenter != null
                && layer.mPresenter.getIView() instanceof PlayerInfoProvider) {
            tvid = PlayerInfoUtils.getTvId(((PlayerInfoProvider) layer.mPresenter.getIView()).getPlayerInfo());
        }
        TkCloudSubscribeTask subscribeTask = new TkCloudSubscribeTask(infoJson, tvid);
        subscribeTask.disableAutoAddParams();
        // The request is sent through the worker-thread path, and SubscribeCallback receives the
        // layer and views it will update.
        PlayerRequestManager.sendRequestCallbackInWorkThread(layer.mContext, subscribeTask, new SubscribeCallback(layer, lottieView, tipView));
    }
}
