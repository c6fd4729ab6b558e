/*
 * Builds and drives the portrait player's top bar: it inflates the top layout into the parent
 * container, wires the back, cast (qimo), audio-mode, flow and gyro icons, and sets each icon's
 * visibility from a verified config bitmask plus the presenter's state. initComponent verifies the
 * config, runs the base setup, then the subclass hooks initCustomComponent and reLayoutComponent.
 * show and hide recompute icon states and fade the right-side container. Base setup calls
 * setFlowBtnStatus and checkGyroStatus, which read the presenter without a null check, so
 * setPresenter has to run before initComponent. Clicks go to the presenter and, when set, to the
 * component click listener.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.cutout.CutoutPaddingHelper;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.view.FitWindowsRelativeLayout;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.TouchAreaUtils;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.utils.OperatorUtil;

import player2.PlayerTrafficHelper;

import app.display.DensityUtils;

import app.platform.utils.ResourceLookup;

import player.params.PlayerParams;

import player.pingback.PlayerPingbackController;

import player.base.sync.CommonTipsPresenter;

/**
 * 竖屏顶部组件基类(顶部层专属)
 */
public class PortraitBaseTopComponent extends AbstractComponent<IPortraitComponentContract.IPortraitTopPresenter>
        implements IPortraitComponentContract.IPortraitTopComponent<IPortraitComponentContract.IPortraitTopPresenter>,
        View.OnClickListener {

    private static final String TAG = "{PortraitBaseTopComponent}";
    /**
     * Keys of the SparseArray passed to the click listener on an audio icon click: online flag,
     * support flag, and the new audio state, which is present only when the video supports audio
     * mode.
     */
    public static final int KEY_AUDIO_ONLINE = 0;
    public static final int KEY_AUDIO_SUPPORT = 1;
    public static final int KEY_AUDIO_SWITCH = 2;

    /**
     * Block value of the exposure pingback sent when the audio icon is shown.
     */
    private static final String BLOCK = "AudioShow";

    protected Context mContext;
    protected RelativeLayout mComponentLayout;
    //1、mParent为这个组件最外层的容器，所有的子组件如顶部组件、底部组件、全屏组件都添加的到此容器中；
    //2、如果组件添加了自定义视图，则会被添加到此容器中
    protected RelativeLayout mParent;

    /**
     * Right-side container that animated show and hide fade; isShowing reports only its
     * visibility, not that of the whole top layout.
     */
    protected RelativeLayout mComponentTopRightLayout;

    protected ImageView mBackImg;

    protected ImageView mQimoImg;
    protected ImageView mAudioModeIcon;
    protected ImageView mFlowImg;
    protected ImageView mGyroImg;
    /**
     * Found lazily by id in initAudioModeIcon; every use of it checks for null.
     */
    private ImageView mAudioVipImg;

    /**
     * 横竖屏状态
     */
    private boolean mIsLandscape;

    private IPortraitComponentContract.IPortraitTopPresenter mTopPresenter;

    /**
     * Verified bitmask; each feature is tested against one bit with ComponentsHelper.isEnable, and
     * release resets it to zero.
     */
    private long mComponentConfig;

    private IPlayerComponentClickListener mPlayerComponentClickListener;


    /**
     * @deprecated 请使用构造函数 (Context context, @NonNull RelativeLayout parent)
     */
    @Deprecated
    public PortraitBaseTopComponent(Activity context, @NonNull RelativeLayout parent) {
        // Same as the Context constructor; no views exist until initComponent runs.
        mContext = context;
        mParent = parent;
        mIsLandscape = PlayTools.isLandscape(context);
    }

    public PortraitBaseTopComponent(Context context, @NonNull RelativeLayout parent) {
        mContext = context;
        mParent = parent;
        // Orientation is read once here, then updated only through onConfigurationChanged.
        mIsLandscape = PlayTools.isLandscape(context);
    }

    @Override
    public void setPresenter(@NonNull IPortraitComponentContract.IPortraitTopPresenter presenter) {
        super.setPresenter(presenter);
        // Kept as its own typed field so the top-bar calls need no cast; release nulls it, which
        // makes onClick a no-op.
        mTopPresenter = presenter;
    }

    @Override
    public IPortraitComponentContract.IPortraitTopPresenter getPresenter() {
        return mTopPresenter;
    }

    @SuppressWarnings("unchecked")
    public <T> T findViewById(String name) {
        // Resolves the id from its name at runtime and searches the whole parent, so views from
        // the inflated layout and from custom views are both found; the unchecked cast fails at
        // the caller's assignment if the view has another type.
        return (T) mParent.findViewById(ResourceLookup.getResourceId(name, "id"));
    }

    /**
     * 组件基类
     */
    @Override
    public void initComponent(long config) {
        // Order matters: base setup reads the verified config, subclass setup can use the base
        // views, and relayout runs last.
        mComponentConfig = verifyConfig(config);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    /**
     * 由子类来处理自定义的逻辑
     */
    public void initCustomComponent() {
    }

    @Override
    public void modifyConfig(long config) {
        long verifiedConfig = verifyConfig(config);
        // An unchanged verified config returns early without touching views.
        if (mComponentConfig == verifiedConfig) {
            return;
        }

        mComponentConfig = verifiedConfig;
        // Only the back and gyro visibility is recomputed here; cast, audio and flow icons keep
        // their state until the next show call.
        layoutBaseComponent();
        reLayoutComponent();
    }

    private long verifyConfig(long config) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", TAG, ComponentsHelper.debug(config));
        }
        long type = ComponentSpec.getType(config);
        // Any config whose type part is non-zero is replaced by PortraitTopConfigBuilder.DEFAULT;
        // a type-zero config keeps its own component bits.
        return ComponentSpec.getComponent(type != 0L
                ? PortraitTopConfigBuilder.DEFAULT : config);
    }

    private void initBaseComponent() {
        // Removing an earlier topLayout first keeps a second initComponent on the same parent from
        // stacking two top layouts.
        mComponentLayout = findViewById("topLayout");
        if (mComponentLayout != null) {
            mParent.removeView(mComponentLayout);
        }

        mComponentLayout = (RelativeLayout) getComponentLayout();
        // Cutout padding is applied only when bit 16384 is set and the inflated layout is a
        // FitWindowsRelativeLayout.
        if (ComponentsHelper.isEnable(mComponentConfig, 16384L)) {
            if (mComponentLayout instanceof FitWindowsRelativeLayout) {
                //设置顶部容器自适应刘海屏
                boolean needsPadding = CutoutPaddingHelper.needsCutoutPadding(mComponentLayout);
                ((FitWindowsRelativeLayout) mComponentLayout).setFitTopWindows(needsPadding);
            }
        }
        mComponentTopRightLayout = findViewById("right_layout");
        // If no topLayout was found, the rest is skipped and the back and icon fields stay unset.
        if (mComponentLayout == null) {
            return;
        }

        if (ComponentsHelper.isEnable(mComponentConfig, 8192L)) {
            //背景色渐变
            mComponentTopRightLayout.setBackground(mContext.getResources().getDrawable(R.drawable.player_top_gradient_bg));
        } else {
            // The background is cleared explicitly when bit 8192 is off, so no gradient from the
            // layout stays in place.
            mComponentTopRightLayout.setBackground(null);
        }

        mBackImg = findViewById("btn_back");
        mBackImg.setOnClickListener(this);
        //调整返回按钮的触摸区域
        int padding = DensityUtils.dpToPxWithContext(mContext, 20.0F);
        TouchAreaUtils.expandTouchArea(mBackImg, padding, padding);

        // The icons must exist before onInitBaseComponent hides some of them and before
        // layoutBaseComponent reads the gyro view.
        initQimoIcon();
        initAudioModeIcon();
        initFlowIcon();
        initGryoIcon();
        onInitBaseComponent();

        layoutBaseComponent();
    }

    /**
     * 由于竖->横和横->竖都是进行重新的布局排版，所以base组件排版和由子组件处理的排版分离开来
     */
    private void layoutBaseComponent() {
        // Back is visible only when bit 1 is set and no ad is showing; a missing presenter counts
        // as no ad. show and onQibubbleViewShow repeat this rule.
        boolean isBackShow = ComponentsHelper.isEnable(mComponentConfig, 1L)
                && !(mTopPresenter != null && mTopPresenter.isAdShowing());
        mBackImg.setVisibility(isBackShow ? View.VISIBLE : View.GONE);
        checkGyroStatus();
    }

    /**
     * 初始化Qimo投屏按钮
     */
    private void initQimoIcon() {
        mQimoImg = findViewById("qimo_push_icon");
        // Visibility is set only when there is a presenter and bit 536870912 is set; otherwise the
        // layout's default stays until show recomputes it.
        boolean isQimoShow = ComponentsHelper.isEnable(mComponentConfig, 536870912L);
        if (mTopPresenter != null && isQimoShow) {
            mQimoImg.setVisibility(View.VISIBLE);
            mQimoImg.setOnClickListener(this);
        }
    }

    /**
     * 初始化音频味界面
     */
    private void initAudioModeIcon() {
        if (mAudioModeIcon == null) {
            // Looked up once; a later call keeps the first result.
            mAudioModeIcon = mParent.findViewById(R.ViewIds.audio_switch_icon);
        }

        if (mAudioVipImg == null) {
            mAudioVipImg = mParent.findViewById(R.ViewIds.play_audio_vip_img);
        }
    }

    /**
     * 这里根据上下文情况，将投屏，音频味入口都尝试显示一次，然后再由各自组件自己的逻辑进行是否显示
     * @param animate
     */
    @Override
    public void show(boolean animate) {
        // The whole top layout is made visible first; each icon's state is then recomputed from
        // the config and the presenter.
        mComponentLayout.setVisibility(View.VISIBLE);
        boolean showBack = ComponentsHelper.isEnable(mComponentConfig, 1L) &&
                !(mTopPresenter != null && mTopPresenter.isAdShowing());
        mBackImg.setVisibility(showBack ? View.VISIBLE : View.GONE);
        //处理投屏相关逻辑
        boolean showQimo = ComponentsHelper.isEnable(mComponentConfig, 536870912L) &&
                !(mTopPresenter != null && mTopPresenter.isAudioMode());
        mQimoImg.setVisibility(showQimo ? View.VISIBLE : View.GONE);

        //处理音频味显示逻辑
        showAudioModeIcon();

        //处理陀螺仪相关逻辑
        checkGyroStatus();

        //处理流量相关逻辑
        setFlowBtnStatus();
        //可更新的顶部组件显示逻辑，由子类进行控制，如果要进行组件整体更新需要在这个方法中进行拦截
        if (isComponentVisibilityUpdatable()) {
            // The fade is used only when the caller asks for animation and animations are enabled;
            // otherwise visibility is set at once.
            if (animate && isAnimEnabled()) {
                AbstractComponent.fadeInOrOut(mComponentTopRightLayout, true);
            } else {
                mComponentTopRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 可显示组件topLayout层整体是否更新,false不更新,组件显示/隐藏状态不变的情况下
     *
     * @return true 可显示组件topLayout层整体继续执行组件更新逻辑
     */
    public boolean isComponentVisibilityUpdatable() {
        // True without a property config, when it is visible at init, or after the first show; so
        // with visibleAtInit false, the first show leaves the right container as it is. The
        // presenter is read only in that last case.
        return mPropertyConfig == null || mPropertyConfig.isVisibleAtInit() || !mTopPresenter.isFirstShowComponent();
    }

    /**
     * 初始化流量显示按钮
     */
    private void initFlowIcon() {
        mFlowImg = mParent.findViewById(R.ViewIds.portrait_flow_btn);
        // Status is computed before the listener is attached, so the icon starts in the right
        // state.
        setFlowBtnStatus();
        mFlowImg.setOnClickListener(this);
    }


    private void initGryoIcon() {
        mGyroImg = mParent.findViewById(R.ViewIds.btn_gyro);
        mGyroImg.setOnClickListener(this);
    }

    @Override
    @Deprecated
    public void onConfigurationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
        // Landscape hides the whole top layout and portrait shows it again.
        mComponentLayout.setVisibility(mIsLandscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hide(boolean animate) {
        if (animate && isAnimEnabled()) {
            AbstractComponent.fadeInOrOut(mComponentTopRightLayout, false);
        } else {
            mComponentTopRightLayout.setVisibility(View.GONE);
        }

        // The right container is always hidden, but the whole top layout is hidden only in
        // landscape or during an ad, so in portrait the back button stays reachable.
        if (mIsLandscape || mTopPresenter.isAdShowing()) {
            mComponentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // References and the config are cleared, and the layout is removed from whatever parent it
        // has at that moment; the view fields are kept.
        mContext = null;
        mTopPresenter = null;
        mComponentConfig = 0L;
        if (mComponentLayout != null) {
            ViewGroup parent = (ViewGroup) mComponentLayout.getParent();
            if (parent != null) {
                parent.removeView(mComponentLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mTopPresenter == null) {
            return;
        }

        if (v == mBackImg) {
            mTopPresenter.onBackEvent();
            if (mPlayerComponentClickListener != null) {
                // Besides the back event, the listener gets a portrait spec built from bit 1, the
                // same bit that gates the back button.
                long portraitTopBackType = ComponentSpec.makePortraitComponentSpec(1L);
                mPlayerComponentClickListener.onPlayerComponentClicked(portraitTopBackType, null);
            }
        } else if (v == mQimoImg) {
            mTopPresenter.onPushVideo();
        } else if (v == mAudioModeIcon) {
            Object video = v.getTag();
            // The tag is set in showAudioModeIcon: Boolean.TRUE when supported, and any other tag
            // counts as unsupported.
            boolean isAudioSupport = video instanceof Boolean && (boolean) video;
            SparseArray<Object> args = new SparseArray<>();
            args.put(KEY_AUDIO_ONLINE, mTopPresenter.isOnlineVideo());
            args.put(KEY_AUDIO_SUPPORT, isAudioSupport);
            if (isAudioSupport) {
                boolean oldAudio = mTopPresenter.isAudioMode();
                boolean newAudio = !oldAudio;
                // Entering audio mode while in the concurrent state hands off to
                // processConcurrentCase and returns: the selection is unchanged and the listener
                // is not called.
                if (!oldAudio && mTopPresenter.isOnConcurrentState()) {
                    mTopPresenter.processConcurrentCase();
                    return;
                } else {
                    mAudioModeIcon.setSelected(newAudio);
                    mTopPresenter.start();
                    mTopPresenter.showLoading(true);
                    // Leaving audio mode keeps the icon visible and runs the exit animation;
                    // entering it hides the icon and the VIP badge and asks the presenter to
                    // switch. start and showLoading run in both cases.
                    if (oldAudio) {
                        mAudioModeIcon.setVisibility(View.VISIBLE);
                        mTopPresenter.beginOutAudioAnim();
                    } else {
                        mAudioModeIcon.setVisibility(View.GONE);
                        mAudioVipImg.setVisibility(View.GONE);
                        mTopPresenter.switchVideoAndAudio(newAudio);
                    }
                    args.put(KEY_AUDIO_SWITCH, newAudio);
                    DebugLog.debugFormat(TAG, "AudioMode: ", "switch audio = ", newAudio);
                }
            }
            // The listener is called even when audio is unsupported; then args holds only the
            // online and support keys.
            if (mPlayerComponentClickListener != null) {
                long switchMode = ComponentSpec.makePortraitComponentSpec(67108864L);
                mPlayerComponentClickListener.onPlayerComponentClicked(switchMode, args);
            }
        } else if (v == mGyroImg) {
            performGyroClick();
        }
    }

    @Override
    public void onMovieStart() {

    }

    public void reLayoutComponent() {
        //不同子组件有不同的排版逻辑
    }

    @Override
    public void setFlowBtnStatus() {
        // Before initFlowIcon runs there is no view to update.
        if (mFlowImg == null) {
            return;
        }
        boolean enable = ComponentsHelper.isEnable(mComponentConfig, 65536L);
        IPlayerTraffic traffic = PlayerTrafficHelper.adapter;
        OperatorUtil.OPERATOR operator = traffic == null ?
                OperatorUtil.OPERATOR.UNKNOWN : traffic.getCurrentOperatorFlowAvailable();
        boolean isMobileFlowAvailable = PlayerTrafficHelper.isMobileFlowUsable();
        boolean isOnlineVideo = mTopPresenter.isOnlineVideo();
        boolean isAdShowing = mTopPresenter.isAdShowing();
        boolean isForceIgnoreFlow = mTopPresenter.isForceIgnoreFlow();
        // All seven must hold: bit 65536, usable mobile flow, a mobile network, an online video,
        // no ad, not the system core, and no forced ignore.
        if (enable && isMobileFlowAvailable && NetworkTypeUtils.isMobileNetwork(mContext) && isOnlineVideo && !isAdShowing
                && !DLController.getInstance().checkIsSystemCore() && !isForceIgnoreFlow) {
            // For an operator other than these three, e.g. UNKNOWN with every condition met, the
            // icon becomes visible with whatever image it already had.
            if (operator == OperatorUtil.OPERATOR.China_Unicom) {
                mFlowImg.setImageResource(R.drawable.player_portrait_flow_wo_selector);
            } else if (operator == OperatorUtil.OPERATOR.China_Telecom) {
                mFlowImg.setImageResource(R.drawable.player_portrait_flow_tel_selector);
            } else if (operator == OperatorUtil.OPERATOR.China_Mobile) {
                mFlowImg.setImageResource(R.drawable.player_portrait_flow_mobile_selector);
            }
            mFlowImg.setVisibility(View.VISIBLE);
        } else {
            mFlowImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPlayViewportChanged(@NonNull ViewportChangeInfo viewportChangeParams) {
        // A full-screen viewport is treated as landscape.
        onConfigurationChanged(PlayTools.isFullScreen(viewportChangeParams));
    }

    /**
     * 弹层显示时隐藏返回按钮，隐藏后恢复返回按钮的显示状态
     */
    @Override
    public void onQibubbleViewShow(boolean isShow) {
        if (mBackImg == null) {
            return;
        }
        // While the bubble is shown, back is hidden whatever the config; closing it restores the
        // back rule.
        if (isShow) {
            mBackImg.setVisibility(View.GONE);
        } else {
            boolean isBackShow = ComponentsHelper.isEnable(mComponentConfig, 1L)
                    && !(mTopPresenter != null && mTopPresenter.isAdShowing());
            mBackImg.setVisibility(isBackShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return mComponentTopRightLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isGravityInterceptor() {
        return false;
    }

    @Override
    public void onAdStateChange(int adState) {
    }

    private void checkGyroStatus() {
        // Gyro is visible only with bit 1024, presenter gyro support, and no audio mode; the
        // selection mirrors the stored gyro switch.
        if (ComponentsHelper.isEnable(mComponentConfig, 1024L)) {
            if (mTopPresenter.isSupportGyro()) {
                mGyroImg.setSelected(mTopPresenter.isGyroMemorySwitchOpen());
                mGyroImg.setVisibility(
                        !mTopPresenter.isAudioMode() ? View.VISIBLE : View.GONE);
            } else {
                mGyroImg.setVisibility(View.GONE);
            }
        } else {
            mGyroImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        mPlayerComponentClickListener = listener;
    }

    public void performGyroClick() {
        boolean isPressed = mGyroImg.isSelected();
        // The new state is the inverse of the current selection, and the selection flips even
        // without a presenter.
        boolean enable = !isPressed;
        mGyroImg.setSelected(enable);
        //全景视频显示陀螺仪处理
        if (mTopPresenter != null) {
            mTopPresenter.switchGyroMode(enable);
            CommonTipsPresenter commonTipsPresenter = new CommonTipsPresenter();
            // The tip text follows the new state: enabled when the icon was not selected before,
            // disabled otherwise.
            commonTipsPresenter.message = !isPressed ? mContext.getString(R.string.vr_gyro_enable) : mContext.getString(R.string.vr_gyro_disable);
            commonTipsPresenter.limit = 4000;
            mTopPresenter.showBottomTips(commonTipsPresenter);
            if (mPlayerComponentClickListener != null) {
                long switchGyro = ComponentSpec.makePortraitComponentSpec(1024L);
                // Unlike the audio click, the payload is the Boolean new state, and the spec uses
                // bit 1024, the gyro gate.
                mPlayerComponentClickListener.onPlayerComponentClicked(switchGyro, enable);
            }
        }
    }

    public void onInitBaseComponent() {
        // With visibleAtInit false, cast and flow start hidden; a later show recomputes both.
        if (mPropertyConfig != null && !mPropertyConfig.isVisibleAtInit()) {
            mQimoImg.setVisibility(View.GONE);
            mFlowImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideBackImage(boolean show) {
        // Sets visibility directly and bypasses the config and ad rule; the next show or
        // layoutBaseComponent applies that rule again.
        mBackImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据当前视频是否支持音频味，更新UI
     */
    private void showAudioModeIcon() {
        // Bit 67108864 gates the audio icon; onClick reports the same value as its component spec.
        boolean isShow = ComponentsHelper.isEnable(mComponentConfig, 67108864L);
        boolean isSupport = mTopPresenter != null && mTopPresenter.isSupportAudioMode();
        boolean isAudio = mTopPresenter != null && mTopPresenter.isAudioMode();
        if (isShow) {
            if (isSupport) {
                mAudioModeIcon.setBackgroundResource(R.drawable.player_panel_audio_selector);
                // The tag records support so that onClick can tell which case applies.
                mAudioModeIcon.setTag(Boolean.TRUE);
            } else {
                mAudioModeIcon.setBackgroundResource(R.drawable.player_panel_audio_not_support);
                mAudioModeIcon.setTag(Boolean.FALSE);
            }

            if (mAudioModeIcon != null) {
                mAudioModeIcon.setVisibility(isAudio ? View.GONE : View.VISIBLE);
                mAudioModeIcon.setOnClickListener(this);
                if (!isAudio) {
                    // An exposure pingback goes out on every show call that makes the icon visible
                    // outside audio mode.
                    HashMap<String, String> pingbackMap = new HashMap<>();
                    pingbackMap.put("t", String.valueOf(21));
                    pingbackMap.put("rpage", "half_ply");
                    pingbackMap.put("block", BLOCK);
                    pingbackMap.put("upgrade_show", "upgrade");
                    PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
                }
            }

            if (mAudioVipImg != null) {
                mAudioVipImg.setVisibility(isAudio ? View.GONE : View.VISIBLE);
            }
        } else {
            if (mAudioModeIcon != null) {
                mAudioModeIcon.setVisibility(View.GONE);
            }
            if (mAudioVipImg != null) {
                mAudioVipImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // The no-argument forms animate by default.
        show(true);
    }

    @Override
    public void hide() {
        hide(true);
    }

    @Override
    public void updateAudioModeUI(boolean isAudio) {
        if (mAudioModeIcon != null) {
            mAudioModeIcon.setSelected(isAudio);
        }

        if (mAudioVipImg != null) {
            mAudioVipImg.setVisibility(isAudio ? View.GONE : View.VISIBLE);
        }
        //切换音频味的时候，管理投屏角标的显示逻辑
        if (mTopPresenter != null && mTopPresenter.isAudioMode()) {
            mQimoImg.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public View getComponentLayout() {
        int layout = R.layout.player_portrait_top_view;
        // The inflater uses the context from PlayerParams.getOriginalContext and attaches to
        // mParent, so the top layout becomes a child of the parent; it is then found there by
        // name.
        LayoutInflater.from(PlayerParams.getOriginalContext(mContext)).inflate(layout, mParent, true);
        return (View) findViewById("topLayout");
    }
}
