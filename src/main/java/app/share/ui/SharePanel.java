/*
 * Drives the share panel dialog. It picks the window gravity and width for pad, foldable and phone
 * layouts, themes the panel for day or night, and fills the platform rows from the share bean's
 * platform list in one of four modes. The backing lists shareItems, extraShareItems and
 * secondRowItems are filled here and shown through the adapters, so the views, adapters and
 * presenter must be set before showState(3) runs. bindPosters adds poster, lyric, highlight and
 * gift entries once the shared module data matches this share's request id. dismissWith records
 * why the panel closed and unregisters the config and theme listeners.
 */
package app.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state2.AppState;
import app.math.DataChecks;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.diagnostics.FoldDeviceChecker;
import pingback.PingbackBuilder;
import platform.SharePlatformInfo;
import app.share.presenter.SharePresenter;
import app.share.ui2.CustomizedShareAdapter;
import app.share.ui2.ShareAdapter;
import app.share.item.PlatformItem;
import share.log.ShareLog;
import app.elvero.ElveRoUtils;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.ShareReporter;
import share.stats.ShareStatsRecorder;
import app.share.SharePlatformsHelper;
import app.share.ShareUtils;
import app.belnevia.BelneViaAnimator;
import app.webcontainer.WebViewClickListener;
import window.size.WindowSizeUtils;

import com.facebook.rebound.SpringChain;
import com.iqiyi.nadouai.profile.ShareCallbackAdapter;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.RomUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.adapter.ShareItemDecoration;
import com.velreren.share.model.SharePosterMoreImageActivity;
import com.velreren.share.model.poster.ShareLinePosterActivity;
import com.velreren.share.view.GiftVideoLayout;
import com.velreren.share.view.LinePosterView;
import com.velreren.share.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.base.ConfigChangeDispatcher;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.VerticalPullDownLayoutView;
import org.velreren.context.QyContext;
import org.velreren.context.theme.IThemeChangeListener;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.context.utils.DynamicIconResolver;
import org.velreren.screentools.WindowSizeType;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

/**
 * Listens to its own clicks (error retry, cancel, pad close and the reward entries) and to app
 * theme changes. Both paths can close the panel.
 */
public final class SharePanel implements View.OnClickListener, IThemeChangeListener {
    /**
     * Web page opened by a tap on the reward layout or button. imgRewardUrl plays the same role
     * for the image view, and is only used when non-empty.
     */
    public String rewardUrl;
    public VerticalPullDownLayoutView pullDownLayout;
    public ShareBean shareBean;
    public ArrayList<String> shareTypes;

    public SharePresenter presenter;
    public BelneViaAnimator springChainHolder;
    public Activity activity;
    public Dialog dialog;
    public RecyclerView recyclerView;

    /**
     * Main row backing list. showState(3) clears it and rebuilds it from the platform keys, and
     * mode 3 edits it further.
     */
    public ArrayList<PlatformItem> shareItems;
    /**
     * Second row used in mode 1, holding shortcut, report and collect entries.
     */
    public ArrayList<PlatformItem> extraShareItems;

    /**
     * Customized items for mode 2. Each showState(3) replaces them wholesale from the bean's
     * second-row list.
     */
    public ArrayList<CustomizedSharedItem> secondRowItems;
    /**
     * The adapter that gets refreshed depends on shareMode. defaultAdapter serves mode 0 and
     * unknown values, and mainAdapter serves modes 1 to 3. extraAdapter is also refreshed in mode
     * 1, and customAdapter in mode 2.
     */
    public ShareAdapter defaultAdapter;
    public ShareAdapter mainAdapter;
    public ShareAdapter extraAdapter;
    public CustomizedShareAdapter customAdapter;

    public View panelView;
    public View rootView;
    public View contentView;
    public View loadingView;
    public View errorView;
    public TextView subtitleView;
    public TextView cancelView;
    public ImageView anonymousSwitch;
    public TextView titleView;
    public TextView moreTextView;
    public FrameLayout topFrame;
    public ImageView topImage;
    public FrameLayout bottomFrame;
    public Button actionButton;
    public ImageView bottomImage;
    public String imgRewardUrl;
    /**
     * Row layout mode read by showState. Mode 1 adds an extra row, mode 2 a customized second row,
     * and mode 3 prepends grant items and drops the poster item. Any other value uses the default
     * adapter and the spring animation.
     */
    public int shareMode = 0;
    /**
     * Reason code of the last dismissWith call. It stays -1 until the panel is dismissed through
     * that method.
     */
    public int dismissReason = -1;
    /**
     * Pad layout means a centered wrap-content window, a hidden title and cancel line, and a
     * visible close button.
     */
    public boolean isPad = false;

    /**
     * dismissWith removes this receiver from ConfigChangeDispatcher.
     */
    public final PopWindowConfigListener eventReceiver = new PopWindowConfigListener(this);

    /**
     * Picks the root background in three steps. A pad or large-screen layout chooses the pad
     * shape, night mode switches to the matching night shape, and a force_night_bg_id int in the
     * share bundle overrides both. For example, a phone in night mode without that key gets
     * share_shape_main_bg_night. Does nothing until rootView exists; titleView, subtitleView and
     * panelView must also be set by then.
     */
    public final void applyTheme() {
        View view = this.rootView;
        if (view != null) {
            int i = R.drawable.share_shape_main_bg;
            if (isPad || ShareUtils.isLargeScreenLayout(activity)) {
                i = R.drawable.share_shape_pad_bg;
            }
            boolean isNightMode = ShareUtils.isNightMode(shareBean);
            if (isNightMode) {
                i = (isPad || ShareUtils.isLargeScreenLayout(activity)) ? R.drawable.share_shape_pad_bg_night : R.drawable.share_shape_main_bg_night;
            }
            int i2 = i;
            if (shareBean.getShareBundle() != null) {
                // The computed drawable is passed as the default, so the override only applies
                // when the key is present.
                i2 = shareBean.getShareBundle().getInt("force_night_bg_id", i);
            }
            view.setBackgroundResource(i2);
            // The pad layout swaps the title and cancel line for the close button, whose clicks
            // reach onClick.
            if (isPad) {
                titleView.setVisibility(8);
                panelView.findViewById(R.IdRes2.cancel_line).setVisibility(8);
                ImageView padCloseButton = panelView.findViewById(R.IdRes2.pad_close_btn);
                padCloseButton.setVisibility(0);
                padCloseButton.setOnClickListener(this);
            }
            if (isNightMode) {
                titleView.setBackgroundColor(activity.getResources().getColor(R.color.share_bg_dark));
                titleView.setTextColor(activity.getResources().getColor(R.color.share_text_dark));
                subtitleView.setTextColor(activity.getResources().getColor(R.color.share_text_dark));
                ((TextView) panelView.findViewById(R.IdRes2.other_fun)).setTextColor(activity.getResources().getColor(R.color.share_subtext_dark));
                panelView.findViewById(R.IdRes2.other_fun_line_left).setBackgroundColor(activity.getResources().getColor(R.color.share_line_dark));
                panelView.findViewById(R.IdRes2.other_fun_line_right).setBackgroundColor(activity.getResources().getColor(R.color.share_line_dark));
                panelView.findViewById(R.IdRes2.cancel_line).setBackgroundColor(activity.getResources().getColor(R.color.share_line_dark));
            }
            // Applied last, so large-screen layouts keep a transparent title even after the night
            // color set above.
            if (ShareUtils.isLargeScreenLayout(activity)) {
                titleView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Sets gravity, width and vertical offset on the dialog window. A pad is centered (17) with
     * wrap-content width. A foldable device is bottom-centered (81) with a width taken from the
     * window size class, but only when neither the cached fold flag nor the released state is set.
     * Otherwise the window is full width at the bottom (80). Does nothing without a dialog or
     * window.
     */
    public final void updateWindowLayout() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (isPad) {
                    attributes.gravity = 17;
                    attributes.width = -2;
                } else {
                    Activity activity2 = this.activity;
                    // z ends up false only when the cached flag is unset and the app state is not
                    // released. Only then is the foldable branch considered.
                    boolean z = true;
                    if (!FoldDeviceChecker.loadCachedFlag() && !AppState.getInstance().released) {
                        z = false;
                    }
                    if (!z && FoldDeviceChecker.isFoldableDevice(activity2)) {
                        int width = -1;
                        attributes.gravity = 81;
                        Dialog dialog2 = this.dialog;
                        if (dialog2 != null) {
                            Context context = dialog2.getContext();
                            int windowWidth = WindowSizeUtils.getWindowWidth(dialog2.getContext());
                            if (context != null && FoldDeviceChecker.isFoldableDevice(context)) {
                                // Non-compact windows lose the computed spacing from their width,
                                // while compact ones use the full window width. If the dialog
                                // context is null or not foldable, width stays -1 (match parent).
                                width = WindowSizeUtils.getWindowSizeType(context) != WindowSizeType.COMPACT ? (int) (windowWidth - WindowSizeUtils.computeSpacing(null)) : windowWidth;
                            }
                        }
                        attributes.width = width;
                        // height hidden below the visible frame (e.g. a navigation bar)
                        int screenHeight = 0;
                        Activity activity3 = this.activity;
                        if (activity3 != null) {
                            Window window2 = activity3.getWindow();
                            if (window2 != null) {
                                View decorView = window2.getDecorView();
                                if (decorView != null) {
                                    Rect rect = new Rect();
                                    decorView.getWindowVisibleDisplayFrame(rect);
                                    // This is the decor view height minus the bottom of the
                                    // visible frame. It stays 0 when nothing is hidden or when the
                                    // activity, window or decor view is missing.
                                    screenHeight = decorView.getHeight() - rect.bottom;
                                }
                            }
                        }
                        // Large-screen layouts with nothing hidden below are lifted by 20 dp,
                        // rounded. At density 3 that is 60 + 0.5, which truncates to 60 px.
                        if (screenHeight == 0 && ShareUtils.isLargeScreenLayout(this.activity)) {
                            attributes.y = (int) (20.0f * ScreenUtils2.getDensity() + 0.5);
                        } else {
                            attributes.y = 0;
                        }
                    } else {
                        attributes.gravity = 80;
                        attributes.width = -1;
                    }
                }
                try {
                    // Sets a transparent window background so the panel's own drawable shows. A
                    // rejected drawable is reported rather than thrown.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                } catch (IllegalArgumentException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    /**
     * Fills the poster, lyric, highlight and gift entries from the shared module data. i and i2
     * are the gift item's width and height in pixels, and z selects the dark gift styling. view
     * holds the gift layouts and is the view posted to while data is pending.
     */
    public final void bindPosters(View view, int i, int i2, boolean z) {
        if (shareBean != null) {
            View findViewById = panelView.findViewById(R.IdRes2.share_panel_poster_layout);
            View findViewById2 = panelView.findViewById(R.IdRes2.share_panel_line_text_layout);
            View findViewById3 = panelView.findViewById(R.IdRes2.share_panel_high_energy_layout);
            // Module data is process-wide. It belongs to this panel only when its request id
            // equals the bean's share data request id.
            ShareModuleData moduleData = ShareStatsRecorder.ShareStatsHolder.instance.moduleData;
            String shareDataRequestId = moduleData != null ? moduleData.getRequestId() : "";
            if (StringUtils.isEmpty(shareDataRequestId) || !shareDataRequestId.equals(this.shareBean.getShareDataRequestId())) {
                // module data not loaded for this share yet: try again shortly
                if (view.getVisibility() == 0) {
                    // The retry reruns with the same arguments. Once the view is hidden, no
                    // further retry is posted.
                    view.postDelayed(new DelayedPopupShow(this, view, z, i, i2), 300L);
                }
                return;
            }
            // With neither a poster list nor high-energy posters, the whole area is hidden and the
            // lyric, highlight and gift entries are not built.
            if (moduleData == null || (DataChecks.isListEmpty(moduleData.getPosterList()) && DataChecks.isListEmpty(moduleData.getHighEnergyPosters()))) {
                panelView.findViewById(R.IdRes2.share_high_energy_dialog_layout).setVisibility(View.GONE);
                return;
            }
            panelView.findViewById(R.IdRes2.share_high_energy_dialog_layout).setVisibility(View.VISIBLE);
            String str = "";
            // The poster entry uses the subtitle of the first style-0 poster, falling back to the
            // subtitle from getPoster(). The chosen string is parsed as the image URI, and the
            // entry is hidden when both are empty.
            if (!DataChecks.isListEmpty(moduleData.getPosterList())) {
                Iterator<ShareModuleData.Poster> it = moduleData.getPosterList().iterator();
                while (it.hasNext()) {
                    ShareModuleData.Poster next = it.next();
                    if (next != null && next.posterStyle == 0) {
                        str = next.posterSubtitle;
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(str) && moduleData.getPoster() != null) {
                str = moduleData.getPoster().posterSubtitle;
            }
            if (!StringUtils.isEmpty(str)) {
                findViewById.setVisibility(View.VISIBLE);
                ((RoundedCornerImageView) findViewById.findViewById(R.IdRes2.share_panel_poster_enter)).setImageURI(Uri.parse(str));
                findViewById.setOnClickListener(new CloseClickListener(this));
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "share_panel_poster", "", "21", this.shareBean);
            } else {
                findViewById.setVisibility(View.GONE);
            }
            ShareModuleData.Poster linePoster = moduleData.getLinePoster();
            String str3 = null;
            // The lyric entry needs the first line image with a non-empty id, plus the id of the
            // first line text. A missing line poster, an empty list or a null first text hides it.
            ShareModuleData.LineImage lineImage = (linePoster == null || DataChecks.isCollectionEmpty(moduleData.getLinePoster().lineImages)) ? null : moduleData.getLinePoster().lineImages.get(0);
            if (!(moduleData.getLinePoster() == null || DataChecks.isCollectionEmpty(moduleData.getLinePoster().lineTexts))) {
                ShareModuleData.LineText lineText = moduleData.getLinePoster().lineTexts.get(0);
                if (lineText != null) {
                    str3 = lineText.lineTextId;
                }
            }
            if (lineImage == null || StringUtils.isEmpty(lineImage.lineImageId) || StringUtils.isEmpty(str3)) {
                findViewById2.setVisibility(View.GONE);
            } else {
                findViewById2.setVisibility(View.VISIBLE);
                LinePosterView linePosterView2 = (LinePosterView) findViewById2.findViewById(R.IdRes2.share_panel_line_text_enter);
                linePosterView2.setPoster(lineImage);
                linePosterView2.setLineText(str3);
                View.OnClickListener executableRepeat = new WebViewClickListener(this, 1);
                findViewById2.setOnClickListener(executableRepeat);
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "share_panel_lyric", "", "21", this.shareBean);
            }
            String str2 = null;
            // The first choice is a priority-1, style-0 poster with a non-empty subtitle. List
            // order decides between several matches.
            if (!DataChecks.isListEmpty(moduleData.getHighEnergyPosters())) {
                Iterator<ShareModuleData.Poster> it2 = moduleData.getHighEnergyPosters().iterator();
                while (it2.hasNext()) {
                    ShareModuleData.Poster next2 = it2.next();
                    if (next2 != null && next2.posterPriority == 1 && next2.posterStyle == 0 && !StringUtils.isEmpty(next2.posterSubtitle)) {
                        str2 = next2.posterSubtitle;
                        break;
                    }
                }
                // no preferred poster: fall back to the first one with an image
                if (StringUtils.isEmpty(str2)) {
                    Iterator<ShareModuleData.Poster> it3 = moduleData.getHighEnergyPosters().iterator();
                    while (it3.hasNext()) {
                        ShareModuleData.Poster next3 = it3.next();
                        if (next3 != null && !StringUtils.isEmpty(next3.posterSubtitle)) {
                            str2 = next3.posterSubtitle;
                            break;
                        }
                    }
                }
            }
            if (!StringUtils.isEmpty(str2)) {
                findViewById3.setVisibility(View.VISIBLE);
                ((RoundedCornerImageView) findViewById3.findViewById(R.IdRes2.share_panel_high_energy_enter)).setImageURI(Uri.parse(str2));
                findViewById3.setOnClickListener(new ClickDispatcher(this, 0));
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "share_panel_highlight", "", "21", this.shareBean);
            } else {
                findViewById3.setVisibility(View.GONE);
            }
            // Gift autoplay decides whether the first or the last gift slot in view is shown. The
            // other slot is not touched here.
            ShareModuleData.GiftVideo giftVideo = moduleData.getGiftVideo();
            if (giftVideo != null) {
                GiftVideoLayout giftVideoLayout = (GiftVideoLayout) view.findViewById(giftVideo.giftAutoPlay ? R.IdRes2.share_panel_high_energy_gift_first : R.IdRes2.share_panel_high_energy_gift_last);
                giftVideoLayout.setVisibility(0);
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "share_panel_donate", "", "21", this.shareBean);
                ShareCallbackAdapter shareCallbackAdapter = new ShareCallbackAdapter(this);
                // The item is sized to i by i2 pixels. A tap goes through GiftDonateClickListener,
                // with a ShareCallbackAdapter bound to this panel.
                giftVideoLayout.itemLayout.setBackground(giftVideoLayout.getContext().getDrawable(z ? R.drawable.share_gift_layout_dark_bg : R.drawable.share_gift_layout_bg));
                ViewGroup.LayoutParams layoutParams = giftVideoLayout.itemLayout.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = i2;
                giftVideoLayout.itemLayout.setOnClickListener(new GiftDonateClickListener(shareCallbackAdapter, giftVideo));
                // Playable gifts show the vip icon. Its URL and dp size come from the cached
                // dynamic icon looked up with key "2", whose width and height strings are parsed
                // to ints and converted to pixels. With no cached URL, the icon stays visible at
                // its layout size and no image is loaded.
                if (giftVideo.giftPlayable) {
                    giftVideoLayout.vipIcon.setVisibility(0);
                    ImageView vipIcon = giftVideoLayout.vipIcon;
                    if (vipIcon != null) {
                        DynamicIconResolver.ICON iconFromCached = DynamicIconResolver.getIconFromCached(QyContext.getAppContext(), "2");
                        String iconUrl = null;
                        int iconWidth = 0;
                        int iconHeight = 0;
                        if (iconFromCached != null && !StringUtils.isEmpty(iconFromCached.v)) {
                            iconWidth = NumberUtils.parseInt(iconFromCached.w);
                            iconHeight = NumberUtils.parseInt(iconFromCached.h);
                            iconUrl = iconFromCached.v;
                        }
                        if (!StringUtils.isEmpty(iconUrl)) {
                            ViewGroup.LayoutParams iconParams = vipIcon.getLayoutParams();
                            iconParams.width = DensityUtils.dpToPxWithContext(giftVideoLayout.getContext(), iconWidth);
                            iconParams.height = DensityUtils.dpToPxWithContext(giftVideoLayout.getContext(), iconHeight);
                            Context context = giftVideoLayout.getContext();
                            if (context != null && !StringUtils.isEmpty(iconUrl)) {
                                ImageLoader.loadImage(context, iconUrl, new VipIconLoadListener(vipIcon));
                            }
                        }
                    }
                } else {
                    giftVideoLayout.vipIcon.setVisibility(8);
                }
                // An empty giftId or giftName falls back to a fixed label. The cover and extra
                // text go to the title and subtitle unchanged.
                giftVideoLayout.button.setText(StringUtils.isEmpty(giftVideo.giftId) ? "立即赠送" : giftVideo.giftId);
                giftVideoLayout.title.setText(giftVideo.giftCover);
                giftVideoLayout.subTitle.setText(giftVideo.giftExtra);
                giftVideoLayout.infoBottom.setText(StringUtils.isEmpty(giftVideo.giftName) ? "赠片给好友" : giftVideo.giftName);
                // Text colors are fixed ARGB ints chosen by z. The button color is the same in
                // both themes.
                giftVideoLayout.title.setTextColor(z ? -9844 : -10078208);
                giftVideoLayout.subTitle.setTextColor(z ? -1919368 : -5869272);
                giftVideoLayout.infoBottom.setTextColor(z ? -218103809 : -234881024);
                giftVideoLayout.button.setTextColor(-10078208);
            }
        }
    }

    /**
     * Spreads 5 items of 50 dp over 6 gaps. For example, at density 3 with i = 1080: 1080 − 12 =
     * 1068 and 5 × 150 = 750, so (1068 − 750) / 6 = 53 px. A shown chat room item (72 dp, not
     * 50) adds 66 px, which gives 42 px. A result of zero or less falls back to 20 dp.
     */
    public final int calcSpanWidth(int i) {
        int dpToPxWithContext = i - DensityUtils.dpToPxWithContext(this.activity, 4.0f);
        int itemsWidth = DensityUtils.dpToPxWithContext(this.activity, 50.0f) * 5;
        int dpToPxWithContext2 = (dpToPxWithContext - (ShareUtils.shouldShowChatRoom(this.activity, this.shareBean) ? itemsWidth + DensityUtils.dpToPxWithContext(this.activity, 22.0f) : itemsWidth)) / 6;
        if (dpToPxWithContext2 > 0) {
            return dpToPxWithContext2;
        }
        return DensityUtils.dpToPxWithContext(this.activity, 20.0f);
    }

    /**
     * Stores the reason and dismisses the dialog if it is showing. It then always removes the
     * config and theme listeners, so calling it on a closed panel still unregisters them. The
     * reasons used in this class are 0 after a non-sharable poster target, 2 for cancel or close,
     * and 7 for a theme mismatch.
     */
    public final void dismissWith(int i) {
        this.dismissReason = i;
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            try {
                this.dialog.dismiss();
            } catch (IllegalArgumentException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        ConfigChangeDispatcher.getInstance().removeListener(eventReceiver);
        ThemeUtils.ungisterListener(this);
    }

    /**
     * Handles the three poster-style targets. Target 1 opens the lyric poster activity, while 0
     * and 2 open the poster page with page type 0 or 1. Any other value does nothing. Each handled
     * target may then dismiss or finish the panel, and it sends a click with the matching block
     * name.
     */
    public final void openShareTarget(int i) {
        String str;
        if (i == 0 || i == 1 || i == 2) {
            SharePlatformInfo sharePlatformInfo = new SharePlatformInfo();
            if (i == 1) {
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    Intent intent = new Intent(activity2, ShareLinePosterActivity.class);
                    // The bundle is created before prepareShareBean runs. The bean is then passed
                    // inside a nested bundle under "bean".
                    if (shareBean.getShareBundle() == null) {
                        shareBean.setShareBundle(new Bundle());
                    }
                    SharePlatformInfo.prepareShareBean(shareBean);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", shareBean);
                    intent.putExtra("bundle", bundle);
                    activity2.startActivity(intent);
                }
                str = "generate_lyric";
            } else {
                Activity activity3 = this.activity;
                ShareBean shareBean2 = this.shareBean;
                int i2 = 0;
                if (i == 2) {
                    i2 = 1;
                }
                if (activity3 != null) {
                    Intent intent2 = new Intent(activity3, SharePosterMoreImageActivity.class);
                    intent2.putExtra("SHARE_POSTER_PAGE_TYPE", i2);
                    if (shareBean2.getShareBundle() == null) {
                        shareBean2.setShareBundle(new Bundle());
                    }
                    SharePlatformInfo.prepareShareBean(shareBean2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("bean", shareBean2);
                    intent2.putExtra("bundle", bundle2);
                    activity3.startActivity(intent2);
                }
                str = i == 0 ? "generate_poster" : "generate_highlight";
            }
            // Channels that are not sharable close with reason 0. The fresh SharePlatformInfo is
            // only used for the close-after-share check.
            if (!ShareHelper.isSharableChannel(this.shareBean)) {
                dismissWith(0);
            }
            if (SharePresenter.shouldCloseAfterShare(this.activity, this.shareBean, sharePlatformInfo)) {
                ShareHelper.finishSharePanel(this.activity);
            }
            ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "share_panel", str, "20", this.shareBean);
        }
    }

    // 1: plugin loading, 3: share items, anything else: error
    public final void showState(int i) {
        View view = this.contentView;
        // All three state views must be set. Otherwise no state changes and nothing is sent.
        if (view != null && this.loadingView != null && this.errorView != null) {
            if (i == 1) {
                view.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
                // Entering the loading state also asks the plugin center module to download the
                // share plugin package.
                ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();
                PluginCenterExBean pluginBean = PluginCenterExBean.obtain(104);
                pluginBean.packageName = "com.iqiyi.share";
                pluginBean.sValue1 = "manually download";
                pluginCenterModule.sendDataToModule(pluginBean);
                return;
            } else if (i != 3) {
                view.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
                return;
            } else {
                view.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                // The main list is rebuilt from scratch on each call, so repeated calls do not
                // duplicate its items.
                this.shareItems.clear();
                SharePresenter sharePresenter = this.presenter;
                Activity activity2 = this.activity;
                ShareBean shareBean2 = this.shareBean;
                sharePresenter.getClass();
                int shareType = shareBean2.getShareType();
                // Share type 3 (image) uses the image platform list, 4 (GIF) the GIF list, and
                // any other type the full list. Items follow that list's order, and keys not
                // handled below are dropped.
                List<String> allSharePlatforms = shareType == 3 ? SharePlatformsHelper.getSharePlatformsWithPaopao(activity2, shareBean2) : shareType == 4 ? SharePlatformsHelper.getSharePlatforms(activity2, shareBean2) : SharePlatformsHelper.getAllSharePlatforms(activity2, shareBean2);
                for (String str : allSharePlatforms) {
                    // The icon is chosen per key using the current night mode, before the key is
                    // matched.
                    int channelIconRes = ShareUtils.getChannelIconRes(str, ShareUtils.isNightMode(this.shareBean));
                    switch (str) {
                        case "paopao":
                            this.shareItems.add(new PlatformItem("paopao", R.string.sns_title_paopao, channelIconRes));
                            break;
                        case "poster":
                            this.shareItems.add(new PlatformItem("poster", R.string.share_poster, channelIconRes));
                            break;
                        case "wechat":
                            this.shareItems.add(new PlatformItem("wechat", R.string.sns_title_weixin_friends, channelIconRes));
                            break;
                        case "shortcut":
                            // In mode 1 the shortcut moves to the extra row and replaces whatever
                            // that row held. In other modes it joins the main row.
                            if (this.shareMode == 1) {
                                this.extraShareItems.clear();
                                this.extraShareItems.add(new PlatformItem("shortcut", R.string.sns_title_shortcut, channelIconRes));
                                break;
                            } else {
                                this.presenter.getClass();
                                this.shareItems.add(new PlatformItem("shortcut", R.string.sns_title_shortcut, channelIconRes));
                                break;
                            }
                        case "qq":
                            this.shareItems.add(new PlatformItem("qq", R.string.sns_title_qq, channelIconRes));
                            break;
                        case "zfb":
                            // The zfb item is dropped on tablets by the context-free check, and
                            // the chatroom item by the activity-based one. A shown chatroom item
                            // also sends its entrance click.
                            if (!MixUIUtils.isTabletDevice()) {
                                this.shareItems.add(new PlatformItem("zfb", R.string.sns_title_zhifubao, channelIconRes));
                            }
                            break;
                        case "link":
                            this.shareItems.add(new PlatformItem("link", R.string.sns_title_link, channelIconRes));
                            break;
                        case "qqsp":
                            this.shareItems.add(new PlatformItem("qqsp", R.string.sns_title_qzone, channelIconRes));
                            break;
                        case "xlwb":
                            this.shareItems.add(new PlatformItem("xlwb", R.string.sns_title_weibo, channelIconRes));
                            break;
                        case "wechatpyq":
                            this.shareItems.add(new PlatformItem("wechatpyq", R.string.sns_title_weixin_friendsquan, channelIconRes));
                            break;
                        case "chatroom":
                            if (!MixUIUtils.isTabletDevice(this.activity)) {
                                ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "yiqikan_entrance", "0", "21", this.shareBean);
                                this.shareItems.add(new PlatformItem("chatroom", R.string.share_chat_room, channelIconRes));
                            }
                            break;
                        default:
                            break;
                    }
                }
                ShareHelper.sendElveRo(this.shareBean, 0, null);
                // The slide-up entrance, from 500 px over 150 ms, is skipped on vivo devices, as
                // is the item fade setup below.
                if (!RomUtils.isVivo()) {
                    this.contentView.setTranslationY(500.0f);
                    this.contentView.animate().translationY(0.0f).setDuration(150L).start();
                }
                int i2 = this.shareMode;
                if (i2 == 3) {
                    // Mode 3 removes every poster item. It then inserts a grant item at the front
                    // for each first-row customized item named grant.
                    Iterator<PlatformItem> it = this.shareItems.iterator();
                    while (it.hasNext()) {
                        PlatformItem next = it.next();
                        if (next != null && "poster".equals(next.channel)) {
                            it.remove();
                        }
                    }
                    List<CustomizedSharedItem> firstRowCustomizedShareItems = this.shareBean.getFirstRowCustomizedShareItems();
                    if (!DataChecks.isListEmpty(firstRowCustomizedShareItems)) {
                        int size = firstRowCustomizedShareItems.size();
                        // Walking the list back to front while inserting at index 0 keeps the
                        // grant items in list order. For example, with grant entries at 0 and 2,
                        // the one at 2 is inserted first and ends up second.
                        for (int i3 = size - 1; i3 >= 0; i3--) {
                            CustomizedSharedItem customizedSharedItem = firstRowCustomizedShareItems.get(i3);
                            if (customizedSharedItem != null && !StringUtils.isEmpty(customizedSharedItem.getName())) {
                                String name = customizedSharedItem.getName();
                                if (name.equals("grant")) {
                                    this.shareItems.add(0, new PlatformItem("grant", R.string.share_grant, R.drawable.share_grant_video_icon));
                                }
                            }
                        }
                    }
                    this.mainAdapter.notifyDataSetChanged();
                } else if (i2 == 1) {
                    List<String> extraCustomizedShareItems = this.shareBean.getExtraCustomizedShareItems();
                    // Without extra customized items, the row gets just a report item. Otherwise
                    // report and share_collect are added in the given order and other names are
                    // skipped. Each report item sends a share_report pingback.
                    if (extraCustomizedShareItems == null || extraCustomizedShareItems.size() == 0) {
                        this.extraShareItems.add(new PlatformItem("report", R.string.sns_title_report, R.drawable.share_report));
                        PingbackBuilder obtain = PingbackBuilder.obtain();
                        obtain.setBlock("share_report");
                        obtain.setT("21");
                        obtain.send4();
                    } else {
                        ArrayList<PlatformItem> arrayList = this.extraShareItems;
                        for (String str2 : extraCustomizedShareItems) {
                            if (str2.equals("report")) {
                                this.extraShareItems.add(new PlatformItem("report", R.string.sns_title_report, R.drawable.share_report));
                                PingbackBuilder obtain2 = PingbackBuilder.obtain();
                                obtain2.setBlock("share_report");
                                obtain2.setT("21");
                                obtain2.send4();
                            } else if (str2.equals("share_collect")) {
                                BaseBundle dialogBundle = this.shareBean.getDialogBundle();
                                // The collected state is true only when the dialog bundle holds 1
                                // under share_has_collect. It selects both the label and the icon.
                                boolean z = dialogBundle != null && 1 == dialogBundle.getInt("share_has_collect");
                                arrayList.add(new PlatformItem("share_collect", z ? R.string.sns_title_collect_already : R.string.sns_title_collect, z ? R.drawable.share_collect_selected : R.drawable.share_collect_normal));
                            }
                        }
                    }
                    this.mainAdapter.notifyDataSetChanged();
                    this.extraAdapter.notifyDataSetChanged();
                } else if (i2 == 2) {
                    // Mode 2 replaces the second-row list with the bean's items, or leaves it
                    // empty when there are none.
                    List<CustomizedSharedItem> secondRowCustomizedShareItems = this.shareBean.getSecondRowCustomizedShareItems();
                    this.secondRowItems.clear();
                    if (secondRowCustomizedShareItems != null && secondRowCustomizedShareItems.size() > 0) {
                        this.secondRowItems.addAll(secondRowCustomizedShareItems);
                    }
                    this.mainAdapter.notifyDataSetChanged();
                    this.customAdapter.notifyDataSetChanged();
                } else {
                    // Five or fewer items shorten the pull-down trigger to 60%, truncated, so a
                    // trigger of 250 becomes 150.
                    if (this.shareItems.size() <= 5) {
                        VerticalPullDownLayoutView verticalPullDownLayoutView = this.pullDownLayout;
                        verticalPullDownLayoutView.setTriggerPoint((int) (((float) verticalPullDownLayoutView.getTriggerPoint()) * 0.6f));
                    }
                    this.defaultAdapter.notifyDataSetChanged();
                    BelneViaAnimator belneViaAnimator = this.springChainHolder;
                    RecyclerView recyclerView2 = belneViaAnimator.recyclerView;
                    int i4 = BelneViaAnimator.COUNT;
                    int i5 = BelneViaAnimator.SIZE;
                    // A new spring chain is built from the animator's constants on every call.
                    belneViaAnimator.springChain = SpringChain.create(BelneViaAnimator.DELAY, BelneViaAnimator.STEP, i4, i5);
                    if (!RomUtils.isVivo()) {
                        // items start hidden and are revealed by the spring animation
                        int childCount = recyclerView2.getChildCount();
                        for (int i6 = 0; i6 < childCount; i6++) {
                            recyclerView2.getChildAt(i6).setAlpha(0.0f);
                        }
                        // The reveal task is posted after 100 ms, once the children have been set
                        // to alpha 0.
                        recyclerView2.postDelayed(belneViaAnimator.initTask, 100L);
                    }
                }
                // Reported and logged once per content show, in every mode.
                ShareReporter.reportShare(this.shareBean, "21", "", "");
                ShareLog.log("SNSSharePopWindow", "intent to show share dialog " + this.shareBean.toString());
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Removes at most one existing decoration, at index 0, then adds a ShareItemDecoration built
     * from a spacing, 23 dp and 5. Tablets compute the spacing after layout from the root width,
     * and pads use a fixed 18 dp. Large-screen layouts pass 60% of the screen height to
     * calcSpanWidth, and phones pass the screen width.
     */
    public final void updateItemDecoration() {
        if (this.recyclerView.getItemDecorationCount() > 0) {
            this.recyclerView.removeItemDecorationAt(0);
        }
        if (ScreenUtils2.isTablet(this.activity)) {
            // the spacing depends on the laid-out panel width
            this.rootView.post(new Runnable() {
                @Override
                public void run() {
                    SharePanel.this.recyclerView.addItemDecoration(new ShareItemDecoration(calcSpanWidth(SharePanel.this.rootView.getWidth()), DensityUtils.dpToPxWithContext(SharePanel.this.activity, 23.0f), 5));
                }
            });
        } else if (this.isPad) {
            this.recyclerView.addItemDecoration(new ShareItemDecoration(DensityUtils.dpToPxWithContext(this.activity, 18.0f), DensityUtils.dpToPxWithContext(this.activity, 23.0f), 5));
        } else {
            int spanWidth;
            if (ShareUtils.isLargeScreenLayout(this.activity)) {
                // For example, a screen height of 2000 px gives calcSpanWidth(1200).
                spanWidth = calcSpanWidth((int) (ScreenUtils2.getScreenHeight(this.activity) * 0.6));
            } else {
                spanWidth = calcSpanWidth(ScreenUtils2.getScreenWidth(this.activity));
            }
            this.recyclerView.addItemDecoration(new ShareItemDecoration(spanWidth, DensityUtils.dpToPxWithContext(this.activity, 23.0f), 5));
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap on the error view retries through the loading state. Cancel and pad close mark the
        // presenter as sharing, send the cancel event, dismiss with reason 2 and reset the share.
        // Reward taps open the reward web page.
        int id = v.getId();
        if (id == R.IdRes2.ll_share_error) {
            showState(1);
        } else if (id == R.IdRes2.dialog_cancel || id == R.IdRes2.pad_close_btn) {
            SharePresenter sharePresenter = this.presenter;
            Activity activity2 = this.activity;
            ShareBean shareBean2 = this.shareBean;
            // isSharing is set before dismissal. The dismissal goes through the presenter's
            // sharePopWindow reference rather than through this panel directly.
            sharePresenter.isSharing = true;
            ShareHelper.sendElveRo(shareBean2, 2, null);
            sharePresenter.sharePopWindow.dismissWith(2);
            ShareHelper.resetShare(activity2);
        } else if (id == R.IdRes2.show_reward_layout || id == R.IdRes2.show_reward_btn) {
            ElveRoUtils.sendClick("half_ply", "bofangqi1", "share_gift_review", "20", null);
            SharePresenter sharePresenter2 = this.presenter;
            Activity activity3 = this.activity;
            String str = this.rewardUrl;
            sharePresenter2.getClass();
            ShareUtils.openShareWebview2(activity3, str, activity3.getResources().getString(R.string.share_get_reward_h5_title), SharePresenter.class.getName() + ",SharePresenter");
        } else if (id == R.IdRes2.img && !TextUtils.isEmpty(this.imgRewardUrl)) {
            SharePresenter sharePresenter3 = this.presenter;
            Activity activity4 = this.activity;
            String str2 = this.imgRewardUrl;
            sharePresenter3.getClass();
            ShareUtils.openShareWebview2(activity4, str2, activity4.getResources().getString(R.string.share_get_reward_h5_title), SharePresenter.class.getName() + ",SharePresenter");
            ElveRoUtils.sendClick("half_ply", "bofangqi1", "half_fxyl", "20", null);
        }
    }

    @Override
    public final void onThemeChange(boolean z) {
        // z is compared with the activity's current app night mode. A mismatch closes the panel
        // with reason 7 and resets the share, while a match keeps it open.
        if (z != ThemeUtils.isAppNightMode(this.activity)) {
            dismissWith(7);
            ShareHelper.resetShare(this.activity);
        }
    }
}
