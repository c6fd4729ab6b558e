/*
 * Builds and drives the top bar of a landscape video player. It inflates the bar into a parent
 * RelativeLayout and shows or hides a back button, a battery-and-clock area and a gradient
 * background according to bits of a long config. It also adjusts side margins for display cutouts.
 * initComponent runs verifyConfig, initBaseComponent, the subclass hook initCustomComponent and
 * reLayoutComponent in that order, while modifyConfig repeats only the layout steps when the
 * verified config changes. Battery and time broadcast receivers are registered when the
 * battery-and-time bit is set, the bar is shown or the activity resumes, and dropped on stop, back
 * click or release, with mRegisteredReceiver preventing double registration.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import player.params.PlayerParams;

import app.cutout.CutoutPaddingHelper;

import app.display.DensityUtils;

import debug.DebugLog;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayerResUtils;
import com.iqiyi.videoview.util.TouchAreaUtils;
import com.iqiyi.videoview.util.ViewUtils2;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.BatteryChangedReceiver;
import com.iqiyi.videoview.viewcomponent.BatteryStatusListener;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.TimeChangeListener;
import com.iqiyi.videoview.viewcomponent.TimeChangeReceiver;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeTopComponent;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeTopPresenter;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder;
import com.iqiyi.videoview.widgets.SystemInfoView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.teldetix.video.utils.ScreenUtils;

public class LandscapeBaseTopComponent extends AbstractComponent<ILandscapeTopPresenter> implements ILandscapeTopComponent<ILandscapeTopPresenter>, View.OnClickListener {
    private static final String TAG = "{LandscapeBaseTopComponent}";
    /**
     * When true, onMovieStart calls onDolbyStateChanged again so a subclass can refresh its state
     * for the new movie.
     */
    private boolean mIsDolbyChanging = false;

    protected boolean optionMoreEnable;
    /**
     * Holds the component bits returned by verifyConfig. Single masks such as 1L for the back
     * button are tested with ComponentsHelper.isEnable, and release resets the value to 0.
     */
    protected long mComponentConfig;
    protected ILandscapeTopPresenter mTopPresenter;
    protected Context mContext;
    protected RelativeLayout mParent;
    protected RelativeLayout mComponentLayout;

    protected View mBackground;
    protected ImageView mBackImg;
    /**
     * Read from bit 8192L in initTopComponentBackground. It decides whether show and hide also
     * change mBackground, which sits in the shared parent rather than inside the bar.
     */
    protected boolean mBackgroundEnable;

    private IPlayerComponentClickListener mPlayerComponentClickListener;
    protected SystemInfoView mSysLayout;


    /**
     * -1 means not yet captured. The first padding call records the layout's own margins, so later
     * calls add the status bar height to the original value instead of an already padded one. With
     * an original left margin of 0 and a 72 px status bar, every call yields 72, not 72 then 144.
     */
    protected int mOriginalTopMargin = -1;
    protected int mOriginalLeftMargin = -1;
    protected int mOriginalRightMargin = -1;
    protected boolean secondLineTitleValid = false;

    /**
     * Last battery percentage pushed to the battery bar, set by performBatteryChanged.
     */
    private int mCurBatteryPercent;
    private BatteryChangedReceiver mBatteryChangedReceiver;
    private TimeChangeReceiver mTimeChangeReceiver;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Cached at construction so that log lines from different instances can be told apart.
     */
    private int mHashCode;
    /**
     * True from the end of a full registerListener until unregisterListener. It stops receivers
     * from being registered twice or unregistered when they were never registered.
     */
    private boolean mRegisteredReceiver;

    /**
     * Only stores the context and parent; no view exists until initComponent runs.
     */
    public LandscapeBaseTopComponent(Context context, RelativeLayout parent) {
        mContext = context;
        mParent = parent;
        mHashCode = hashCode();
    }

    /**
     * Picks the clock pattern from the system 12/24-hour setting. A missing or empty value and
     * "12" give "h:mm", and "24" gives "HH:mm", so 14:05 shows as 2:05 or 14:05. Any other value
     * keeps the format already set.
     */
    private void changeDateFormat() {
        if (mContext == null) {
            return;
        }
        String str = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
        if (TextUtils.isEmpty(str)) { // 首次进入页面，系统还没有值,默认是12小时制
            mSimpleDateFormat = new SimpleDateFormat("h:mm");
            return;
        }
        if (str.equals("12")) { // 12小时制
            mSimpleDateFormat = new SimpleDateFormat("h:mm");
        } else if (str.equals("24")) { //  24小时制
            mSimpleDateFormat = new SimpleDateFormat("HH:mm");
        }
    }

    /**
     * Re-registers only when nothing is registered yet and the context and clock text view exist.
     * show and onActivityResume call it so that receivers dropped by onActivityStop come back. It
     * reads mSysLayout.timeTxt, so initSystemIcon must have found the system layout first.
     */
    private void checkSafeRegisterListener() {
        if (!mRegisteredReceiver && mContext != null && mSysLayout.timeTxt != null) {
            DebugLog.debugFormat(TAG, mHashCode, " checkSafeRegisterListener");
            registerListener();
        }
    }

    /**
     * Empty hook for subclasses, reached from updateComponentText and onMovieStart.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onDolbyStateChanged(){

    }

    /**
     * The config must be verified first because initBaseComponent reads mComponentConfig for the
     * background bit. Subclass widgets are added only after the base views exist.
     */
    @Override
    public void initComponent(long config) {
        this.mComponentConfig = verifyConfig(config);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    public void initCustomComponent() {

    }

    public void onInitBaseComponent() {
        //do nothing
    }

    public void reLayoutComponent() {
        //do nothing
    }

    /**
     * Returns an empty string while no presenter is set.
     */
    public String getFirstLineTitle() {
        String title = "";
        if (mTopPresenter != null) {
            title = mTopPresenter.getTitle();
        }
        return title;
    }

    public String getSecondLineTitle() {
        return "";
    }

    /**
     * Inflates with attachToRoot true, so the bar is added to mParent at once, then looks it up by
     * the name "topLayout" to return the bar itself rather than the parent.
     */
    @Override
    @NonNull
    public View getComponentLayout() {
        LayoutInflater.from(PlayerParams.getOriginalContext(mContext)).inflate(R.layout.player_landscape_top_view, mParent, true);
        return ViewUtils2.findViewByName(mParent, "topLayout");
    }

    /**
     * Any earlier "topLayout" is removed and releaseWidget is called before inflating, so
     * initialising twice does not stack two bars in the parent.
     */
    public void initBaseComponent() {
        DebugLog.debug("VideoConfigController", "LandscapeBaseTopComponent initBaseComponent");
        initTopComponentBackground();

        View topView = ViewUtils2.findViewByName(mParent, "topLayout");
        if (topView != null) {
            mParent.removeView(topView);
            releaseWidget();
        }
        mComponentLayout = (RelativeLayout) getComponentLayout();
        if (mComponentLayout == null) {
            return;
        }
        // The back button is looked up from the parent and used without a null check. The layout
        // must contain "btn_back", and its touch area is widened by 20 dp in each direction.
        this.mBackImg = (ImageView) ViewUtils2.findViewByName(mParent, "btn_back");
        this.mBackImg.setOnClickListener(this);
        int dp20 = DensityUtils.dpToPxWithContext(mContext, 20.0F);
        TouchAreaUtils.expandTouchArea(mBackImg, dp20, dp20);

        initSystemIcon();

        onInitBaseComponent();

        // The config-driven layout runs 10 ms later on the view's queue, and only if a presenter
        // is set by then and reports viewport mode 2. In any other mode the back button and system
        // area keep their inflated visibility.
        mComponentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTopPresenter == null || mTopPresenter.getPlayViewportMode() != 2) {
                    return;
                }
                layoutBaseComponent();
                updateComponentStatus();
            }
        },10);
    }

    /**
     * Forces the system area's top margin to 8 dp. setLayoutParams is called only when the margin
     * differs, so repeated calls do not request another layout. Nothing changes if the view is
     * missing or its params carry no margins.
     */
    public void initSystemIcon() {
        mSysLayout = mParent.findViewById(R.id.system_layout);
        if (mSysLayout != null) {
            ViewGroup.LayoutParams layoutParams = mSysLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params.topMargin != (int) ScreenUtils.dipToPx(8)){
                    params.topMargin = (int) ScreenUtils.dipToPx(8);
                    mSysLayout.setLayoutParams(params);
                }
            }
        }
    }

    private void initFlowIcon() {

    }

    /**
     * Needs mBackImg from initBaseComponent. Bit 137438953472L both shows the system area and
     * calls registerListener, which refreshes the clock text even when the receivers are already
     * registered. Bit 16384L chooses immersivePadding or noImmersivePadding.
     */
    public void layoutBaseComponent() {
        if (ComponentsHelper.isEnable(mComponentConfig, 1L)) {
            mBackImg.setVisibility(View.VISIBLE);
        } else {
            mBackImg.setVisibility(View.GONE);
        }

        boolean batteryAndTimeEnable = ComponentsHelper.isEnable(mComponentConfig, 137438953472L);
        if (mSysLayout != null) {
            mSysLayout.setVisibility(batteryAndTimeEnable ? View.VISIBLE : View.GONE);
        }
        if (batteryAndTimeEnable) {
            registerListener();
        }

        if (ComponentsHelper.isEnable(mComponentConfig, 16384L)) {
            immersivePadding();
        } else {
            noImmersivePadding();
        }
    }

    /**
     * After capturing the original margins, and only when CutoutPaddingHelper reports that the
     * back button needs cutout padding, it sets the left and right margins from the recorded left
     * margin plus the status bar height. For example, 10 px plus 60 px gives 70 px. Otherwise the
     * current margins are reapplied unchanged. mContext must be an Activity for the status bar
     * lookup.
     */
    public void immersivePadding() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mComponentLayout.getLayoutParams();
        if (mOriginalLeftMargin < 0) {
            mOriginalLeftMargin = params.leftMargin;
        }
        if (mOriginalRightMargin < 0) {
            mOriginalRightMargin = params.rightMargin;
        }
        if (mOriginalTopMargin < 0) {
            mOriginalTopMargin = params.topMargin;
        }
        if (CutoutPaddingHelper.needsCutoutPadding(mBackImg)) {
            int statusBarHeight = DensityUtils.getStatusBarHeight((Activity) mContext);
            params.leftMargin = mOriginalLeftMargin + statusBarHeight;
            params.rightMargin = mOriginalLeftMargin + statusBarHeight;
        }
        mComponentLayout.setLayoutParams(params);
    }

    /**
     * Used when bit 16384L is clear, with the same capture-then-pad steps as immersivePadding.
     */
    public void noImmersivePadding() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mComponentLayout.getLayoutParams();
        if (mOriginalLeftMargin < 0) {
            mOriginalLeftMargin = params.leftMargin;
        }
        if (mOriginalRightMargin < 0) {
            mOriginalRightMargin = params.rightMargin;
        }
        if (mOriginalTopMargin < 0) {
            mOriginalTopMargin = params.topMargin;
        }
        if (CutoutPaddingHelper.needsCutoutPadding(mBackImg)) {
            int statusBarHeight = DensityUtils.getStatusBarHeight((Activity) mContext);
            params.leftMargin = mOriginalLeftMargin + statusBarHeight;
            params.rightMargin = mOriginalLeftMargin + statusBarHeight;
        }
        mComponentLayout.setLayoutParams(params);
    }

    /**
     * Reads bit 8192L before anything else, so mComponentConfig must already be set. An existing
     * view named "player_top_backgroud" is reused. Otherwise a full-width view of the landscape
     * gradient height is pinned to the parent top and starts hidden until show makes it visible.
     */
    public void initTopComponentBackground() {
        mBackgroundEnable = ComponentsHelper.isEnable(mComponentConfig, 8192L);

        mBackground = ViewUtils2.findViewByName(mParent, "player_top_backgroud");
        if (mBackground != null) {
            return;
        }

        mBackground = new View(mContext);
        int height = PlayerResUtils.getLandscapeGradientHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mParent.addView(mBackground, params);
        mBackground.setBackgroundResource(R.drawable.qylt_video_top_component_bg);
        mBackground.setId(R.id.player_top_backgroud);
        mBackground.setVisibility(View.GONE);
    }

    /**
     * A config that is equal after verification is ignored, so repeating the same config causes no
     * relayout. mBackgroundEnable is not re-read here and keeps its value from initialisation.
     */
    @Override
    public void modifyConfig(long config) {
        long componentConfig = verifyConfig(config);
        if (mComponentConfig == componentConfig) {
            return;
        }
        mComponentConfig = componentConfig;
        layoutBaseComponent();
        reLayoutComponent();
    }

    /**
     * The back press counts only when the bar is fully opaque (alpha 1.0), so taps during a fade
     * in or out are dropped.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            if (this.mComponentLayout.getAlpha() == 1.0f) {
                onBackClick();
            }
        }
    }

    @Override
    public boolean clickBackBtn() {
        return false;
    }

    /**
     * Any config whose type part differs from 720575940379279360L is replaced by
     * LandscapeTopConfigBuilder.DEFAULT. Only the component part of the result is returned and
     * stored.
     */
    private long verifyConfig(long config) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", TAG, ComponentsHelper.debug(config));
        }
        if (ComponentSpec.getType(config) != 720575940379279360L) {
            config = LandscapeTopConfigBuilder.DEFAULT;
        }
        return ComponentSpec.getComponent(config);
    }

    @Override
    public View getLandScapeCountDownView() {
        return null;
    }

    @Override
    public void hideOrShowCountDownTimerView(boolean isShow) {

    }

    /**
     * Reports the lock screen as showing whenever the top layout is not visible.
     */
    @Override
    public boolean isLockScreenViewShowing() {
        return !isShowing();
    }

    @Override
    public void showOrHideView(View view, boolean isShow) {
        super.showOrHideView(view, isShow);
    }

    @Override
    public void updateAudioModeUI(boolean isAudioMode) {
    }

    @Override
    public void showRightPanel(int type, View view) {
        if (mTopPresenter != null) {
            mTopPresenter.showRightPanel(type, view);
        }
    }

    /**
     * Notifies the presenter, then the click listener with a landscape spec built from bit 1L,
     * then drops the receivers. show or onActivityResume registers them again.
     */
    public void onBackClick() {
        if (mTopPresenter != null) {
            mTopPresenter.onBackEvent();
        }
        if (mPlayerComponentClickListener != null) {
            long clickEvent = ComponentSpec.makeLandscapeComponentSpec(1L);
            mPlayerComponentClickListener.onPlayerComponentClicked(clickEvent, null);
        }
        DebugLog.debugFormat(TAG, mHashCode, " onBackClick");
        unregisterListener();
    }

    public String getTitle() {
        String title = "";
        if (mTopPresenter != null) {
            title = mTopPresenter.getTitle();
        }
        return title;
    }

    /**
     * Reads mComponentLayout directly, so it is valid only between initBaseComponent and release.
     */
    @Override
    public boolean isShowing() {
        if (mComponentLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public void setFlowBtnStatus() {
    }

    @Override
    public void onActivityResume() {
        DebugLog.debugFormat(TAG, mHashCode, " onActivityResume");
        checkSafeRegisterListener();
    }

    /**
     * Drops the receivers so none stays registered while the activity is stopped.
     */
    @Override
    public void onActivityStop() {
        DebugLog.debugFormat(TAG, mHashCode, " onActivityStop");
        unregisterListener();
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.mPlayerComponentClickListener = listener;
    }

    @Override
    public void show() {
        show(true);
    }

    /**
     * Sets the back button's top margin to 5 dp in its params, then makes sure the receivers are
     * registered. With animation enabled and showBackground true the bar fades in; otherwise it
     * becomes visible at once. The background follows either way only when mBackgroundEnable is
     * true.
     */
    @Override
    public void show(boolean showBackground) {
        if (mBackImg != null) {
            ViewGroup.LayoutParams layoutParams = mBackImg.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params.topMargin != (int) ScreenUtils.dipToPx(5)) {
                    params.topMargin = (int) ScreenUtils.dipToPx(5);
                }
            }
        }
        checkSafeRegisterListener();
        if (showBackground && isAnimEnabled()) {
            AbstractComponent.fadeInOrOut(mComponentLayout, true);
            if (mBackgroundEnable) {
                AbstractComponent.fadeInOrOut(mBackground, true);
            }
        } else {
            mComponentLayout.setVisibility(View.VISIBLE);
            if (mBackgroundEnable) {
                mBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The clock text is refreshed on every call, but the receivers are created only once because
     * of the early return below.
     */
    public void registerListener() {
        if (mContext == null || mSysLayout == null) {
            return;
        }
        changeDateFormat();
        mSysLayout.timeTxt.setText(mSimpleDateFormat.format(new Date()));

        if (mRegisteredReceiver) {
            return;
        }
        // 注册电池广播
        BatteryStatusListener batteryStatusListener = new BatteryStatusListener() {
            @Override
            public void onBatteryLevelChanged(int percent) {
                DebugLog.debugFormat(TAG, mHashCode, " BatteryChangedReceiver onBatteryLevelChanged percent=", percent);
                dispatchBatteryLevel(LandscapeBaseTopComponent.this, percent);
            }

            @Override
            public void onBatteryStatusChanged(int charging) {
                DebugLog.debugFormat(TAG, mHashCode, " BatteryChangedReceiver onBatteryStatusChanged charging=", charging);
                dispatchBatteryStatus(LandscapeBaseTopComponent.this, charging);
            }
        };
        mBatteryChangedReceiver = new BatteryChangedReceiver();
        mBatteryChangedReceiver.batteryListener = batteryStatusListener;
        // Registering for the sticky ACTION_BATTERY_CHANGED returns the current battery intent, so
        // the bar is filled at once instead of waiting for the next broadcast.
        Intent batteryReceiver = ContextCompat.registerReceiver(mContext, mBatteryChangedReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED);
        if (null != batteryReceiver) {
            int status = batteryReceiver.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int level = batteryReceiver.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryReceiver.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            // The float cast avoids integer division. Level 45 with scale 50 gives 0.9 * 100 = 90,
            // where int division would give 0.
            int percent = (int) (((float) level / scale) * 100);
            DebugLog.infoArgs(TAG, " registerListener-BatteryChangedReceiver", " status :", status, ";  level：" + percent + "%");

            performBatteryChanged(percent);
            performBatteryStatusChanged(status);
        }

        // 注册时间广播接收器
        TimeChangeListener timeChangeListener = new TimeChangeListener() {
            @Override
            public void onTimeChanged() {
                DebugLog.debugFormat(TAG, mHashCode, " TimeChangeReceiver onTimeChanged");
                mSysLayout.timeTxt.setText(mSimpleDateFormat.format(new Date()));
            }

            @Override
            public void onTimeFormatChanged() {
                DebugLog.debugFormat(TAG, mHashCode, " TimeChangeReceiver onTimeFormatChanged");
                refreshDateFormat(LandscapeBaseTopComponent.this);
                onTimeChanged();
            }
        };
        mTimeChangeReceiver = new TimeChangeReceiver();
        mTimeChangeReceiver.timeListener = timeChangeListener;
        IntentFilter timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        ContextCompat.registerReceiver(mContext, mTimeChangeReceiver, timeIntentFilter, ContextCompat.RECEIVER_EXPORTED);

        // Set only after both receivers are registered, which makes unregisterListener attempt
        // both.
        mRegisteredReceiver = true;
        DebugLog.debugFormat(TAG, mHashCode, " registerListener registeredReceiver= " + mRegisteredReceiver);
    }

    private void performBatteryChanged(int percent) {
        mCurBatteryPercent = percent;
        mSysLayout.batteryBar.setProgress(percent);
    }

    /**
     * Charging is shown only when the status equals BATTERY_STATUS_CHARGING and the presenter is
     * not in bullet time mode. Full, discharging or unknown status shows as not charging.
     */
    private void performBatteryStatusChanged(int status) {
        boolean charging;
        if (null != mTopPresenter && mTopPresenter.isInBulletTimeMode()) {
            charging = false;
        } else {
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        }
        mSysLayout.batteryBar.setCharging(charging);
    }

    /**
     * Receivers are dropped before mContext is cleared because unregistering goes through that
     * context. The bar is then detached from its parent and this component is not meant to be used
     * again.
     */
    @Override
    public void release() {
        unregisterListener();
        mContext = null;
        mTopPresenter = null;
        mComponentConfig = 0;
        if (mComponentLayout != null) {
            ViewGroup parent = (ViewGroup) mComponentLayout.getParent();
            if (parent != null) {
                parent.removeView(mComponentLayout);
            }
            mComponentLayout = null;
        }
    }

    public void releaseWidget() {

    }

    public String getWatchNumText() {
        return "";
    }

    @Override
    public void showOrHideLockedView(boolean isShow) {

    }

    /**
     * Returns at once when nothing is registered, so calling it twice, or before registration,
     * does nothing. Each receiver is unregistered only if it was created.
     */
    private void unregisterListener() {
        if (false == mRegisteredReceiver) {
            return;
        }

        if (mBatteryChangedReceiver != null) {
            mContext.unregisterReceiver(mBatteryChangedReceiver);
        }
        if (mTimeChangeReceiver != null) {
            mContext.unregisterReceiver(mTimeChangeReceiver);
        }
        mRegisteredReceiver = false;
        DebugLog.debugFormat(TAG, mHashCode, " unregisterListener registeredReceiver= ", mRegisteredReceiver);
    }

    @Override
    public void hide() {
        hide(true);
    }

    /**
     * Mirrors show: a fade when animation applies, otherwise immediate GONE. The background
     * changes only when mBackgroundEnable is true.
     */
    @Override
    public void hide(boolean hideBackground) {
        if (hideBackground && isAnimEnabled()) {
            AbstractComponent.fadeInOrOut(mComponentLayout, false);
            if (mBackgroundEnable) {
                AbstractComponent.fadeInOrOut(mBackground, false);
            }
        } else {
            if (mComponentLayout != null) {
                mComponentLayout.setVisibility(View.GONE);
            }
            if (mBackgroundEnable) {
                mBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a spec of this component's type whose component part equals 33554432L triggers
     * onDolbyStateChanged. Every other spec is ignored.
     */
    @Override
    public void updateComponentText(long newConfig) {
        if (ComponentSpec.getType(newConfig) == 720575940379279360L) {
            if (ComponentSpec.getComponent(newConfig) == 33554432L) {
                onDolbyStateChanged();
            }
        }
        return;
    }

    @Override
    public ILandscapeTopPresenter getPresenter() {
        return mTopPresenter;
    }

    /**
     * Keeps a typed copy of the presenter besides the one stored by the base class, and the other
     * methods read that copy.
     */
    @Override
    public void setPresenter(@NonNull ILandscapeTopPresenter presenter) {
        super.setPresenter(presenter);
        mTopPresenter = presenter;
    }

    @Override
    public void processCutPictureButton() {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void enableOrDisableScreamNightTitle(boolean enable) {
    }

    @Override
    public void setScreamNightTitle(String title) {
    }

    @Override
    public void enableOrDisableScreamNightMultiViewBtn(boolean enable) {
    }

    @Override
    public void setScreamNightBtnDrawable(String url) {
    }

    public void updateComponentStatus(){}

    @Override
    public void updateUnLockCountDownTimerText(String text) {
    }

    /**
     * 显示 解锁会员的提示信息
     */
    @Override
    public void showUnLockVipTips(String tip, long alumId) {

    }

    @Override
    public void updateDolbyChangeProgress(int process) {

    }

    @Override
    public void checkViewPointStatus() {

    }

    /**
     * Clears the presenter's view point data when the video changes, and does nothing without a
     * presenter.
     */
    @Override
    public void updateViewPointOnVideoChange() {
        if (mTopPresenter != null) {
            mTopPresenter.clearViewPointData();
        }
    }

    /**
     * Runs the flow button hook first, then replays the Dolby state when mIsDolbyChanging is set.
     */
    @Override
    public void onMovieStart() {
        setFlowBtnStatus();
        if (mIsDolbyChanging) {
            onDolbyStateChanged();
        }
    }

    /**
     * Static accessors let the anonymous listeners in registerListener and other callers reach
     * this instance's private state.
     */
    public static int getHashCode(LandscapeBaseTopComponent baseTopComponent) {
        return baseTopComponent.mHashCode;
    }

    public static SimpleDateFormat getDateFormat(LandscapeBaseTopComponent baseTopComponent) {
        return baseTopComponent.mSimpleDateFormat;
    }

    public static void refreshDateFormat(LandscapeBaseTopComponent baseTopComponent) {
        baseTopComponent.changeDateFormat();
    }

    /**
     * Forwards to performBatteryChanged, which updates mCurBatteryPercent and the battery bar.
     */
    public static void dispatchBatteryLevel(LandscapeBaseTopComponent baseTopComponent, int percent) {
        baseTopComponent.performBatteryChanged(percent);
    }

    /**
     * Forwards a BatteryManager status to performBatteryStatusChanged, which turns it into the
     * charging flag.
     */
    public static void dispatchBatteryStatus(LandscapeBaseTopComponent baseTopComponent, int charging) {
        baseTopComponent.performBatteryStatusChanged(charging);
    }

}
