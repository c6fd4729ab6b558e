/*
 * An abstract mask layer over the player that reports the network state: offline, on Wi-Fi, or on
 * mobile data with a size estimate and an optional buy button. initView inflates the shared frame,
 * calls the subclass hooks in a fixed order and wires click listeners that report numeric codes to
 * the presenter. show attaches the container and calls updateViewWithData(true), and refresh calls
 * it with false, which skips the pingbacks. updateViewWithData branches on network type and, on
 * mobile, hands off to the subclass's updateNetSizeText. dataSource is set in setPresenter and is
 * used by these paths.
 */
package masklayer.netlayer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.LoadingImageHelper;
import com.video.ui.playermasklayer.R;

import java.util.HashMap;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.tools.PlayerTools;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.context.QyContext;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.context.mode.ModeContext;

import app.display.ScreenUtils2;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import player.pingback.PlayerPingbackController;
import player2.PlayerTrafficHelper;
import player2.PlayerWidgetHolder;
import app.player3.PlayerPageProvider;

public abstract class PlayerNetworkTipBaseLayer extends AbsPelraVoLayer<Object> implements NetworkTipView{
    public TextView networkTipsText;
    public TextView refreshButton;
    public PlayerDraweView backgroundImage;
    public CheckBox notShowAgainCheckBox;
    public View networkOffView;
    public ViewGroup styleContainer;
    public View netSizeLayout;
    public View buyButton;
    public String sizeText;
    public String dataSizeText;
    public String wifiTipText;
    /**
     * Sent under "jumpUrl" in the bundle when the buy button is clicked.
     */
    public String jumpUrl;
    /**
     * updateViewWithData and shouldShowFlowButton call it without a null check, so a presenter
     * whose view implements the interface must be set before show.
     */
    public NetworkTipDataSource dataSource;
    /**
     * Converted from dp to px once when the layer is built, and used only by resetViewPadding.
     */
    public final int smallMargin = PlayerTools.dpTopx(3);
    public final int mediumMargin = PlayerTools.dpTopx(9);
    public final int largeMargin = PlayerTools.dpTopx(21);
    /**
     * Reloaded from preferences on each updateViewWithData with a default of 0, and read by
     * subclasses when they choose the size text.
     */
    public int cellularDataTip;

    public abstract void inflateLayout(ViewGroup viewGroup);
    public abstract void updateNetSizeText();
    public abstract View createNetSizeView();
    public abstract View createBuyButtonView();
    public abstract View createCheckBoxView();

    public PlayerNetworkTipBaseLayer(@NonNull ViewGroup parentView, QYPelraVoLayerConfig qyPelraVoLayerConfig) {
        super(parentView, qyPelraVoLayerConfig);
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter wrappedPresenter) {
        // The presenter is stored even when it is null, but dataSource is replaced only when the
        // new presenter's view implements NetworkTipDataSource, so an earlier data source stays
        // otherwise.
        this.mPresenter = wrappedPresenter;
        if(mPresenter != null && mPresenter.getIView() instanceof NetworkTipDataSource)
        {
            dataSource = (NetworkTipDataSource) mPresenter.getIView();
        }
    }

    @Override
    public Object getIView() {
        // Returns the layer itself so the presenter can reach it as a NetworkTipView.
        return this;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onInPipShow() {
        super.onInPipShow();
        if(mPipViewContextTxt != null) {
            // Wi-Fi is checked first, then mobile, and anything else counts as no network.
            if (NetworkTypeUtils.isWifiNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                mPipViewContextTxt.setText(R.string.player_pip_wifi_retry_tips);
            } else if (NetworkTypeUtils.isMobileNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                mPipViewContextTxt.setText(R.string.player_pip_mobile_net_tips);
            } else {
                mPipViewContextTxt.setText(R.string.player_pip_no_network_tips);
            }
        }
    }

    @Override
    public void renderPipView(){
        super.renderPipView();
        if(mPipViewContextTxt != null) {
            // Uses the same text choice as onInPipShow, so both entry paths show the same message.
            if (NetworkTypeUtils.isWifiNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                mPipViewContextTxt.setText(R.string.player_pip_wifi_retry_tips);
            } else if (NetworkTypeUtils.isMobileNetwork(PlayerGlobalStatus.playerGlobalContext)) {
                mPipViewContextTxt.setText(R.string.player_pip_mobile_net_tips);
            } else {
                mPipViewContextTxt.setText(R.string.player_pip_no_network_tips);
            }
        }
    }

    @Override
    public void initView() {
        // Without a context no views are built, and show later returns early because
        // mViewContainer is still null.
        if (mContext == null) {
            return;
        }
        // Inflated without a parent; show attaches it to mParentView.
        mViewContainer = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_net_tip_base, null);
        backgroundImage = mViewContainer.findViewById(R.id.back_ground_view);
        networkOffView = mViewContainer.findViewById(R.id.network_off);
        networkTipsText = mViewContainer.findViewById(R.id.network_tips);
        styleContainer = mViewContainer.findViewById(R.id.style_view);
        // The subclass inflates into styleContainer before the create hooks run, because those
        // hooks look up views inside that inflated layout.
        inflateLayout(styleContainer);
        netSizeLayout = createNetSizeView();
        buyButton = createBuyButtonView();
        LoadingImageHelper.setLoadingBackground(mContext, backgroundImage);

        mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_net_info_back);

        // The back button is hidden only when a config exists and it turns the back button off.
        if(mQYPelraVoLayerConfig != null && !mQYPelraVoLayerConfig.isShowBack()){
            mBackImg.setVisibility(View.GONE);
        }

        // Keeps touches on the layer from reaching the player views underneath.
        mViewContainer.setOnTouchListener(new TouchConsumeListener());

        refreshButton = mViewContainer.findViewById(R.id.network_refresh);

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPresenter != null) {
                    // Reports code 8 when a back popup should be shown, otherwise code 1.
                    BackPopupInfo backPopupInfo = TaldeNexLayerManager.getInstance().getBackPopupInfo();
                    if (backPopupInfo != null && backPopupInfo.shouldShow()) {
                        mPresenter.onLayerTypeChanged(8);
                    } else {
                        mPresenter.onLayerTypeChanged(1);
                    }
                }
            }
        });

        // The size row and the refresh button both go through onClickRfresh.
        netSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRfresh();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(mPresenter != null) {
                    // Reports code 9 with the current jumpUrl.
                    Bundle bundle = new Bundle();
                    bundle.putString("jumpUrl", jumpUrl);
                    mPresenter.onDataChanged(9, bundle);
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRfresh();
            }
        });

        // A null result leaves notShowAgainCheckBox null; a non-null view must be a CheckBox for
        // this cast.
        View checkBoxView = createCheckBoxView();
        if(checkBoxView != null) {
            notShowAgainCheckBox =  (CheckBox) checkBoxView;
        }
    }

    public void onClickRfresh() {
        // When online with a presenter, reports code 10. The bundle carries the check box state
        // and orientation, and SP_NOT_SHOW_AGAIN is stored as 1 or 0, only when a check box
        // exists, otherwise the bundle is empty. When offline a toast is shown, and when online
        // without a presenter nothing happens.
        if (mPresenter != null && NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            Bundle bundle = new Bundle();
            if(notShowAgainCheckBox != null) {
                bundle.putBoolean("swtichBtnStatus", notShowAgainCheckBox.isChecked());
                bundle.putBoolean("isLandScape", ScreenUtils2.isLandscape(QyContext.getAppContext()));
                SharedPrefsHelper.putInt(QyContext.getAppContext(), "SP_NOT_SHOW_AGAIN", notShowAgainCheckBox.isChecked() ? 1 : 0, false);
            }
            mPresenter.onDataChanged(10, bundle);
        } else if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            String reminder = this.mContext.getResources().getString(R.string.dialog_network_off);
            IWidget iWidget = PlayerWidgetHolder.widget;
            if (iWidget != null) {
                iWidget.defaultToast(this.mContext, reminder, 0);
            }
        }
    }

    public void updateViewWithData(boolean needUpdateSizeText) {
        DebugLog.debug("PlayerNetworkTipBaseLayer", "showOrUpdateViewWithData");
        backgroundImage.setImageResource(R.drawable.player_loading_back_bg_portrait);
        String reminder;
        String networkOffViewAreaEventS = "";
        // Reads the preference with a default of 0 before the branches, so updateNetSizeText sees
        // the current value.
        cellularDataTip = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "cellular_data_tip", 0, "qy_media_player_sp");
        Context appContext = PlayerGlobalStatus.playerGlobalContext;
        // Only the orientation is passed; width and height are given as 0.
        onScreenSizeChanged(appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,0,0);
        PlayerAlbumInfo albumInfo = dataSource.getAlbumInfo2();
        if (albumInfo != null) {
            // The loading background set above is replaced only when the album has a non-empty
            // flow image and the config allows background images.
            if (mQYPelraVoLayerConfig == null || mQYPelraVoLayerConfig.isShowBgImage()) {
                if (!TextUtils.isEmpty(albumInfo.getFlowBgImg())) {
                    backgroundImage.setImageURI(albumInfo.getFlowBgImg());
                }
            }
        }
        // The video id labels the traffic statistics event, and it stays empty when there is no
        // video info.
        if (dataSource.getVideoInfo2() != null) {
            networkOffViewAreaEventS = dataSource.getVideoInfo2().getId();
        }
        // Offline and Wi-Fi both show the plain tip and return, so updateNetSizeText runs only on
        // mobile. If none of the three checks matches, only the background and statistics label
        // change.
        if (!NetworkTypeUtils.isNetworkConnected(appContext)) {
            reminder = appContext.getResources().getString(R.string.dialog_network_off);
            if (networkOffView != null) {
                networkOffView.setVisibility(View.VISIBLE);
            }
            if (styleContainer != null) {
                styleContainer.setVisibility(View.GONE);
            }
            networkTipsText.setText(reminder);
            PlayerTrafficeTool.deliverUserActionTrafficeStatistics(networkOffViewAreaEventS, "pl_network_layer_no");
            return;
        } else if (NetworkTypeUtils.isWifiNetwork(appContext)) {
            reminder = appContext.getResources().getString(R.string.dialog_wifi_support);
            if (networkOffView != null) {
                networkOffView.setVisibility(View.VISIBLE);
            }
            if (styleContainer != null) {
                styleContainer.setVisibility(View.GONE);
            }
            networkTipsText.setText(reminder);
            PlayerTrafficeTool.deliverUserActionTrafficeStatistics(networkOffViewAreaEventS, "pl_network_layer_wifi");
            return;
        } else if (NetworkTypeUtils.isMobileNetwork(appContext)) {
            if (networkOffView != null) {
                networkOffView.setVisibility(View.GONE);
            }
            if (styleContainer != null) {
                styleContainer.setVisibility(View.VISIBLE);
            }
            PlayerTrafficeTool.deliverUserActionTrafficeStatistics(networkOffViewAreaEventS, "pl_network_layer_mobile");

            // The pingbacks run only when called from show, not from refresh. Landscape sends true
            // and portrait sends false, and any other orientation sends nothing.
            if(needUpdateSizeText) {
                int orientation = QyContext.getAppContext().getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    PingbackHelper2.sendLltxPingback(true);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    PingbackHelper2.sendLltxPingback(false);
                }
                // When the flow button qualifies, an exposure pingback is sent with the viewport
                // mode name, which uses mode 0 when there is no status provider. Otherwise the
                // button is hidden, though updateNetSizeText can show it again.
                if (shouldShowFlowButton() && buyButton != null && mContext != null) {
                    String rpage = PingbackHelper2.getPlayTypeName(
                            mVideoViewStatus != null ? ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() : 0);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "21");
                    map.put("block", "order_vplay");
                    map.put("rpage", rpage);
                    PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
                } else if (buyButton != null) {
                    buyButton.setVisibility(View.GONE);
                }
            }
            updateNetSizeText();
        }
    }

    @Override
    public void hide() {
        // Removes the view only while it is showing, and resets isMovePage with mIsShowing.
        if (mParentView != null && mIsShowing)
        {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
            isMovePage = false;
        }
    }

    @Override
    public void show() {
        if (mViewContainer == null) {
            return;
        }
        // Hiding first means a layer that is already showing gets re-added instead of skipped.
        hide();

        mViewContainer.setTag(R.id.player_mask_layer_view_tag, 22);
        // addView fails for a view that already has a parent, so any other parent is detached
        // first.
        if (mViewContainer.getParent() != null) {
            ((ViewGroup)mViewContainer.getParent()).removeView(mViewContainer);
        }
        super.show();
        // For live carousel, the stored layerContainerLP is used when it exists and isMovePage is
        // set; otherwise the layer fills the parent.
        if (isResetLayerHeight()) {
            if (mParentView != null && mViewContainer.getParent() == null) {
                if (layerContainerLP != null) {
                    mParentView.addView(mViewContainer, layerContainerLP);
                } else {
                    ViewGroup.LayoutParams temp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    mParentView.addView(mViewContainer, temp);
                }
                isMovePage = true;
                mIsShowing = true;
            }
        }else if(mParentView != null && mViewContainer.getParent() == null){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mParentView.addView(mViewContainer,layoutParams);
            mIsShowing = true;
        }

        // Runs after the attach attempt whether or not the view was added, sending pingbacks
        // because true is passed.
        updateViewWithData(true);
    }

    @Override
    public void release() {
        super.release();
        // After release mViewContainer is null, so show returns early until initView builds the
        // view again.
        if(mViewContainer != null && mViewContainer.getParent() != null){
            ((ViewGroup) mViewContainer.getParent()).removeView(mViewContainer);
        }
        mViewContainer = null;
        if(refreshButton != null) {
            refreshButton.setOnClickListener(null);
        }
    }

    @Override
    public boolean isResetLayerHeight() {
        // A presenter bundle decides the answer through its isLiveCarouse flag; without a bundle
        // the superclass decides.
        Bundle bundle = mPresenter == null ? null : mPresenter.getBundle();
        if(bundle != null) {
            return bundle.getBoolean("isLiveCarouse", false);
        }
        return super.isResetLayerHeight();
    }

    @Override
    public void refresh(){
        // Passing false skips the orientation and buy-button pingbacks and the hiding of the buy
        // button, but still updates the size text on mobile.
        updateViewWithData(false);
    }

    /**
     * The base ignores audio mode; AudioNetworkTipLayer overrides it.
     */
    @Override
    public void updateAudioMode(boolean isInAudioMode) {
        //do nothing
    }

    @Override
    public void resetViewPadding(){
        // Immersive mode takes priority over cutout. A curved screen uses the 21dp top margin, and
        // otherwise the status height is added only for immersive mode or cutout with viewport
        // mode 4. For example, immersive on a flat screen gives a top margin of 3dp in px plus
        // mStatusHeight.
        ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) mBackImg.getLayoutParams();
        if(mIsImmersive){
            if(mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isCurvedScreen()) {
                layoutParams.topMargin = largeMargin;
                layoutParams.leftMargin = mediumMargin;
                resetCustomViewPadding(largeMargin + mCurvePadding, mRightDefault);
            } else {
                layoutParams.topMargin = smallMargin + mStatusHeight;
                layoutParams.leftMargin = mediumMargin;
                resetCustomViewPadding(smallMargin + mStatusHeight, mRightDefault);
            }
        }
        else if (mHasCutout){
            if(mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isCurvedScreen()) {
                layoutParams.topMargin = largeMargin;
                layoutParams.leftMargin = mStatusHeight + mediumMargin;
                resetCustomViewPadding(largeMargin + mCurvePadding, mStatusHeight + mRightDefault);
            }else if(mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() == 4){
                layoutParams.topMargin = smallMargin + mStatusHeight;
                layoutParams.leftMargin = mediumMargin;
                resetCustomViewPadding(smallMargin + mStatusHeight, mRightDefault);
            }else {
                layoutParams.topMargin = smallMargin;
                layoutParams.leftMargin = mediumMargin;
                resetCustomViewPadding(smallMargin, mRightDefault);
            }
        }else{
            layoutParams.topMargin = smallMargin;
            layoutParams.leftMargin = mediumMargin;
            resetCustomViewPadding(smallMargin, mRightDefault);
        }
        mBackImg.setLayoutParams(layoutParams);
    }

    /**
     * Checks run in order: the config hides the button, then ctype 3 without live support gives
     * false, then flow available with exhausted traffic gives true, then free mobile data gives
     * false. If flow is available, the result is false when the mobile tip is enabled or Taiwan
     * mode is on, and true otherwise. A null adapter makes every feature false, so the result is
     * false.
     */
    public boolean shouldShowFlowButton()
    {
        if (mQYPelraVoLayerConfig != null && mQYPelraVoLayerConfig.isHideFlowButton()) {
            return false;
        }
        boolean isSupportLive = PlayerTrafficHelper.adapter == null ? false : PlayerTrafficHelper.adapter.supportLivePlay();
        PlayerAlbumInfo albumInfo = dataSource.getAlbumInfo2();
        if (albumInfo != null && albumInfo.getCtype() == 3 && !isSupportLive)
        {
            return false;
        } else {
            boolean isFlowAvailable = PlayerTrafficHelper.adapter == null ? false : PlayerTrafficHelper.adapter.isFlowAvailableFunctionOpen();
            if (isFlowAvailable == true && PlayerTrafficHelper.isTrafficExhausted()) {
                return true;
            }

            boolean result = PlayerTrafficHelper.adapter == null ? false : PlayerTrafficHelper.adapter.isOpenMobileFreeNetData();
            if (result) {
                return false;
            }
            if (isFlowAvailable) {
                dataSource.isForceIgnoreFlow();
                if (dataSource.isMobileTipEnabled()) {
                    return false;
                } else {
                    if(ModeContext.isTaiwanMode()) {
                        return false;
                    }
                    return true;
                }
            } else {
                return false;
            }
        }
    }

}
