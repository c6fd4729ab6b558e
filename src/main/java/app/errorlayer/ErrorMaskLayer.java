/*
 * Shows a player error mask: an inflated layout with a tip text, an error code text and a back
 * image, plus refresh, feedback and ad views that are looked up or inflated on demand. Error
 * callbacks fill the texts, remember the last code and look up that code's ad setting. Clicks go
 * through the presenter: refresh picks a layer type from the remembered code, and feedback sends
 * the code with a FeedbackCallback that later updates the button. initView must run before any
 * error callback, since the callbacks write to the views it looks up. show and hide attach and
 * detach the container, and mIsShowing records which of the two happened last.
 */
package app.errorlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.velreren.baselib.utils.StringUtils;
import com.video.ui.playermasklayer.R;

import app.player3.PlayerPageProvider;
import network2.NetworkTypeUtils;

import java.util.HashMap;

import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.tools.PlayerTools;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.feedback.IFeedbackApi;
import org.velreren.video.module.v2.ModuleManager;

public class ErrorMaskLayer extends AbsPelraVoLayer
      implements ErrorListener, View.OnClickListener {

      /**
       * tipText and codeText are set by initView and used without null checks by every error
       * callback.
       */
      public TextView tipText;
      public TextView codeText;
      public TextView refreshButton;
      public ViewStub adStub;
      public RelativeLayout adLayout;
      /**
       * Last non-empty virtual code from onPlayerErrorV2; onRefreshClick maps it to a layer type
       * and the feedback text carries it. onError does not update it.
       */
      public String lastErrorCode;
      /**
       * Pixel margins converted from dp once at construction; resetViewPadding picks among them
       * for the back image.
       */
      public final int smallTopMargin = PlayerTools.dpTopx(5);
      public final int largeLeftMargin = PlayerTools.dpTopx(14);
      public final int topMarginOffset = PlayerTools.dpTopx(1);
      public final int leftMargin = PlayerTools.dpTopx(9);
      /**
       * Ad setting of the last looked-up code: 0 when the code has no entry, and kept as it was
       * when updateAdVisibility gets a null or empty code.
       */
      public int adType;
      /**
       * Written by FeedbackCallback, true after a successful send and false after a failed one;
       * updateFeedbackButton reads it.
       */
      public boolean feedbackSent;
      /**
       * Looked up in FeedbackMaskLayer.initView, not in this class; updateFeedbackButton and
       * showFeedbackButton use it without a null check, while setFeedbackRightMargin checks it.
       */
      public TextView feedbackButton;

          public ErrorMaskLayer(ViewGroup viewGroup, QYPelraVoLayerConfig qyPelraVoLayerConfig1) {
          super(viewGroup, qyPelraVoLayerConfig1);
          // Base right margin for the feedback button in resetViewPadding, the same 9 dp as
          // leftMargin.
          mRightDefault = PlayerTools.dpTopx(9);
      }

      @Override
    public final void addCustomView(int min, View view, RelativeLayout.LayoutParams relLayout) {
    }

    /**
     * Does nothing unless the error and its code-free description are non-null. Codes 9-0-21 and
     * 11-0-10|2 show the refresh button, creating it first if needed; 3-3-Q00701 and -100-0-1001
     * show a fixed tip and hide any refresh button. Every other code shows the description.
     */
    @Override
    public void onPlayerErrorV2(PlayerErrorV2 playerError) {
        if (null != playerError && null != playerError.getDescWithoutCode()) {
            String str = playerError.getVirtualErrorCode();
            if ("9-0-21".equals(str)) {
                tipText.setText(QyContext.getAppContext().getResources().getString(R.string.player_mask_layer_9_0_21_tips));
                // refreshButton is set by initRefreshButton, which runs here on first need or
                // earlier from RefreshMaskLayer.initView.
                if (null == refreshButton) {
                    initRefreshButton();
                }
                if (null != refreshButton) {
                    refreshButton.setText(QyContext.getAppContext().getResources().getString(R.string.qylt_video_relaunch_app));
                }
                // showRefreshButton dereferences refreshButton, so the lookup above must find the
                // error_refresh view in the layout.
                showRefreshButton();

            } else if ("11-0-10|2".equals(str)) {
                // The outer check only rules out null, so a description that StringUtils reports
                // empty still gets here and falls back to the common message.
                if (!StringUtils.isEmpty(playerError.getDescWithoutCode())) {
                    this.tipText.setText(playerError.getDescWithoutCode());
                } else {
                    this.tipText.setText(QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_common));
                }
                if (null == refreshButton) {
                    initRefreshButton();
                }
                showRefreshButton();

            } else if ("3-3-Q00701".equals(str)) {
                tipText.setText("功能升级中，敬请期待。");
                // Hiding the button keeps a refresh button shown for an earlier error from staying
                // visible with this tip.
                if (null != refreshButton) {
                    refreshButton.setVisibility(View.GONE);
                }
            } else if ("-100-0-1001".equals(str)) {
                tipText.setText("无法读取本地文件，请在系统设置中开启示例播放器App存储权限后重试");
                if (null != refreshButton) {
                    refreshButton.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(playerError.getDescWithoutCode())) {
                    tipText.setText(playerError.getDescWithoutCode());
                } else {
                    tipText.setText(QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_common));
                }
            }

            // Only a non-empty code replaces the shown code and lastErrorCode; otherwise both keep
            // the previous error's values.
            if (!StringUtils.isEmpty(str)) {
                codeText.setText(str);
                lastErrorCode = str;
            }
            // The ad key is the virtual code when details are present, otherwise business and type
            // joined by a dash; for example business 3 and type 5 give the key 3-5.
            updateAdVisibility(!StringUtils.isEmpty(playerError.getDetails()) ? playerError.getVirtualErrorCode() : playerError.getBusiness() + "-" + playerError.getType());
        }

    }

    /**
     * Only the tip text changes here; the code text, lastErrorCode and ad setting stay as they
     * were.
     */
    @Override
    public void onPlayerError(PlayerError playerError) {
        if (null != playerError && playerError.getDesc() != null) {
            this.tipText.setText(playerError.getDesc());
        }

    }

    /**
     * An empty errorTips falls back to the common message, and lastErrorCode is left alone. With
     * an empty errorCode the ad slot is still checked against the previous adType.
     */
    @Override
    public void onError(String errorTips, String errorCode) {
        if (!StringUtils.isEmpty(errorTips)) {
            tipText.setText(errorTips);
        } else {
            tipText.setText(QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_common));
        }
        if (!StringUtils.isEmpty(errorCode)) {
            codeText.setText(errorCode);
        }

        updateAdVisibility(errorCode);
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void hide() {
        // The flag check makes repeated calls harmless; show relies on this by calling hide first
        // to start from a detached container.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
            isMovePage = false;
        }
    }

    /**
     * Does nothing when mContext is null, which leaves every view field null. Inflating without a
     * parent lets show choose where and with what layout params the container is attached. The
     * back image is hidden when the config's isShowBgImage is false.
     */
    @Override
    public void initView() {
        if (null != mContext) {
            mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_simple_tip, null);
            tipText = mViewContainer.findViewById(R.id.player_msg_layer_tip);
            mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_tip_back);
            codeText = mViewContainer.findViewById(R.id.player_msg_layer_tip_code);
            mBackImg.setOnClickListener(this);
            if (null != mQYPelraVoLayerConfig
                  && !mQYPelraVoLayerConfig.isShowBgImage()) {
                mBackImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean isResetLayerHeight() {
        // With a presenter bundle the isLiveCarouse flag decides, defaulting to false; the base
        // class decides only when there is no presenter or no bundle. show uses the result to
        // choose how to attach.
        Bundle bundle = mPresenter == null ? null : mPresenter.getBundle();
        return null != bundle ? bundle.getBoolean("isLiveCarouse", false)
              : super.isResetLayerHeight();
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Views are matched by identity. The back image asks the presenter for layer type 1, and
     * refresh goes to onRefreshClick.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.mBackImg) {
            this.mPresenter.onLayerTypeChanged(1);
        } else if (view == this.refreshButton) {
            this.onRefreshClick();

        } else if (view == this.feedbackButton) {
            Context context = view.getContext();
            // Disabling before the send blocks a second tap; only FeedbackCallback's failure path
            // turns the button back on, through updateFeedbackButton.
            this.feedbackButton.setEnabled(false);
            // The result reaches FeedbackCallback mode 0, which shows a toast and sets
            // feedbackSent.
            ModuleManager.getModule("qyfeedback", IFeedbackApi.class)
                  .sendFeedbackWithXlogSilently(
                        context,
                        "播放问题",
                        "黑屏并显示播放出错",
                        null,
                        "错误码：" + this.lastErrorCode,
                        null, true,
                        new FeedbackCallback(this));

            // The layer is reported dismissed right after the send is started, with the viewport
            // mode, or 0 when there is no video status.
            if (null != this.mPresenter) {
                this.mPresenter.onLayerDismissed(this.mVideoViewStatus != null
                      ? ((PlayerPageProvider) this.mVideoViewStatus).getPlayViewportMode() : 0);
            }
        }

    }

    /**
     * Acts only with a presenter and a network connection. Code 9-0-21 requests layer type 32769
     * and 11-0-10|2 requests 32768. Any other code, null included, first reports the viewport mode
     * and then requests layer type 10. Without a presenter or a connection no layer change is
     * requested.
     */
    @SuppressLint("WrongConstant")
    public final void onRefreshClick() {
        if (null != mPresenter && NetworkTypeUtils
                  .isNetworkConnected(QyContext.getAppContext())) {
            if ("9-0-21".equals(this.lastErrorCode)) {
                this.mPresenter.onLayerTypeChanged(32769);
            } else if ("11-0-10|2".equals(this.lastErrorCode)) {
                this.mPresenter.onLayerTypeChanged(32768);
            } else {
                this.mPresenter.onVideoStatusChanged(
                      this.mVideoViewStatus != null
                            ? ((PlayerPageProvider) this.mVideoViewStatus).getPlayViewportMode() : 0);
                this.mPresenter.onLayerTypeChanged(10);
            }
        } else {
            NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext());
        }

    }

    /**
     * Needs mViewContainer from initView. Registering this layer as the listener is what routes
     * taps through onClick to onRefreshClick.
     */
    public final void initRefreshButton() {
        refreshButton = mViewContainer.findViewById(R.id.error_refresh);
        refreshButton.setOnClickListener(this);
    }

    /**
     * A non-empty code refreshes adType from the error message table. A null or empty code keeps
     * the previous adType, which onScreenSizeChanged relies on.
     */
    public final void updateAdVisibility(String errorCode) {
        if (!StringUtils.isEmpty(errorCode)) {
            PlayErrorMessageMgr.getInstance().getClass();
            PlayErrorMessageMgr.loadMessages();
            HashMap hashMap = PlayErrorMessageMgr.messagesMap;
            PlayErrorMessageMgr.ErrorMessage errorMessage;
            // A missing key and a key mapped to null both give 0. For example, a code whose entry
            // has showAd 1 sets adType 1 and opens the ad slot below.
            if (hashMap.containsKey(errorCode)
                  && (errorMessage = (PlayErrorMessageMgr.ErrorMessage) hashMap.get(errorCode)) != null) {
                this.adType = errorMessage.showAd;
            } else {
                this.adType = 0;
            }
        }

        // an ad type of 1 means the error layer carries an ad slot
        if (this.adType == 1) {
            // Checking adStub first keeps inflate to a single call, since a ViewStub cannot be
            // inflated a second time; afterwards the cached adLayout is reused.
            if (null == this.adStub) {
                this.adStub = mViewContainer.findViewById(R.id.error_ad);
                this.adStub.inflate();
                this.adLayout = mViewContainer.findViewById(R.id.error_ad_ly);
            }
            if (null != this.adLayout) {
                if (null != this.mVideoViewStatus) {
                    ((PlayerPageProvider) this.mVideoViewStatus).isFullScreen();
                }
                this.mPresenter.getClass();
            }
        }
    }

    /**
     * When sent, the button is disabled and selected and shows the already-sent text; otherwise it
     * is enabled, unselected and shows the normal text. FeedbackCallback calls this after each
     * result.
     */
    public final void updateFeedbackButton() {
        Resources resources = this.feedbackButton.getResources();
        if (this.feedbackSent) {
            this.feedbackButton.setEnabled(false);
            this.feedbackButton.setSelected(true);
            this.feedbackButton.setText(resources.getString(R.string.play_error_layer_feedback_already));
        } else {
            this.feedbackButton.setEnabled(true);
            this.feedbackButton.setSelected(false);
            this.feedbackButton.setText(resources.getString(R.string.play_error_layer_feedback));
        }
    }

    public final void showFeedbackButton() {
        // Visibility 0 is View.VISIBLE. After that the presenter's onOrientationChanged gets the
        // viewport mode, or 0 without a video status.
        feedbackButton.setVisibility(0);
        if (mPresenter != null) {
            int pageType = 0;
            mPresenter.onOrientationChanged(
                  null != mVideoViewStatus ?
                        ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() :
                        pageType);
        }

    }

    public final void showRefreshButton() {
        // Needs refreshButton to be set. After showing it, the presenter's onPlayStateChanged gets
        // the viewport mode, or 0 without a video status.
        refreshButton.setVisibility(0);
        if (mPresenter != null) {
            int pageType = 0;

            mPresenter.onPlayStateChanged(
                  null != mVideoViewStatus ?
                        ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() :
                        pageType);
        }

    }

    @Override
    public final void onScreenSizeChanged(boolean fullScreen, int width, int height) {
        super.onScreenSizeChanged(fullScreen, width, height);
        // Passing null keeps adType and only checks the ad slot again for the new size.
        this.updateAdVisibility((String) null);
    }

    public final void setFeedbackRightMargin(int rightMargin) {
        // The null check lets resetViewPadding run on layers that have no feedback button. The
        // button's layout params must be margin params for the cast to hold.
        if (feedbackButton != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.feedbackButton.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            this.feedbackButton.setLayoutParams(layoutParams);
        }

    }

    /**
     * In immersive mode, fullscreen uses 5 dp top and 14 dp left, and otherwise status height plus
     * 1 dp top and 9 dp left. With a cutout, fullscreen shifts the left and right margins by the
     * status height; for example, a 24 px status height gives a left margin of largeLeftMargin +
     * 24. Viewport mode 4 adds the status height on top. All other cases use 1 dp top, 9 dp left
     * and the default right margin.
     */
    @Override
    public final void resetViewPadding() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mBackImg.getLayoutParams();
        if (this.mIsImmersive) {
            if (null != this.mVideoViewStatus && ((PlayerPageProvider) this.mVideoViewStatus).isFullScreen()) {
                layoutParams.topMargin = this.smallTopMargin;
                layoutParams.leftMargin = this.largeLeftMargin;
            } else {
                layoutParams.topMargin = this.mStatusHeight + this.topMarginOffset;
                layoutParams.leftMargin = this.leftMargin;
            }

            this.setFeedbackRightMargin(this.mRightDefault);
        } else if (this.mHasCutout) {
            if (null != this.mVideoViewStatus && ((PlayerPageProvider) this.mVideoViewStatus).isFullScreen()) {
                layoutParams.topMargin = this.smallTopMargin;
                layoutParams.leftMargin = this.largeLeftMargin + this.mStatusHeight;
                this.setFeedbackRightMargin(this.mRightDefault + this.mStatusHeight);
            } else if (null != this.mVideoViewStatus && ((PlayerPageProvider) this.mVideoViewStatus).getPlayViewportMode() == 4) {
                layoutParams.topMargin = this.topMarginOffset + this.mStatusHeight;
                layoutParams.leftMargin = this.leftMargin;
                this.setFeedbackRightMargin(this.mRightDefault);
            } else {
                layoutParams.topMargin = this.topMarginOffset;
                layoutParams.leftMargin = this.leftMargin;
                this.setFeedbackRightMargin(this.mRightDefault);
            }
        } else {
            layoutParams.topMargin = this.topMarginOffset;
            layoutParams.leftMargin = this.leftMargin;
            this.setFeedbackRightMargin(this.mRightDefault);
        }

        this.mBackImg.setLayoutParams(layoutParams);
    }

    @Override
    public final void setPresenter(@NonNull Object presenter) {
        // The argument must be an AbsPelraVoLayerPresenter, or the cast throws ClassCastException.
        this.mPresenter = (AbsPelraVoLayerPresenter) presenter;
    }

    @Override
    public final void show() {
        // Does nothing before initView has built the container. When isResetLayerHeight is true,
        // the container is added only if it has no parent, using layerContainerLP or match-parent
        // params (-1, -1), and isMovePage is set. Otherwise the container is taken from whatever
        // parent holds it and added again at full size.
        if (null != this.mViewContainer) {
            this.hide();
            super.show();
            if (this.isResetLayerHeight()) {
                if (null != this.mParentView && this.mViewContainer.getParent() == null) {
                    if (null != this.layerContainerLP) {
                        this.mParentView.addView(this.mViewContainer, this.layerContainerLP);
                    } else {
                        this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                    }

                    this.isMovePage = true;
                    this.mIsShowing = true;
                }
            } else if (null != this.mParentView) {
                ViewParent viewParent = this.mViewContainer.getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(this.mViewContainer);
                }

                this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                this.mIsShowing = true;
            }
        }

    }

    @Override
    public final void setPresenter(@NonNull AbsPelraVoLayerPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Gives FeedbackCallback the layer's mContext for its success toast; getContextForFail returns
     * the same context for the failure toast.
     */
    public static Context getContextForSuccess(ErrorMaskLayer layer) {
        return layer.mContext;
    }

    public static Context getContextForFail(ErrorMaskLayer layer) {
        return layer.mContext;
    }
}
