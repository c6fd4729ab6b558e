/*
 * Sends a share request either straight to one platform or through a share panel dialog. share()
 * reads the ShareBean. With a platform set, it checks that the target app or the share plugin is
 * present and calls sharePlatform(); with none, it builds the SharePanel's views and dialog once
 * and then shows the dialog. sharePlatform() creates a handler for the channel, hands it the bean
 * and asks shouldCloseAfterShare() whether the panel activity should finish. shareByChannel()
 * handles a channel picked in the panel: it needs a network connection, shares, and then fires the
 * one-shot callbacks stored on ShareResultTransfer.instance. State is shared through static fields
 * on ShareHelper, that transfer singleton and the busy flags here.
 */
package app.share.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.lite.DispatchClickListener;
import app.share.SharePlatformsHelper;
import app.share.SharePluginHelper;
import app.share.ShareUtils;
import share.stats.ShareStatsRecorder;
import app.share.toast.ShareToast;
import share.flags.ShareFlags;
import app.share.ui.PopupDismissListener;
import app.share.ui.PopupItemClickListener;
import app.share.ui.PopupKeyListener;
import app.share.ui.PullDownListener;
import app.share.ui.SharePanel;
import app.share.ui.ShareItemClickListener;
import app.share.ui.ShareItemSelectListener;
import app.share.ui.ToastClickListener;
import app.share.ui2.CustomizedShareAdapter;
import app.share.ui2.ShareAdapter;
import app.belnevia.BelneViaAnimator;
import app.belnevia.ChainInitTask;
import app.webcontainer.ClassRegistry;
import app.math.DataChecks;
import app.privacy.DeviceIdentity;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import share.log.ShareLog;
import share.platform.AbsSharePlatform;
import org.velreren.net.NetLog;
import share.platform.ShareReportChannel;
import share.platform.ShortcutShareHandler;
import share.poster.PosterImageLoader;
import share.poster.ShareResultTransfer;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import window.size.WindowSizeUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.SharePanelActivity;
import com.velreren.share.adapter.ShareItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.base.ConfigChangeDispatcher;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.VerticalPullDownLayoutView;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

/**
 * Holds the panel it drives and three busy flags. share() clears all three flags at its end on
 * every path that returns normally, whichever branch it took.
 */
public final class SharePresenter {
    /**
     * Must be set before share() runs with an empty platform, because that path reads the panel's
     * dialog, views and state without a null check.
     */
    public SharePanel sharePopWindow;
    public boolean isSharing;
    public boolean isSingleShareRunning;
    /**
     * Set by shareByChannel() on entry; in this class only the end of share() clears it.
     */
    public boolean isPosting;

    /**
     * Decides whether the share panel activity should finish once a platform handler has the bean.
     * A sharable channel closes only when the bean names a platform. Command shares, report
     * handlers with pending extras and shortcut handlers keep it open. Every path after that first
     * clears ShareHelper.weixinInstalled, so a value from an earlier share does not carry over.
     */
    public static boolean shouldCloseAfterShare(Context context, ShareBean shareBean, AbsSharePlatform absSharePlatform) {
        if (ShareHelper.isSharableChannel(shareBean)) {
            return !ShareUtils.isBlank(shareBean.getPlatform());
        }
        if (ShareHelper.isCommandShareAvailable(shareBean) || ((absSharePlatform instanceof ShareReportChannel && ShareResultTransfer.instance.extras != null) || (absSharePlatform instanceof ShortcutShareHandler))) {
            return false;
        }
        ShareHelper.weixinInstalled = false;
        // Only a report channel opened inside SharePanelActivity can keep the activity open, and
        // only when its bundle asks for it.
        if (!(context instanceof SharePanelActivity) || !"report".equals(shareBean.getChannel())) {
            return true;
        }
        Bundle shareBundle = shareBean.getShareBundle();
        if (shareBundle == null) {
            return true;
        }
        // The bundle flag is copied into ShareHelper.weixinInstalled and returned inverted.
        // need_report_ok_result true stores true and returns false, so the activity stays. A
        // missing key reads as false and closes it.
        boolean z = shareBundle.getBoolean("need_report_ok_result");
        ShareHelper.weixinInstalled = z;
        return !z;
    }


    /**
     * Creates the handler for the channel and starts it. When NetLog.createPlatform gives null,
     * only the share state is reset. Otherwise prepareShare runs before the close decision, so the
     * activity is finished only after the handler has the bean.
     */
    public static void sharePlatform(Context context, ShareBean shareBean, String channel) {
        AbsSharePlatform createPlatform = NetLog.createPlatform(channel, shareBean);
        if (createPlatform == null) {
            ShareHelper.resetShare(context);
            return;
        }
        ShareLog.log("SharePresenter---->", "absSharePlatform send share ");
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        createPlatform.prepareShare(context, shareBean);
        if (shouldCloseAfterShare(context, shareBean, createPlatform)) {
            ShareHelper.finishSharePanel(context);
        }
    }

    /**
     * Entry point for a share request. The bean's player flag, result JSON and source page go into
     * shared static state first, so platform handlers and later callbacks can read them. A
     * non-empty platform shares directly; an empty one opens the panel.
     */
    public final void share(Activity activity, ShareBean shareBean) {
        if (ShareLog.isEnabled()) {
            String platform = shareBean.getPlatform();
            if (!ShareUtils.isBlank(platform)) {
                switch (platform) {
                    case "report":
                    case "shortcut":
                    case "link":
                    default:
                        break;
                }
            }
        }
        ShareHelper.playerActive = shareBean.isFromPlayerVideo();
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        transfer.resultExJson = shareBean.getResultExJson();
        transfer.fromPage = shareBean.getFrom();
        // Share type "8" coming from the player sets transToPaopao on the transfer singleton.
        // Other types leave that field as it was; it is not reset to false.
        if ("8".equals(shareBean.getShrtp()) && shareBean.isFromPlayerVideo()) {
            transfer.transToPaopao = true;
            shareBean.getExJson();
        }
        // A failed platform check leaves this block and only resets the share flags below.
        sendShare:
        if (!TextUtils.isEmpty(shareBean.getPlatform())) {
            String platform2 = shareBean.getPlatform();
            ShareLog.log("SharePresenter---->", "sendSingleShare");
            if (SharePluginHelper.isPluginAvailable()) {
                int c2 = -1;
                switch (platform2) {
                    case "fb":
                        c2 = 0;
                        break;
                    case "qq":
                        c2 = 1;
                        break;
                    case "zfb":
                        c2 = 2;
                        break;
                    case "line":
                        c2 = 3;
                        break;
                    case "qqsp":
                        c2 = 4;
                        break;
                    case "xlwb":
                        c2 = 5;
                        break;
                    default:
                        break;
                }
                switch (c2) {
                    // Facebook is always refused on this path. The toast is shown and the share
                    // reset without reaching sharePlatform().
                    case 0:
                        boolean z = ShareUtils.nightForced;
                        ShareToast.show(activity, R.string.sns_facebool_need_googleplay);
                        ShareHelper.resetShare(activity);
                        break sendShare;
                    case 1:
                    // QQ and qqsp share one version check.
                    case 4:
                        if (!ShareUtils.isQqVersionSupported(activity)) {
                            ShareToast.show(activity, R.string.sns_need_install_qq);
                            ShareHelper.resetShare(activity);
                            break sendShare;
                        }
                        break;
                    case 2:
                        boolean z2 = ShareUtils.nightForced;
                        // Alipay must be installed with versionCode 77 or higher, and a missing
                        // package (null) is handled like an old one. Example: versionCode 76 shows
                        // the install toast and ends the share.
                        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(64, activity, "com.eg.android.AlipayGphone");
                        if (packageInfo == null || packageInfo.versionCode < 77) {
                            ShareToast.show(activity, R.string.sns_need_install_ap);
                            ShareHelper.resetShare(activity);
                            break sendShare;
                        }
                        break;
                    case 3:
                        boolean z3 = ShareUtils.nightForced;
                        try {
                            // getPackageInfo throws NameNotFoundException when LINE is absent.
                            // That exception is logged and falls through to the toast, while a
                            // found package breaks out of the switch and goes on to share.
                            if (activity.getPackageManager().getPackageInfo("jp.naver.line.android", 64) != null) {
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            DebugLog.infoObject(e, "ShareUtils--->");
                        }
                        ShareToast.show(activity, R.string.sns_need_install_line);
                        ShareHelper.resetShare(activity);
                        break sendShare;
                    case 5:
                        // Weibo always needs the app installed. When the ShareFlags switch is on,
                        // it must also pass SharePlatformsHelper.isWeiboAvailable; a refusal there
                        // is logged, a toast is shown and the share is reset.
                        if (!ShareFlags.instance.enabled) {
                            if (!ShareUtils.isWeiboInstalled(activity)) {
                                ShareToast.show(activity, R.string.sns_need_install_weibo);
                                ShareHelper.resetShare(activity);
                                break sendShare;
                            }
                        } else if (!ShareUtils.isWeiboInstalled(activity)) {
                            ShareToast.show(activity, R.string.sns_need_install_weibo);
                            ShareHelper.resetShare(activity);
                            break sendShare;
                        } else if (!SharePlatformsHelper.isWeiboAvailable(activity)) {
                            ShareToast.show(QyContext.getAppContext(), R.string.sns_cannot_share_to_weibo);
                            ShareLog.log("SharePresenter---->", "sdk >= 24, not support weibo share");
                            ShareHelper.resetShare(activity);
                            break sendShare;
                        }
                        break;
                    default:
                        break;
                }
                // Reached only when the platform passed its check or had no check.
                sharePlatform(activity, shareBean, platform2);
            } else if ("qq".equals(platform2) || "qqsp".equals(platform2) || "zfb".equals(platform2) || "xlwb".equals(platform2)) {
                ShareToast.show(activity, R.string.sns_need_share_plugin);
                ShareHelper.resetShare(activity);
            } else {
                sharePlatform(activity, shareBean, platform2);
            }
        } else {
            // An empty platform means the panel is shown. Outside Taiwan mode, a missing share
            // plugin first sends a download request to the plugin center module.
            if (!ModeContext.isTaiwanMode() && !SharePluginHelper.isPluginAvailable()) {
                ICommunication moduleManager = ModuleManager.getInstance().getPluginCenterModule();
                PluginCenterExBean obtain = PluginCenterExBean.obtain(104);
                obtain.packageName = "com.iqiyi.share";
                obtain.sValue1 = "manually download";
                moduleManager.sendDataToModule(obtain);
            }
            ShareStatsRecorder uPDefault = ShareStatsRecorder.ShareStatsHolder.instance;
            String str = uPDefault.key;
            // The anonymous switch is offered only to logged-in users. The bean must also carry a
            // share data request id, or its tvid plus rpage must equal the recorder key. On top of
            // that, switchState must be 0 or 3. Example: tvid "123" and rpage "ply" match a key of
            // "123ply".
            if (ShareHelper.getPassportApi().isLogin() && (!StringUtils.isEmpty(shareBean.getShareDataRequestId()) || (!StringUtils.isEmpty(str) && str.equals(shareBean.getTvid() + shareBean.getRpage())))) {
                int i = uPDefault.switchState;
                if (i == 0 || i == 3) {
                    shareBean.setShowAnonymousSwitch(true);
                }
            }
            SharePanel panel = sharePopWindow;
            // A null activity skips building and showing, but showState(3) below still runs on the
            // panel.
            if (activity != null) {
                // Views and dialog are built once per panel, and a later call with an existing
                // dialog goes straight to showing it. rootView is checked on its own, so a panel
                // that kept its views but has no dialog only gets a new dialog.
                if (panel.dialog == null) {
                    ThemeUtils.registerListener(panel);
                    if (panel.rootView == null) {
                        panel.rootView = LayoutInflater.from(panel.activity).inflate(R.layout.share_main_entry_new, null);
                        panel.panelView = panel.rootView.findViewById(R.id.ll_share_main);
                        View horizontalContainer = panel.rootView.findViewById(R.id.share_horizontal_container);
                        panel.recyclerView = (RecyclerView) panel.rootView.findViewById(R.id.rv_default_share);
                        int style = panel.shareMode;
                        // Modes 1, 2 and 3 use the horizontal rows. Any other mode uses one
                        // wrapping grid in rv_default_share with its own adapter and animator.
                        if (style != 1 && style != 2 && style != 3) {
                            horizontalContainer.setVisibility(View.GONE);
                            panel.recyclerView.setVisibility(View.VISIBLE);
                            panel.shareItems = new ArrayList<>();
                            ShareAdapter defaultAdapter = new ShareAdapter(panel.activity, panel.shareItems, panel.shareTypes);
                            panel.defaultAdapter = defaultAdapter;
                            defaultAdapter.fadeIn = true;
                            defaultAdapter.darkMode = ShareUtils.isNightMode(panel.shareBean);
                            panel.recyclerView.setAdapter(panel.defaultAdapter);
                            FlexboxLayoutManager manager = new FlexboxLayoutManager(panel.activity);
                            // Flexbox settings: items wrap onto new lines, flow as a row, stretch,
                            // and are packed from the start.
                            manager.setFlexWrap(1);
                            manager.setFlexDirection(0);
                            manager.setAlignItems(4);
                            manager.setJustifyContent(0);
                            panel.updateItemDecoration();
                            panel.recyclerView.setLayoutManager(manager);
                            panel.defaultAdapter.listener = new ShareItemClickListener(panel);
                            RecyclerView recyclerView = panel.recyclerView;
                            BelneViaAnimator animator = new BelneViaAnimator();
                            animator.initTask = new ChainInitTask(animator);
                            animator.recyclerView = recyclerView;
                            panel.springChainHolder = animator;
                        } else {
                            horizontalContainer.setVisibility(View.VISIBLE);
                            panel.rootView.findViewById(R.id.share_high_energy_dialog_layout).setVisibility(View.GONE);
                            panel.recyclerView.setVisibility(View.GONE);
                            panel.shareItems = new ArrayList<>();
                            RecyclerView horizontalRecycler = (RecyclerView) panel.rootView.findViewById(R.id.share_horizontal_recycle);
                            // The main row adapter gets no type list, unlike the grid adapter, and
                            // reports taps through ShareItemSelectListener.
                            panel.mainAdapter = new ShareAdapter(panel.activity, panel.shareItems, null);
                            horizontalRecycler.setLayoutManager(new LinearLayoutManager(panel.activity, LinearLayoutManager.HORIZONTAL, false));
                            horizontalRecycler.addItemDecoration(new ShareItemDecoration());
                            horizontalRecycler.setAdapter(panel.mainAdapter);
                            panel.mainAdapter.darkMode = ShareUtils.isNightMode(panel.shareBean);
                            panel.mainAdapter.listener = new ShareItemSelectListener(panel);
                            panel.rootView.findViewById(R.id.other_fun_hint_layout).setVisibility(View.VISIBLE);
                            int extraStyle = panel.shareMode;
                            // Mode 1 fills the second row with a plain ShareAdapter, and mode 2
                            // fills it with CustomizedShareAdapter over the second-row items. Mode
                            // 3 hides that row below and shows three large entries instead.
                            if (extraStyle == 1) {
                                panel.extraShareItems = new ArrayList<>();
                                RecyclerView extraRecycler = (RecyclerView) panel.rootView.findViewById(R.id.share_extra_recycle);
                                panel.extraAdapter = new ShareAdapter(panel.activity, panel.extraShareItems, null);
                                panel.extraAdapter.darkMode = ShareUtils.isNightMode(panel.shareBean);
                                extraRecycler.setLayoutManager(new LinearLayoutManager(panel.activity, LinearLayoutManager.HORIZONTAL, false));
                                extraRecycler.addItemDecoration(new ShareItemDecoration());
                                extraRecycler.setAdapter(panel.extraAdapter);
                                panel.extraAdapter.listener = new PopupItemClickListener(panel);
                            } else if (extraStyle == 2) {
                                panel.secondRowItems = new ArrayList<>();
                                RecyclerView extraRecycler = (RecyclerView) panel.rootView.findViewById(R.id.share_extra_recycle);
                                CustomizedShareAdapter customizedAdapter = new CustomizedShareAdapter();
                                customizedAdapter.landscape = false;
                                customizedAdapter.activity = panel.activity;
                                customizedAdapter.items = panel.secondRowItems;
                                panel.customAdapter = customizedAdapter;
                                customizedAdapter.landscape = ShareUtils.isNightMode(panel.shareBean);
                                extraRecycler.setLayoutManager(new LinearLayoutManager(panel.activity, LinearLayoutManager.HORIZONTAL, false));
                                extraRecycler.addItemDecoration(new ShareItemDecoration());
                                extraRecycler.setAdapter(panel.customAdapter);
                                ClassRegistry customizedClickListener = new ClassRegistry();
                                customizedClickListener.map = panel;
                                panel.customAdapter.callback = customizedClickListener;
                            }
                            // Mode 3 replaces the second row and its hint with the high energy
                            // layout. Only the poster entry starts visible; the other two are
                            // INVISIBLE, so they still keep their space in the layout.
                            if (panel.shareMode == 3) {
                                panel.rootView.findViewById(R.id.other_fun_hint_layout).setVisibility(View.GONE);
                                panel.rootView.findViewById(R.id.share_extra_recycle).setVisibility(View.GONE);
                                View highEnergyLayout = panel.rootView.findViewById(R.id.share_high_energy_dialog_layout);
                                highEnergyLayout.setVisibility(View.VISIBLE);
                                View posterLayout = panel.rootView.findViewById(R.id.share_panel_poster_layout);
                                View lineTextLayout = panel.rootView.findViewById(R.id.share_panel_line_text_layout);
                                View highEnergyItemLayout = panel.rootView.findViewById(R.id.share_panel_high_energy_layout);
                                lineTextLayout.setVisibility(View.INVISIBLE);
                                highEnergyItemLayout.setVisibility(View.INVISIBLE);
                                posterLayout.setVisibility(View.VISIBLE);
                                int screenMin = Math.min(WindowSizeUtils.getWindowWidth(panel.activity), WindowSizeUtils.getWindowHeight(panel.activity));
                                // Tablets use 60% of the screen width for the three entries.
                                int panelWidth = ShareUtils.isTabletDevice2(panel.activity) ? (int) (ScreenUtils2.getScreenWidth(panel.activity) * 0.6F) : screenMin;
                                // Each of the three entries gets a third of the panel width after
                                // 32dp of margins, capped at 250dp, with a 3:4 width-to-height
                                // ratio. Example at density 3 on a 1080 px phone: (1080 - 96) / 3
                                // = 328 px wide, under the 750 px cap, and 328 * 4 / 3 = 437 px
                                // high.
                                int itemWidth = Math.min((panelWidth - DensityUtils.dip2px(panel.activity, 32.0F)) / 3, DensityUtils.dip2px(panel.activity, 250.0F));
                                int itemHeight = itemWidth * 4 / 3;
                                ViewGroup.LayoutParams posterParams = ((ImageView) posterLayout.findViewById(R.id.share_panel_poster_enter)).getLayoutParams();
                                posterParams.width = itemWidth;
                                posterParams.height = itemHeight;
                                ViewGroup.LayoutParams lineTextParams = lineTextLayout.findViewById(R.id.share_panel_line_text_enter).getLayoutParams();
                                lineTextParams.width = itemWidth;
                                lineTextParams.height = itemHeight;
                                ViewGroup.LayoutParams highEnergyParams = ((ImageView) highEnergyItemLayout.findViewById(R.id.share_panel_high_energy_enter)).getLayoutParams();
                                highEnergyParams.width = itemWidth;
                                highEnergyParams.height = itemHeight;
                                boolean dark = ShareUtils.isNightMode(panel.shareBean);
                                ((TextView) panel.rootView.findViewById(R.id.share_high_energy_more_tv)).setTextColor(dark ? 0xF2FFFFFF : 0xF2000000);
                                TextView posterText = (TextView) panel.rootView.findViewById(R.id.share_panel_poster_tv);
                                TextView lineText = (TextView) panel.rootView.findViewById(R.id.share_panel_line_text_tv);
                                TextView highEnergyText = (TextView) panel.rootView.findViewById(R.id.share_panel_high_energy_tv);
                                posterText.setTextColor(dark ? 0xF2FFFFFF : 0xF2000000);
                                lineText.setTextColor(dark ? 0xF2FFFFFF : 0xF2000000);
                                highEnergyText.setTextColor(dark ? 0xF2FFFFFF : 0xF2000000);
                                panel.bindPosters(highEnergyLayout, itemWidth, itemHeight, dark);
                            }
                        }
                        panel.pullDownLayout = (VerticalPullDownLayoutView) panel.rootView.findViewById(R.id.main_container);
                        panel.pullDownLayout.setTriggerListener(new PullDownListener(panel));
                        panel.contentView = panel.rootView.findViewById(R.id.ll_share_content);
                        panel.loadingView = panel.rootView.findViewById(R.id.ll_share_loading);
                        panel.errorView = panel.rootView.findViewById(R.id.ll_share_error);
                        panel.cancelView = (TextView) panel.rootView.findViewById(R.id.dialog_cancel);
                        panel.titleView = (TextView) panel.rootView.findViewById(R.id.tex_left_title);
                        panel.subtitleView = (TextView) panel.rootView.findViewById(R.id.tv_sub_title);
                        panel.anonymousSwitch = (ImageView) panel.rootView.findViewById(R.id.share_anonymous_switch);
                        // titleView and subtitleView are null-checked. The title and subtitle come
                        // from the bean only when non-blank, and the subtitle view is made visible
                        // only then.
                        if (panel.titleView != null && !ShareUtils.isBlank(panel.shareBean.getDialogTitle())) {
                            panel.titleView.setText(panel.shareBean.getDialogTitle());
                        }
                        if (panel.subtitleView != null && !ShareUtils.isBlank(panel.shareBean.getDialogSubTitile())) {
                            panel.subtitleView.setVisibility(View.VISIBLE);
                            panel.subtitleView.setText(panel.shareBean.getDialogSubTitile());
                        }
                        // The title tap listener is attached only while debug logging is on.
                        if (DebugLog.enabled) {
                            View titleView = panel.titleView;
                            if (titleView != null) {
                                titleView.setOnClickListener(new ToastClickListener(panel));
                            }
                        }
                        panel.topFrame = (FrameLayout) panel.rootView.findViewById(R.id.frame_layout);
                        panel.topImage = (ImageView) panel.rootView.findViewById(R.id.img);
                        panel.bottomFrame = (FrameLayout) panel.rootView.findViewById(R.id.show_reward_layout);
                        panel.actionButton = (Button) panel.rootView.findViewById(R.id.show_reward_btn);
                        // The panel itself handles taps on the error view and the cancel button.
                        panel.errorView.setOnClickListener(panel);
                        panel.cancelView.setOnClickListener(panel);
                        panel.rootView.setFocusable(true);
                        panel.rootView.setFocusableInTouchMode(true);
                        panel.applyTheme();
                        TextView switchText = (TextView) panel.rootView.findViewById(R.id.share_anonymous_switch_text);
                        // When the bean does not ask for the anonymous switch, the icon and its
                        // label are both hidden. Otherwise they follow night mode, show the stored
                        // on/off state and dispatch taps to the panel with code 1.
                        if (!panel.shareBean.isShowAnonymousSwitch()) {
                            panel.anonymousSwitch.setVisibility(View.GONE);
                            switchText.setVisibility(View.GONE);
                        } else {
                            if (ShareUtils.isNightMode(panel.shareBean)) {
                                panel.anonymousSwitch.setImageResource(R.drawable.share_anonymous_switch_bg_dark);
                            } else {
                                panel.anonymousSwitch.setImageResource(R.drawable.share_anonymous_switch_bg);
                            }
                            // Half-transparent white or black label text, following night mode.
                            switchText.setTextColor(ShareUtils.isNightMode(panel.shareBean) ? 0x80FFFFFF : 0x80000000);
                            panel.anonymousSwitch.setSelected(ShareUtils.isAnonymousSwitchOn());
                            panel.anonymousSwitch.setVisibility(View.VISIBLE);
                            switchText.setVisibility(View.VISIBLE);
                            panel.anonymousSwitch.setOnClickListener(new DispatchClickListener(panel, 1));
                            // The placement rule is added only when the switch sits in a
                            // RelativeLayout. On a pad it goes left of the close button; otherwise
                            // it goes to the parent's right edge.
                            if (panel.anonymousSwitch.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) panel.anonymousSwitch.getLayoutParams();
                                if (panel.isPad) {
                                    switchParams.addRule(RelativeLayout.LEFT_OF, R.id.pad_close_btn);
                                } else {
                                    switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                }
                                panel.anonymousSwitch.setLayoutParams(switchParams);
                            }
                        }
                    }
                    // The dialog is created after the views, so setContentView gets the finished
                    // rootView. Dismiss and key events go back to the panel through its listeners.
                    if (panel.dialog == null) {
                        panel.dialog = new Dialog(panel.activity, R.style.SharePopupDialog);
                        panel.dialog.setContentView(panel.rootView);
                        panel.updateWindowLayout();
                        panel.dialog.setOnDismissListener(new PopupDismissListener(panel));
                        panel.dialog.setOnKeyListener(new PopupKeyListener(panel));
                    }
                }
                // The show step works through panel.presenter and that presenter's sharePopWindow,
                // not through this object's fields.
                SharePresenter presenter = panel.presenter;
                Activity panelActivity = panel.activity;
                ShareBean panelBean = panel.shareBean;
                SharePanel popWindow = presenter.sharePopWindow;
                // sharing is cleared first and set true only after show() succeeds. A failed
                // show therefore never leaves it set.
                ShareHelper.sharing = false;
                Dialog dialog = popWindow.dialog;
                // A missing dialog, or one already on screen, is not shown again; both cases reset
                // the share instead.
                if (dialog != null && !dialog.isShowing()) {
                    // The dialog is shown only while its activity is alive; otherwise the share is
                    // logged and reset.
                    if (ShareUtils.isActivityAlive(popWindow.activity)) {
                        popWindow.dialog.show();
                        // After a successful show, the panel's receiver listens for configuration
                        // changes. The top image is then either loaded from the bean's URL, with
                        // DialogImageCallback handling the result, or its frame is hidden when no
                        // URL is given.
                        ConfigChangeDispatcher.getInstance().addListener(popWindow.eventReceiver);
                        ShareHelper.sharing = true;
                        String dialogInnerImgUrl = panelBean.getDialogInnerImgUrl();
                        if (!TextUtils.isEmpty(dialogInnerImgUrl)) {
                            PosterImageLoader.loadPosterImage(panelActivity, dialogInnerImgUrl, new DialogImageCallback(presenter, panelBean));
                        } else {
                            View imageFrame = popWindow.topFrame;
                            // The frame is hidden only when both the frame and its image view were
                            // found in the layout.
                            if (imageFrame != null && popWindow.topImage != null) {
                                imageFrame.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShareLog.log("SNSSharePopWindow", "current activity is not exist");
                        ShareHelper.resetShare(panelActivity);
                    }
                } else {
                    ShareHelper.resetShare(panelActivity);
                }
            }
            // State 3 is passed to the panel on every empty-platform call, after the show attempt.
            panel.showState(3);
        }
        // Reached by every normal return of share(), including each failed check that left the
        // labelled block, so these flags are cleared whichever branch ran.
        isSharing = false;
        isSingleShareRunning = false;
        this.isPosting = false;
    }


    /**
     * Shares a channel picked from the panel. It marks a post in progress, requires a network
     * connection, shares, and then fires and clears the one-shot callbacks stored on
     * ShareResultTransfer.
     */
    public final void shareByChannel(Context context, ShareBean data, String channelName) {
        SharePanel m2 = sharePopWindow;
        this.isPosting = true;
        // Offline, tablets get the generic no-network toast and phones get the share toast. The
        // panel is then dismissed with code 5 and the share reset before any handler is created.
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            if (MixUIUtils.isTabletDevice()) {
                ToastUtils.defaultToast(QyContext.getAppContext(), R.string.common_no_network, true);
            } else {
                ShareToast.show(context, R.string.sns_net_gardanex);
            }
            m2.dismissWith(5);
            ShareHelper.resetShare(context);
            return;
        }
        sharePlatform(context, data, channelName);
        // Channels that are not sharable dismiss the panel with code 0 right after sharing.
        if (!ShareHelper.isSharableChannel(data)) {
            m2.dismissWith(0);
        }
        ShareResultTransfer transfer = ShareResultTransfer.instance;
        ShareParams.ShareCallback shareCallback = transfer.shareParamsListener;
        if (shareCallback != null) {
            String res = "";
            // Maps the channel to the name reported to the ShareParams callback; for example, qqsp
            // becomes qqzone and link becomes copylink. Any other channel reports an empty string.
            // The callback is cleared after one call, so a later share reports only if a new one
            // is set.
            switch (channelName) {
                case "qq":
                    res = "qq";
                    break;
                case "qqsp":
                    res = "qqzone";
                    break;
                case "wechat":
                    res = "wechat";
                    break;
                case "wechatpyq":
                    res = "wechat_pyq";
                    break;
                case "xlwb":
                    res = "sina";
                    break;
                case "paopao":
                    res = "paopao";
                    break;
                case "link":
                    res = "copylink";
                    break;
            }
            shareCallback.onResult(res);
            transfer.shareParamsListener = null;
        }
        // For the grant channel, the customized item listener gets the index of the first
        // first-row item named grant. Example: items [null, share, grant] give 2, while no match
        // or an empty list gives 0. The listener is cleared after the call.
        if ("grant".equals(channelName)) {
            ShareBean.IOnCustomizedShareItemClickListener listener = transfer.customItemClickListener;
            if (listener != null) {
                int position = 0;
                if (!DataChecks.isListEmpty(data.getFirstRowCustomizedShareItems())) {
                    List<CustomizedSharedItem> items = data.getFirstRowCustomizedShareItems();
                    for (int j = 0; j < items.size(); j++) {
                        CustomizedSharedItem item = items.get(j);
                        if (item != null && "grant".equals(item.getName())) {
                            position = j;
                            break;
                        }
                    }
                }
                listener.onCustomizedShareItemClick(position);
                ShareResultTransfer.instance.customItemClickListener = null;
            }
        }
    }
}
