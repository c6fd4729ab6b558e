/*
 * Base class for a mask layer drawn over a player view: it keeps the layer's parent, container and
 * back button, and repositions them as orientation, cutout and picture-in-picture state change.
 * The constructor reads the curve-mode preference and the cutout and immersive state once, calls
 * the subclass's initView, then finds the custom view area, so subclasses must create their views
 * inside initView. show and onScreenSizeChanged both end in resetViewPadding, which places the
 * back button and custom view area from that cached state plus the attached IVideoViewStatus.
 * Picture-in-picture swaps the layer for a separately inflated view in the same parent, and
 * onOutPipShow brings the layer back through the presenter when one is set.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.SharedPrefsHelper;
import app.cutout.CutoutPaddingHelper;
import app.cutout.ViewUtils2;
import app.platform.utils.ResourceLookup;
import debug.DebugLog;
import player.params.PlayerParams;
import app.display.ScreenUtils2;
import app.player3.PlayerPageProvider;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.video.ui.playermasklayer.R;

import org.greenrobot.eventbus.EventBus;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

public abstract class AbsPelraVoLayer<T> {
    private static final String TAG = "AbsPelraVoLayer";
    protected Context mContext;
    protected RelativeLayout mViewContainer;
    protected ViewGroup mParentView;
    protected AbsPelraVoLayerPresenter mPresenter;
    protected IVideoViewStatus mVideoViewStatus;
    private boolean mIsTvSelect = false;
    protected boolean mIsShowing;
    protected QYPelraVoLayerConfig mQYPelraVoLayerConfig;
    protected RelativeLayout.LayoutParams layerContainerLP;
    protected int mLayerTopMargin;
    protected int mLayerBottomMargin;
    protected RelativeLayout mCustomViewLayout;
    protected ImageView mBackImg;
    protected TextView mPipViewContextTxt;

    protected int mStatusHeight = 0;
    /**
     * Default insets are converted from dp to pixels once, when the object is built, and stay
     * fixed for its lifetime.
     */
    protected int mTopDefault = PlayerTools.dpTopx(9);
    protected int mLeftDefault = PlayerTools.dpTopx(8);
    protected int mRightDefault = PlayerTools.dpTopx(8);
    protected View mPipViewContainer;
    /**
     * Extra top inset in pixels: 10dp in curve mode, otherwise 0; set in the constructor.
     */
    protected int mCurvePadding = 0;
    protected boolean mHasCutout = false;
    protected boolean mIsImmersive = false;
    protected boolean isChangeOrientation = false;
    protected boolean mIsToLandscape = false;
    protected boolean isMovePage = false;
    protected boolean mNeedBigCoverPicture = false;
    protected QiyiDraweeView coverBg;

    /**
     * A null parent skips all setup, leaving context, views and cutout flags at their defaults, so
     * later calls that need mContext or mBackImg do nothing or return early.
     */
    public AbsPelraVoLayer(ViewGroup playerShellLayer, QYPelraVoLayerConfig config) {
        this.mParentView = playerShellLayer;
        mQYPelraVoLayerConfig = config;
        if (mParentView != null) {
            mContext = PlayerParams.getOriginalContext(mParentView.getContext());
            String s = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "KEY_MODE_CURVE", "0", "default_sharePreference");
            // Curve mode is on only when the stored value is exactly "1"; a missing key falls back
            // to "0" and turns it off.
            boolean curve = TextUtils.equals("1", s);
            mCurvePadding = curve ? PlayerTools.dpTopx(10) : 0;
            // initView runs inside this constructor, before any subclass field initializers, so it
            // must assign the views itself rather than rely on subclass fields.
            initView();
            //player_msg_layer_custom_view
            if (mCustomViewLayout == null) {
                // The custom view area is looked up by resource name, first in the parent and then
                // inside the layer container, unless initView already set it.
                mCustomViewLayout = findViewById(mParentView, "player_msg_layer_custom_view");
            }
            if (mCustomViewLayout == null) {
                mCustomViewLayout = findViewById(mViewContainer, "player_msg_layer_custom_view");
            }
            // Immersive only when the parent needs cutout padding and the config is either absent
            // or allows immersive mode.
            mIsImmersive = CutoutPaddingHelper.needsCutoutPadding(mParentView) && !(mQYPelraVoLayerConfig != null && !mQYPelraVoLayerConfig.isEnableImmersive());
            mStatusHeight = PlayerTools.getStatusBarHeight(mContext);
            mHasCutout = ViewUtils2.hasCutout(mParentView);
            // processBackVisibility calls methods on mBackImg, hence this guard.
            if (mBackImg != null) {
                processBackVisibility(ScreenUtils2.isLandscape(mContext));
            }
        }
    }

    public abstract T getIView();

    public abstract void initView();

    /**
     * Without a back button the layer is treated as not built and nothing is laid out.
     */
    public void show() {
        if (mBackImg == null) {
            return;
        }
        if (mPresenter != null) {
            mIsTvSelect = false;
            mNeedBigCoverPicture = false;
        }

        // The base isResetLayerHeight returns false, so margins are only reset when a subclass
        // overrides it.
        if (isResetLayerHeight()) {
            if (!isLandscape()) {
                setPortraitLayerMargin();
            } else {
                setLandLayerMargin();
            }
        }
        resetViewPadding();
    }

    public void hide() {
    }

    public boolean isShowing() {
        return false;
    }

    public void setPresenter(AbsPelraVoLayerPresenter absPelraVoLayerPresenter) {
    }

    public void setPresenter(Object presenter) {
        setPresenter((AbsPelraVoLayerPresenter) presenter);
    }

    public Context getContext() {
        return mParentView == null ? null : mParentView.getContext();
    }

    public boolean isResetLayerHeight() {
        return false;
    }

    /**
     * In landscape the container drops its top alignment and top margin and fills its parent in
     * both directions.
     */
    private void setLandLayerMargin() {
        if (mViewContainer == null) {
            return;
        }

        if (mViewContainer.getLayoutParams() == null) {
            layerContainerLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            layerContainerLP = (RelativeLayout.LayoutParams) mViewContainer.getLayoutParams();
            layerContainerLP.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layerContainerLP.topMargin = 0;
            layerContainerLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layerContainerLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mViewContainer.setLayoutParams(layerContainerLP);
        }
    }

    private void setPortraitLayerMargin() {
        if (mViewContainer == null || mContext == null || mParentView == null) {
            return;
        }

        ScreenUtils.getScreenWidth();
    }

    public void onActivityPause() {
        //NOOP
    }

    public void onActivityResume() {
        //NOOP
    }

    /**
     * The PiP view is inflated with no root, so the MATCH_PARENT params given to addView decide
     * its size; it is detached from any earlier parent first, since Android rejects adding a view
     * that already has one.
     */
    public void onInPipShow() {
        hide();
        if (mPipViewContainer == null) {
            mPipViewContainer = LayoutInflater.from(mContext).inflate(R.layout.pip_mask_layer_common_layout, null);
        }
        mPipViewContextTxt = mPipViewContainer.findViewById(R.id.tv_info_content);
        if (mPipViewContainer != null && mPipViewContainer.getParent() != null) {
            ((ViewGroup) mPipViewContainer.getParent()).removeView(mPipViewContainer);
        }
        if (mParentView != null) {
            mParentView.addView(mPipViewContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // mIsShowing tracks whether the PiP view is attached; it becomes true only when a
            // parent exists to hold it.
            mIsShowing = true;
        }
    }

    public void renderPipView() {
    }

    public void hidePipView() {
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mPipViewContainer);
            mIsShowing = false;
        }
    }

    /**
     * Leaving PiP does anything only if the PiP view was shown; the normal layer then comes back
     * through the presenter's show when a presenter is set, else through this layer's show.
     */
    public void onOutPipShow() {
        if (mIsShowing) {
            hidePipView();
            if (mPresenter != null) {
                mPresenter.show();
            } else {
                show();
            }
        }
    }

    public void onMoveChanged(float moveDx) {
    }

    public void onScreenSizeChanged(boolean isToLandscape, int screenWidth, int screenHeight) {
        // XOR is true only on a flip: from portrait (false) to landscape (true) gives true, while
        // landscape to landscape gives false. The state is stored before the back-button guard so
        // it stays current even when that guard returns.
        isChangeOrientation = mIsToLandscape ^ isToLandscape;
        mIsToLandscape = isToLandscape;
        if (mBackImg == null) {
            return;
        }
        if (isResetLayerHeight()) {
            if (!isToLandscape) {
                setPortraitLayerMargin();
            } else {
                setLandLayerMargin();
            }
        }
        resetViewPadding();
        processBackVisibility(isToLandscape);
    }

    public void onSplitScreenModeCloseAnimationEnd() {
        //NOOP
    }

    public void onSplitScreenAnimationStart(boolean isInSplitScreenMode) {
        //NOOP
    }

    public void onAnimationUpdate(boolean showAnimate, int width, int height) {
        //NOOP
    }

    /**
     * Landscape if the screen reports landscape, or if mContext exists and reports landscape.
     */
    private boolean isLandscape() {
        return !(!ScreenUtils2.isScreenLandscape() && (mContext == null || !ScreenUtils2.isLandscape(mContext)));
    }

    /**
     * Acts only when a config exists and disallows the portrait back button; the button is then
     * visible only when both the requested and the current context orientation are landscape.
     * mBackImg must be non-null on that path.
     */
    public void processBackVisibility(boolean isToLandscape) {
        if (mQYPelraVoLayerConfig != null && !mQYPelraVoLayerConfig.isShowPortraitBack()) {
            if (DebugLog.enabled) {
                DebugLog.debugFormat(TAG, " processBackVisibility is landscape = ", ScreenUtils2.isLandscape(mContext));
            }
            if (!isToLandscape || !ScreenUtils2.isLandscape(mContext)) {
                mBackImg.setVisibility(View.GONE);
            } else {
                mBackImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Moves the layer only to a different non-null parent: the container, PiP view and cover image
     * are removed from the old parent. The new parent gets nothing added here, and a null
     * viewContainer keeps the current one.
     */
    public void updateParentView(ViewGroup playerShellLayer, RelativeLayout viewContainer) {
        if (playerShellLayer != mParentView && playerShellLayer != null) {
            if (mParentView != null) {
                mParentView.removeView(mViewContainer);
                if (mPipViewContainer != null) {
                    mParentView.removeView(mPipViewContainer);
                }
                if (null != coverBg) {
                    mParentView.removeView(coverBg);
                }
            }
            if (null != viewContainer) {
                mViewContainer = viewContainer;
            }

            mParentView = playerShellLayer;
        }
    }

    /**
     * Clears listeners, empties the custom view area and drops it, so later addCustomView calls do
     * nothing; also unregisters this object from the default EventBus.
     */
    public void release() {
        if (mViewContainer != null) {
            mViewContainer.setOnTouchListener(null);
        }

        if (mBackImg != null) {
            mBackImg.setOnClickListener(null);
        }
        if (mCustomViewLayout != null) {
            mCustomViewLayout.removeAllViews();
            mCustomViewLayout = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The method's own T is separate from the class's T and is an unchecked cast; a null parent
     * gives null, otherwise the id is looked up by name among "id" resources at run time.
     */
    public <T> T findViewById(View parentView, String resName) {
        View v = null;
        if (parentView == null) {
            return (T) v;
        } else {
            int resId = ResourceLookup.getResourceId(resName, "id");
            return (T) parentView.findViewById(resId);
        }
    }

    private int marginTop() {
        Bundle bundle = mPresenter == null ? null : mPresenter.getBundle();
        return bundle != null ? bundle.getInt("maskLayerTopMargin", 0) : -1;
    }

    private boolean isLayerAnchorViewAvailable() {
        return !isLandscape() && mViewContainer != null && mViewContainer.getLayoutParams() != null;
    }

    private int getVideoMovePosition() {
        ICommunication iCommunication = ModuleManager.getInstance().getPlayerModule();
        PlayerExBean bean = PlayerExBean.obtain(2070);
        bean.context = mContext;
        return iCommunication != null ? (Integer) iCommunication.getDataFromModule(bean) : 0;
    }

    private int getVideoHashCode() {
        Bundle bundle = mPresenter == null ? null : mPresenter.getBundle();
        if (bundle != null) {
            int videoHashCode = bundle.getInt("videoHashCode", 0);
            if (videoHashCode > 0) {
                return videoHashCode;
            }
        }
        ICommunication iCommunication = ModuleManager.getInstance().getPlayerModule();
        PlayerExBean bean = PlayerExBean.obtain(2069);
        bean.context = mContext;
        return iCommunication != null ? (Integer) iCommunication.getDataFromModule(bean) : 0;
    }

    private float getVideoGoldenSection() {
        return 1.0f;
    }

    private int getVideoContainerHeight() {
        Bundle bundle = mPresenter == null ? null : mPresenter.getBundle();
        int containerHeight = 0;
        if (bundle != null) {
            containerHeight = bundle.getInt("videoContainerHeight", 0);
        }
        if (containerHeight > 0) {
            return containerHeight;
        }
        ICommunication playerModule = ModuleManager.getInstance().getPlayerModule();
        PlayerExBean obtain = PlayerExBean.obtain(2050);
        obtain.context = getContext();
        Integer height = (Integer) playerModule.getDataFromModule(obtain);
        return height != null && height > 0 ? height : ScreenUtils2.getDefaultVideoHeight(QyContext.getAppContext());
    }

    public void setVideoViewStatus(IVideoViewStatus videoViewStatus) {
        mVideoViewStatus = videoViewStatus;
    }

    public void resetViewPadding() {
        // mBackImg must be non-null. mVideoViewStatus is cast to PlayerPageProvider, so
        // any other IVideoViewStatus implementation throws ClassCastException. Example: immersive
        // full screen with curve mode gives a top of 9dp + 10dp = 19dp.
        if (mIsImmersive) {
            // Immersive full screen uses only the default and curve insets; immersive but not full
            // screen adds the status bar height above the default top instead.
            if (mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isFullScreen()) {
                mBackImg.setPadding(mLeftDefault, mTopDefault + mCurvePadding, 0, 0);
                resetCustomViewPadding(mTopDefault + mCurvePadding, mRightDefault);
            } else {
                mBackImg.setPadding(mLeftDefault, mStatusHeight + mTopDefault, 0, 0);
                resetCustomViewPadding(mStatusHeight + mTopDefault, mRightDefault);
            }
        } else if (mHasCutout) {
            // With a cutout in full screen the status bar height is added to the left padding and
            // right margin, not the top: a 24 px status bar makes the left padding mLeftDefault +
            // 24 px and the right margin mRightDefault + 24 px.
            if (mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isFullScreen()) {
                mBackImg.setPadding(mLeftDefault + mStatusHeight, mTopDefault + mCurvePadding, 0, 0);
                resetCustomViewPadding(mTopDefault + mCurvePadding, mRightDefault + mStatusHeight);
            } else if (mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() == 4) {
                mBackImg.setPadding(mLeftDefault, mTopDefault + mStatusHeight, 0, 0);
                resetCustomViewPadding(mTopDefault + mStatusHeight, mRightDefault);
            } else {
                mBackImg.setPadding(mLeftDefault, mTopDefault, 0, 0);
                resetCustomViewPadding(mTopDefault, mRightDefault);
            }
        } else {
            // No cutout and not immersive: plain default insets.
            mBackImg.setPadding(mLeftDefault, mTopDefault, 0, 0);
            resetCustomViewPadding(mTopDefault, mRightDefault);
        }
    }

    /**
     * 重置自定义布局视图在topMargin和rightMargin中的位置
     *
     * @param topMargin   上方的间距
     * @param rightMargin 右侧边距
     */
    public void resetCustomViewPadding(int topMargin, int rightMargin) {
        // Sets layout margins, not view padding; the layout params must already be a non-null
        // RelativeLayout.LayoutParams or the cast and field writes fail.
        if (null != mCustomViewLayout) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mCustomViewLayout.getLayoutParams();
            layoutParams.topMargin = topMargin;
            layoutParams.rightMargin = rightMargin;
            mCustomViewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * A view already inside the custom area is left as is, avoiding a duplicate add; a view held
     * by another parent is detached first. Null params let addView supply default layout params.
     */
    public void addCustomView(int priority, View view, RelativeLayout.LayoutParams params) {
        if (mCustomViewLayout != null) {
            if (view != null && view.getParent() != null) {
                if (view.getParent() == mCustomViewLayout) {
                    return;
                }
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (params != null) {
                mCustomViewLayout.addView(view, params);
            } else {
                mCustomViewLayout.addView(view);
            }
        }
    }
}
