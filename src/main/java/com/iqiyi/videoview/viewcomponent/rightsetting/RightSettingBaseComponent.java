/*
 * Builds and drives a right-side settings panel for the video player. initComponent normalizes a
 * component bitmask and inflates the panel layout, replacing any panel root already in the parent.
 * It then wires the click and seek listeners and shows or hides the fixed rows by bit. showView
 * rebuilds the top grid of function items from a priority list chosen by mConfig.videoWidth,
 * refreshes the size, skip and brightness controls from the PanelPresenter, and attaches the root
 * to the parent. Clicks go to the presenter first and are then reported to an optional
 * IPlayerComponentClickListener as a component spec plus a payload; setPresenter must be called
 * before showView, since the refresh steps use the presenter without a null check.
 */
package com.iqiyi.videoview.viewcomponent.rightsetting;

import app.math.DataChecks;

import android.content.Context;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.OptionMoreConfigBuilder;
import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.statistics.PingbackHelper2;

import player.ViewUtils2;
import player.params.PlayerParams;
import player.rightpanel.PanelPresenter;

import app.player3.PlayerStatusHolder;

/**
 * Acts both as the view click listener for the fixed rows and as the grid adapter's item callback;
 * initBaseComponent hands this instance to the adapter through its component field.
 */
public class RightSettingBaseComponent implements View.OnClickListener, RightSettingAdapter.ItemClickCallback {
    private static final String TAG = "RightSettingBaseComponent";
    private static final String BLOCK = "AudioShow";
    private static final int WIDTH_CUTOUT = 350;
    private static final int WIDTH_DEFAULT = 320;
    /**
     * Maximum of the brightness SeekBar, so progress 0..100 maps to a brightness of 0.0..1.0 in
     * changePlayBrightness and back in updateBrightSeekbar.
     */
    private static final int MAX_SCREEN_BRIGHTNESS = 100;

    /**
     * Keys into the SparseArray payload that handleAudioClick sends with the audio component spec.
     */
    public static final int KEY_AUDIO_ONLINE = 0;
    public static final int KEY_AUDIO_SUPPORT = 1;
    public static final int KEY_AUDIO_SWITCH = 2;

    protected Context mContext;
    protected ViewGroup mParentLayout;
    protected ConstraintLayout mRootView;
    protected ScrollView mScrollView;

    protected RecyclerView mGridRecyclerView;
    protected GridLayoutManager mGridLayoutManager;
    protected RightSettingAdapter mGridAdapter;
    /**
     * Span count for the grid layout manager when it is created; setColumnNum can change the span
     * afterwards.
     */
    protected int DEFAULT_TOP_GRID_COLUMN = 5;
    protected long lastTick = 0;

    protected View mSplitLine;
    protected View mPlayerSizeLayout;
    protected TextView mPlayerSizeFull;
    private TextView mPlayerSizeFullIcon;

    private TextView autoskipicon;
    protected ViewGroup mAutoScreenLayout;
    protected View mAutoSkipLayout;
    private TextView mAutoSkipSlideButton;
    protected RelativeLayout mBrightChangeLayout;
    protected SeekBar mBrightSeekbar;

    private View mZoomAILayout;
    private TextView mZoomAIButton;

    protected View mCloseIcon;
    protected TextView mTitle;

    /**
     * Order in which resetFunction asks generFunctionItem to build items, which is also their
     * order in the grid.
     */
    protected int[] mFunctionPriority;

    protected IPlayerComponentClickListener mComponentClickListener;
    private PanelPresenter mPresenter;
    /**
     * Normalized bitmask from verifyConfig; every isEnable check in this class tests a bit of this
     * value.
     */
    private long mComponentConfig;
    /**
     * Created lazily by checkDataList; setDataList may replace it with a caller's list, which is
     * then shared by reference with the adapter.
     */
    private List<RightSettingItem> mFunctionDataList;
    private boolean isImmersive = false;

    /**
     * Same object as the danmaku switch entry added to the list by the most recent
     * generFunctionItem(DANMU_SWITCH) call.
     */
    protected RightSettingItem mDanmakuItem;

    protected PlayerStatusHolder mConfig;

    /**
     * Item view types, stored in RightSettingItem.viewType and matched in onItemClick; they must
     * stay positive because onItemClick and removeFunctionItemType ignore types of zero or less.
     */
    protected static final int VR = 1;
    protected static final int CAST = 2;
    protected static final int AUDIO = 3;
    protected static final int PIP = 4;
    protected static final int DANMU_SWITCH = 5;
    protected static final int DANMU_SETTING = 6;
    protected static final int SPEED = 7;
    protected static final int RATE = 8;
    protected static final int DOWNLOAD = 9;
    protected static final int FAVOR = 10;
    protected static final int SHARE = 11;
    protected static final int COLOR_ENHANCE = 12;

    protected View mLowPowerLayout;
    protected TextView mLowPowerTv;
    protected TextView mLowPowerSubTv;
    protected TextView mLowPowerButton;

    /**
     * Only drags made by the user change brightness; setProgress in updateBrightSeekbar reports
     * fromUser as false, so refreshing the bar never writes brightness back.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress at touch start, kept so the end of the drag can report its direction.
        int lastProgress;
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                changePlayBrightness(progress);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            lastProgress = seekBar.getProgress();
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // For example, a drag from 40 to 55 reports true, and releasing at the starting value
            // reports false.
            boolean isAdd = seekBar.getProgress() > lastProgress;
            onBrightStopTrackingTouch(isAdd);
            lastProgress = seekBar.getProgress();
        }
    };

    /**
     * Only stores its arguments; no views exist until initComponent runs.
     */
    public RightSettingBaseComponent(Context context, ViewGroup parentLayout, PlayerStatusHolder config) {
        this.mContext = context;
        this.mParentLayout = parentLayout;
        this.mConfig = config;

    }

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.player_right_area_setting;
    }

    /**
     * Used by attachRootView as the root's layout width, as getHeight is used for its height.
     */
    public int getWidth() {
        return mConfig.videoHeight;
    }

    public int getHeight() {
        return mConfig.orientation;
    }

    public View getContentView() {
        return mRootView;
    }

    public View getRecyclerView() {
        return mGridRecyclerView;
    }

    public View getScrollView() {
        return mScrollView;
    }

    public void updateConfig(PlayerStatusHolder config) {
        this.mConfig = config;
    }

    /**
     * The config is verified and stored before initBaseComponent because layoutBaseComponent reads
     * mComponentConfig to choose row visibility; subclass setup and relayout then run on the
     * finished base views.
     */
    public void initComponent(long components) {
        components = verifyConfig(components);
        mComponentConfig = components;
        initBaseComponent();
        initCustomComponent();

        relayoutComponent();
    }

    /**
     * Subclass hook that runs after the base views and listeners exist.
     */
    public void initCustomComponent() {
    }


    public void initBaseComponent() {
        // A panel root left in the parent by an earlier initComponent is removed, so repeated
        // initialization doesn't stack two panels.
        View rootView = mParentLayout.findViewById(R.id.rightSetting_root);
        mRootView = (ConstraintLayout) rootView;
        DebugLog.infoFormat(TAG, "initBaseComponent. mRootView: ", mRootView, "");
        if (mRootView != null) {
            mParentLayout.removeView(mRootView);
        }
        // Inflates without attaching, so the new root joins the parent only in attachRootView
        // during showView.
        LayoutInflater inflater = LayoutInflater.from(PlayerParams.getOriginalContext(mContext));
        mRootView = (ConstraintLayout) inflater.inflate(getLayoutResId(), mParentLayout, false);
        mScrollView = mRootView.findViewById(R.id.rightSetting);
        mGridRecyclerView = mRootView.findViewById(R.id.top_grid);
        mGridLayoutManager = new GridLayoutManager(mContext, DEFAULT_TOP_GRID_COLUMN);
        mGridRecyclerView.setLayoutManager(mGridLayoutManager);
        mGridAdapter = new RightSettingAdapter();
        mGridRecyclerView.setAdapter(mGridAdapter);
        mSplitLine = mRootView.findViewById(R.id.divider_line);

        mPlayerSizeLayout = mRootView.findViewById(R.id.fullscreen_layout);
        mPlayerSizeFull = (TextView) mRootView.findViewById(R.id.fullscreen_button);
        mPlayerSizeFullIcon = (TextView) mRootView.findViewById(R.id.fullscreen_icon);

        autoskipicon = (TextView) mRootView.findViewById(R.id.autoskipicon);
        mAutoScreenLayout = (ViewGroup) mRootView.findViewById(R.id.auto_screen_layout);
        mAutoSkipLayout = mRootView.findViewById(R.id.auto_skip_layout);
        mAutoSkipSlideButton = (TextView) mRootView.findViewById(R.id.autoskipbutton);
        mBrightChangeLayout = (RelativeLayout) mRootView.findViewById(R.id.brightness_setting_layout);
        mBrightSeekbar = (SeekBar) mRootView.findViewById(R.id.bright_seekbar);

        mZoomAILayout = (View) mRootView.findViewById(R.id.zoomAILayout);
        mZoomAIButton = (TextView) mRootView.findViewById(R.id.zoomAIButton);

        //init listener

        mPlayerSizeFull.setOnClickListener(this);
        mAutoSkipSlideButton.setOnClickListener(this);
        mGridAdapter.component = this;
        mZoomAIButton.setOnClickListener(this);

        mCloseIcon = mRootView.findViewById(R.id.qylt_close_iv);
        mCloseIcon.setOnClickListener(this);

        // The listener is set after the maximum, so progress values from later refreshes already
        // use the 0..100 range.
        mBrightSeekbar.setMax(MAX_SCREEN_BRIGHTNESS);
        mBrightSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        layoutBaseComponent();
    }

    private void layoutBaseComponent() {
        // Hidden when videoWidth is 1, the same flag that makes resetFunction pick the
        // danmaku-first priority list.
        mAutoScreenLayout.setVisibility(mConfig.videoWidth == 1 ? View.GONE : View.VISIBLE);
        boolean hasSizeLayout = ComponentsHelper.isEnable(mComponentConfig, 2L) ;
        mPlayerSizeLayout.setVisibility( hasSizeLayout? View.VISIBLE: View.GONE);
        boolean hasSkipTitleAndTrailer = ComponentsHelper.isEnable(mComponentConfig, 4L);
        mAutoSkipLayout.setVisibility(hasSkipTitleAndTrailer ? View.VISIBLE : View.GONE);
        // When neither the size row nor the skip row is enabled the whole group is hidden,
        // whatever videoWidth is, so no empty container shows.
        if (!hasSizeLayout && !hasSkipTitleAndTrailer) {
            mAutoScreenLayout.setVisibility(View.GONE);
        }
        boolean hasSetBrightness = ComponentsHelper.isEnable(mComponentConfig, 8L);
        mBrightChangeLayout.setVisibility(hasSetBrightness ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclass hook, called last in initComponent.
     */
    public void relayoutComponent() {

    }

    /**
     * The grid is rebuilt and the controls refreshed before attachRootView, so the root is added
     * to the parent already up to date; each call detaches and re-adds it.
     */
    public void showView() {
        updateTopFunction();
        updateSizeView();
        updateSkipSlide();
        updateBrightSeekbar();
        attachRootView();
    }

    /**
     * Delegates to the presenter's showPanel when a presenter is set; the root view stays attached
     * here.
     */
    public void hideView() {
        if (mPresenter != null) {
            mPresenter.showPanel();
        }
    }

    /**
     * When the type part of the value doesn't equal the spec type constant,
     * OptionMoreConfigBuilder.DEFAULT is used instead; in both cases ComponentSpec.getComponent
     * extracts the component bits that mComponentConfig stores.
     */
    private long verifyConfig(long component) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", TAG, ComponentsHelper.debug(component));
        }
        return ComponentSpec.getComponent(ComponentSpec.getType(component)  != 144115188075855872L ? OptionMoreConfigBuilder.DEFAULT : component);
    }

    /**
     * Null items are ignored; the position must lie in 0..size or the ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addFunctionItem(int position, RightSettingItem item) {
        if (item == null) {
            return;
        }
        checkDataList();
        mFunctionDataList.add(position, item);
    }

    public void addFunctionItem(RightSettingItem item) {
        if (item == null) {
            return;
        }
        checkDataList();
        mFunctionDataList.add(item);
    }

    public boolean isEnable(long code) {
        return ComponentsHelper.isEnable(mComponentConfig, code);
    }

    /**
     * Returns 0 before any list exists rather than creating one.
     */
    public int getFunctionSize(){
        if (mFunctionDataList == null) return 0;
        return mFunctionDataList.size();
    }
    /**
     * Removes only the first item whose viewType matches; for example, with [CAST, AUDIO, CAST]
     * and type 2 only index 0 goes. Types of zero or less are ignored, and an absent type changes
     * nothing.
     */
    public void removeFunctionItemType(int type) {
        if (type > 0) {
            checkDataList();
            int position = -1;
            for (int i = 0 ; i < mFunctionDataList.size(); i++) {
                if (type == mFunctionDataList.get(i).viewType) {
                    position = i;
                    break;
                }
            }

            if (position > -1) {
                removeFunctionItemByPosition(position);
            }
        }
    }

    /**
     * The position must be a valid index; ArrayList.remove throws otherwise.
     */
    public void removeFunctionItemByPosition(int position) {
        checkDataList();
        mFunctionDataList.remove(position);
    }

    /**
     * Subclass hook that updateTopFunction calls after resetFunction, so overrides can add or
     * remove entries on the freshly built list.
     */
    public void setCustomFunctionData() {

    }

    /**
     * videoWidth 1 selects seven types, otherwise four; each is passed in order to
     * generFunctionItem, which appends to mFunctionDataList directly for most types, so the list
     * must already exist, as updateTopFunction ensures through resetDataList.
     */
    public void resetFunction() {
        if (mConfig.videoWidth == 1) {
            mFunctionPriority = new int[]{DANMU_SWITCH, DANMU_SETTING, SPEED, RATE, CAST, AUDIO, PIP};
        } else {
            mFunctionPriority = new int[]{VR, CAST, AUDIO, PIP};
        }
        for (int i = 0; i < mFunctionPriority.length; i++) {
            generFunctionItem(mFunctionPriority[i]);
        }
    }

    /**
     * Ignores zero or negative counts and calls made before initBaseComponent creates the layout
     * manager.
     */
    public void setColumnNum(int number) {
        if (number > 0 && mGridLayoutManager != null) {
            mGridLayoutManager.setSpanCount(number);
        }
    }

    /**
     * Each case adds an item only when its component bit is set, plus any presenter condition;
     * types without a case add nothing. Apart from DANMU_SWITCH, which goes through
     * addFunctionItem, cases call mFunctionDataList.add directly and need an existing list.
     */
    public void generFunctionItem(int viewType) {
        if (mPresenter == null) return;
        switch (viewType) {
            case VR:
                mPresenter.isSupportPanel();
                break;
            case CAST:
                // Built only with bit 64 set and outside audio mode; a show pingback is sent each
                // time the item is built, meaning on every showView.
                if (isEnable(64L) && !mPresenter.isAudioMode()) {
                    RightSettingItem castItem = new RightSettingItem(CAST);
                    castItem.backgroundRes = R.drawable.player_panel_cast_normal_selector;
                    castItem.title = getString(R.string.player_setting_cast_text);
                    mFunctionDataList.add(castItem);
                    PingbackHelper2.sendUpgradeShowSimple(PingbackHelper2.getPlayTypeName(mPresenter.getPlayViewportMode()), "cast_button");
                }
                break;
            case AUDIO:
                // Built when bit 128 is set, with the not-supported drawable, the invalid text
                // color and no corner; selected mirrors the presenter's current audio mode.
                if (isEnable(128L)) {
                    RightSettingItem audioItem = new RightSettingItem(AUDIO);
                    mPresenter.isSupportAudioMode();
                    audioItem.backgroundRes = R.drawable.player_panel_audio_not_support;
                    audioItem.textColor = ContextCompat
                            .getColor(mContext, R.color.player_panel_invalid_text_color);
                    audioItem.showCorner = false;
                    PingbackHelper2.sendUpgradeShowSimple(PingbackHelper2.getPlayTypeName(mPresenter.getPlayViewportMode()), "not_audio_mode");
                    boolean audioMode = mPresenter.isAudioMode();
                    audioItem.selected = audioMode;
                    audioItem.title = getString(R.string.player_setting_audio_text);
                    mFunctionDataList.add(audioItem);

                    PingbackHelper2.sendUpgradeShow(BLOCK, null);
                }
                break;
            case PIP:
                if (isEnable(32L)) {
                    RightSettingItem pipItem = new RightSettingItem(PIP);
                    pipItem.backgroundRes = R.drawable.player_panel_switch_pip_selector;
                    pipItem.title = getString(R.string.player_setting_pip_text);
                    mFunctionDataList.add(pipItem);
                }
                break;
            case DANMU_SWITCH:
                if (mPresenter.isEnableDanmakuModule() && isEnable(8192L)) {
                    // The title and selected state follow the user's danmaku choice, so the
                    // switch's look is rebuilt from the presenter on every showView.
                    mDanmakuItem = new RightSettingItem(DANMU_SWITCH);
                    mDanmakuItem.backgroundRes = R.drawable.player_danmaku_selecrtor;
                    boolean isUserOpenDanmaku = mPresenter.isUserOpenDanmaku();
                    mDanmakuItem.title = getString(isUserOpenDanmaku ? R.string.player_setting_danmaku_text_open
                            : R.string.player_setting_danmaku_text_close);
                    mDanmakuItem.selected = isUserOpenDanmaku;
                    addFunctionItem(mDanmakuItem);
                }
                break;
            case DANMU_SETTING:
                if (mPresenter.isEnableDanmakuModule()&& isEnable(16384L)) {
                    RightSettingItem danmuItem = new RightSettingItem(DANMU_SETTING);
                    danmuItem.backgroundRes = R.drawable.player_danmaku_setting_new;
                    danmuItem.title = getString(R.string.player_setting_danmaku_setting_text);
                    boolean isUserOpenDanmaku = mPresenter.isUserOpenDanmaku();
                    // Inverse of the switch: the settings item is selected and shows the invalid
                    // text color while danmaku is off.
                    danmuItem.selected = !isUserOpenDanmaku;
                    danmuItem.textColor = ContextCompat.getColor(mContext,isUserOpenDanmaku? R.color.player_setting_top_grid_txt_valid: R.color.player_panel_invalid_text_color);
                    mFunctionDataList.add(danmuItem);
                }
                break;
            case SPEED:
                if (isEnable(32768L)) {
                    RightSettingItem item = new RightSettingItem(SPEED);
                    item.title = getString(R.string.player_setting_speed_text);
                    // The speed is read in hundredths; for example, a value of 150 gives 1.5 and
                    // the text "1.5X".
                    item.iconText = mPresenter.getCurrentSpeed() * 1.0f/100 +"X";
                    mFunctionDataList.add(item);
                }
                break;
            case RATE:
                if (isEnable(65536L)) {
                    RightSettingItem item = new RightSettingItem(RATE);
                    item.title = getString(R.string.player_setting_rate_text);
                    item.iconText = mPresenter.getRateDesc();
                    mFunctionDataList.add(item);
                }
                break;
        }
    }

    @Override
    public void onItemClick(RightSettingItem item) {
        // Dispatches on viewType; non-positive types and types without a handler are ignored.
        if (item.viewType > 0) {
            if (item.viewType == VR) {
                handleVRClick(item);
            } else if (item.viewType == CAST) {
                handleCastClick();
            } else if (item.viewType == AUDIO) {
                handleAudioClick(item);
            } else if (item.viewType == PIP) {
                handlePipClick();
            } else if (item.viewType == SPEED) {
                handleSpeedClick();
            } else if (item.viewType == RATE) {
                handleRateClick();
            } else if (item.viewType == DANMU_SWITCH) {
                handleDanmuSwitchClick(item);
            } else if (item.viewType == DANMU_SETTING) {
                handleDanmuSettingClick();
            }
        }
    }

    private String getString(int id) {
        return mContext.getResources().getString(id);
    }


    /**
     * Null or empty lists are ignored, as is any call made before initBaseComponent creates the
     * adapter. The given list is stored and shared with the adapter by reference, so later add and
     * remove calls change the caller's list, and the next updateTopFunction clears it.
     */
    public void setDataList(List<RightSettingItem> dataList) {
        if (!DataChecks.isCollectionEmpty(dataList) && mGridAdapter != null) {
            mFunctionDataList = dataList;
            mGridAdapter.items = mFunctionDataList;
        }
    }

    public final void setPresenter(PanelPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Like the other handlers, the presenter acts first; the listener then gets a spec from the
     * same type constant and the item bit that gated the item in generFunctionItem.
     */
    public void handleSpeedClick() {
        mPresenter.showSubtitlePanel();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    32768L);
            mComponentClickListener.onPlayerComponentClicked(spec, null);
        }
    }

    public void handleRateClick() {
        mPresenter.showQualityPanel();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    65536L);
            mComponentClickListener.onPlayerComponentClicked(spec, null);
        }
    }

    /**
     * Sends the toggled value; the item's own selected flag is left as it was.
     */
    private void handleVRClick(RightSettingItem item) {
        boolean selected = !item.selected;
        mPresenter.hideSettingPanel();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                                                        16L);
            mComponentClickListener.onPlayerComponentClicked(spec, selected);
        }
    }

    /**
     * Reports to the listener before the presenter; this handler checks the presenter for null,
     * unlike the others.
     */
    private void handleCastClick() {
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L, 64L);
            mComponentClickListener.onPlayerComponentClicked(spec, null);
        }

        if (mPresenter != null) {
            mPresenter.showPanel();
        }
    }

    /**
     * The payload carries the online flag, FALSE in the support slot, and the toggled switch
     * state, keyed by the KEY_AUDIO_* constants.
     */
    private void handleAudioClick(RightSettingItem item) {
        boolean selected = !item.selected;
        mPresenter.checkAudioModeSupport();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                                                        128L);
            SparseArray<Boolean> array = new SparseArray<>();
            array.put(KEY_AUDIO_ONLINE, PlayerInfoUtils.isOnlineVideo(mPresenter.getPlayerInfo()));
            mPresenter.isSupportAudioMode();
            array.put(KEY_AUDIO_SUPPORT, Boolean.FALSE);
            array.put(KEY_AUDIO_SWITCH, selected);
            mComponentClickListener.onPlayerComponentClicked(spec, array);
        }
    }

    public void handlePipClick() {
        mPresenter.handlePipClick();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                                                        32L);
            mComponentClickListener.onPlayerComponentClicked(spec, null);
        }
    }

    /**
     * Danmaku is set to the inverse of the item's selected flag; the item isn't updated here, and
     * the next showView rebuilds it from the presenter.
     */
    private void handleDanmuSwitchClick(RightSettingItem item) {
        boolean selected = !item.selected;
        mPresenter.setDanmakuEnabled(selected);

        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    8192L);
            mComponentClickListener.onPlayerComponentClicked(spec, selected);
        }
    }

    private void handleDanmuSettingClick() {
        mPresenter.showSpeedPanel();

        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    16384L);
            mComponentClickListener.onPlayerComponentClicked(spec, null);
        }
    }


    /**
     * Dismisses the panel first, then reports a landscape spec with the requested orientation as
     * payload.
     */
    public void handleFullScreen(boolean isLandscape) {
        mPresenter.dismissPanel();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeLandscapeComponentSpec(4503599627370496L);
            mComponentClickListener.onPlayerComponentClicked(spec, isLandscape);
        }
    }

    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.mComponentClickListener = listener;
    }

    /**
     * Any current parent is dropped first, because ViewGroup.addView throws IllegalStateException
     * for a view that already has one; the size comes from getWidth and getHeight.
     */
    private void attachRootView() {
        ViewGroup container = (ViewGroup) mRootView.getParent();
        if (container != null) {
            container.removeView(mRootView);
        }
        if (mParentLayout != null) {
            ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
            mParentLayout.addView(mRootView, rootParams);
        }
    }

    /**
     * Tests bit 2048 of the stored config; no grid item is built for it in this class.
     */
    public boolean isEnableDownload() {
        return ComponentsHelper.isEnable(mComponentConfig, 2048L);
    }

    private void checkDataList() {
        if (mFunctionDataList == null) {
            mFunctionDataList = new ArrayList<>();
        }
    }

    /**
     * Needs the bit, a presenter and the presenter's enableShowPip; with no presenter it returns
     * false.
     */
    public boolean isEnablePip() {
        return ComponentsHelper.isEnable(mComponentConfig, 32L) && mPresenter != null && mPresenter.enableShowPip();
    }

    /**
     * The fixed rows are matched by view reference; the close icon is matched by id.
     */
    @Override
    public void onClick(View v) {
        if (v == mPlayerSizeFull) {
            boolean selected = !mPlayerSizeFull.isSelected();
            // updateSizeView marks the button selected when size is 3, so a click while at 3 asks
            // for 0, and from any other size asks for 3.
            changePlaySize(selected ? 3 : 0);
        } else if (v == mAutoSkipSlideButton) {
            boolean selected = !mAutoSkipSlideButton.isSelected();
            skipSlide(selected);
        } else if (v == mZoomAIButton) {
            onZoomAIClick();
        } else if (v.getId() == R.id.qylt_close_iv) {
            if (mPresenter != null) {
                mPresenter.showPanel();
            }
        }
    }

    /**
     * Sets the label first, then selects the button only when the presenter's play size equals 3.
     */
    public void updateSizeView() {
        initSizeSwitchText();
        int currentSize = mPresenter.getPlaySize();
        mPlayerSizeFull.setSelected(currentSize == 3);
    }

    private void initSizeSwitchText() {
        if (mPresenter.isLockedState()) {
            mPlayerSizeFullIcon.setText(mContext.getResources().getString(R.string.player_size_ai_fullscreen));
            // A pingback is sent on each refresh while locked, not only on a click.
            mPresenter.sendAiSubtitlePingback();
        } else {
            mPlayerSizeFullIcon.setText(mContext.getResources().getString(R.string.player_setting_full_size));
        }
    }

    /**
     * Re-reads the size from the presenter after changing it, so the button shows the size
     * actually applied.
     */
    private void changePlaySize(int align) {
        mPresenter.changePlaySize(align);
        updateSizeView();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    2L);
            mComponentClickListener.onPlayerComponentClicked(spec, align);
        }
    }

    private void skipSlide(boolean selected) {
        mPresenter.setSkipSlide(selected);
        updateSkipSlide();
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L,
                    4L);
            mComponentClickListener.onPlayerComponentClicked(spec, selected);
        }
    }

    /**
     * Mirrors the presenter's state onto the button and stores "1" or "0" under
     * KEY_SETTING_VIDEO_SKIP on every refresh, including each showView.
     */
    private void updateSkipSlide() {
        boolean selected = mPresenter.isAutoSkipTitleAndTrailer2();
        mAutoSkipSlideButton.setSelected(selected);

        SharedPrefsHelper
                .putString(mContext, "KEY_SETTING_VIDEO_SKIP", selected ? "1" : "0", true);
    }

    private void initZoomAI() {
        if (ComponentsHelper.isEnable(mComponentConfig, 512L)) {
            mPresenter.saveZoomAiSwitch();
        }
        mZoomAILayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the button locally and passes the new state to the presenter's showSubPanel.
     */
    private void onZoomAIClick() {
        boolean selected = !mZoomAIButton.isSelected();
        mZoomAIButton.setSelected(selected);
        mPresenter.showSubPanel(selected);
    }

    /**
     * A negative value from the presenter falls back to the system brightness on a 0..255 scale;
     * for example, 153 gives 0.6 and progress 60. If that read fails the negative value is kept,
     * and the SeekBar clamps the resulting progress to its minimum.
     */
    private void updateBrightSeekbar() {
        float brightness = mPresenter.getScreenBrightness();
        if (brightness < 0) {
            try {
                brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)
                                / 255f;
            } catch (Exception e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }

        mBrightSeekbar.setProgress((int) (brightness * 100));
    }

    /**
     * Negative progress is clamped to 0, and the bar's maximum of 100 bounds the top; for example,
     * 60 becomes 0.6.
     */
    private void changePlayBrightness(int persentage) {
        Integer clamped = persentage < 0 ? 0 : persentage;
        float brightness = NumberUtils.toFloat(clamped, 0.0f) / 100;
        mPresenter.setScreenBrightness(brightness);
    }

    /**
     * Reports only the drag direction, not the brightness value.
     */
    private void onBrightStopTrackingTouch(boolean increase) {
        if (mComponentClickListener != null) {
            long spec = ComponentSpec.makeComponentSpec(144115188075855872L, 8L);
            mComponentClickListener.onPlayerComponentClicked(spec, increase);
        }
    }

    /**
     * The list is cleared, refilled from the priority list and passed through the subclass hook;
     * when it ends up empty the adapter's items aren't reassigned and the divider is hidden.
     */
    private void updateTopFunction() {
        resetDataList();

        resetFunction();
        setCustomFunctionData();

        if (mFunctionDataList.size() == 0) {
            showOrHiddenSplitLine(false);
        } else {
            mGridAdapter.items = mFunctionDataList;
            showOrHiddenSplitLine(true);
        }
    }

    private void showOrHiddenSplitLine(boolean show) {
        if (show) {
            ViewUtils2.show(mSplitLine);
        } else {
            ViewUtils2.hide(mSplitLine);
        }
    }
    /**
     * Clears the existing list object rather than replacing it, so an adapter holding the same
     * reference sees the change.
     */
    private void resetDataList() {
        checkDataList();
        mFunctionDataList.clear();
    }
}
