/*
 * Bottom-sheet share panel for one video item. onViewCreated binds the share rows and shows delete
 * when the logged-in user is the uploader, or report and unlike otherwise. It shows the "more"
 * section only in more mode, hides both rows tied to the checked messaging package when that
 * package is absent, and reads the anonymous switch from MMKV storage. videoItem must be set
 * before the view is created, because it is dereferenced there without a check. shareToPlatform
 * (when it shares) and openReport end in dismissSelf, which also calls the dismiss listener
 * directly.
 */
package com.iqiyi.nadouai.video.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import debug.DebugLog;
import app.passport.login.PackageUtils;
import player.callback2.PlayerCallback;
import app.display.ScreenUtils2;
import app.storage2.MmkvFactory;
import session.UserSession;
import app.util.ShareHelper;
import app.util.ToastHelper;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.profile.UserCommonWebView;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import com.velreren.video.base.pingback.ActPingBack;

import org.velreren.share.bean.ShareParams;
import org.velreren.video.router.registry.RegistryJsonBuilder;

public final class ShareDialogFragment extends DialogFragment {
    public ImageView cancelButton;
    /**
     * Loaded from storage in onViewCreated and appended to share URLs as the cryp flag.
     */
    public boolean anonymousSwitchOn;
    public ImageView anonymousSwitch;
    public LinearLayout wechatShareLayout; // 微信
    public LinearLayout wechatMomentsShareLayout; // 朋友圈
    public LinearLayout qqShareLayout; // qq好友
    public LinearLayout qqZoneShareLayout; // qq 空间
    public LinearLayout copyLinkShareLayout; // 复制连接
    public LinearLayout unlikeLayout;
    public LinearLayout reportLayout;
    public LinearLayout deleteLayout;
    public View moreTitleView;
    public View twoLineScrollView; // 更多模块的滚动视图
    /**
     * Read once at the start of onViewCreated; changing it later does not re-lay out the panel.
     */
    public boolean isMoreMode;
    /**
     * Must be non-null when the view is created and whenever sharing or reporting runs.
     */
    public VideoItem videoItem;
    public PlayerCallback shareListener;
    /**
     * Installed on the dialog in onStart and also invoked directly by dismissSelf.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Picks the pingback block name; see getPingbackBlock.
     */
    public boolean isHorizontal;
    /**
     * Neither this nor dialog is assigned in this class; dismissAndCancelAnimation stops them when
     * they are set.
     */
    public ObjectAnimator loadingAnimator;
    public Dialog dialog;
    /**
     * Used as the toast context and for the landscape check, while the share panel itself opens
     * from getActivity().
     */
    public FragmentActivity hostActivity;
    /**
     * Passed back to the share listener together with the delete result text.
     */
    public int sourceId;

    /**
     * Each step runs only when its object exists and is still active, so a second call does
     * nothing.
     */
    public static void dismissAndCancelAnimation(ShareDialogFragment fragment) {
        if (fragment.loadingAnimator != null && fragment.loadingAnimator.isRunning()) {
            fragment.loadingAnimator.cancel();
        }
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
    }

    public ShareDialogFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceBundle) {
        return inflater.inflate(R.layout.nd_share_portarit_panel, parent, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceBundle) {
        // Captured before super.onViewCreated and reused for both the section visibility and the
        // pingback label.
        boolean showMoreLayout = isMoreMode; // 是否加载更多扩展样式
        super.onViewCreated(view, savedInstanceBundle);

        this.cancelButton = view.findViewById(R.id.nd_share_cancel);
        this.wechatShareLayout = view.findViewById(R.id.nd_video_wechat_share_layout);
        this.wechatMomentsShareLayout = view.findViewById(R.id.nd_video_wechat_pyq_share_layout);

        // QQ分享
        this.qqShareLayout = view.findViewById(R.id.nd_video_qq_share_layout);
        this.qqZoneShareLayout = view.findViewById(R.id.nd_video_qq_zone_share_layout);

        this.copyLinkShareLayout = view.findViewById(R.id.nd_video_copylink_share_layout);
        anonymousSwitch = view.findViewById(R.id.nd_share_anonymous_switch);
        twoLineScrollView = view.findViewById(R.id.nd_share_item_two_line_scroll_view);
        this.deleteLayout = (LinearLayout) view.findViewById(R.id.nd_video_delete_layout);
        this.unlikeLayout = (LinearLayout) view.findViewById(R.id.nd_video_unlike_layout);
        this.reportLayout = (LinearLayout) view.findViewById(R.id.nd_video_report_layout);
        moreTitleView = view.findViewById(R.id.nd_share_item_more_title);

        TextView shareToPanel = view.findViewById(R.id.nd_video_share_tv);
        final VideoItem videoItem = this.videoItem;
        // Keeps the layout's default title unless the item supplies non-empty text of its own.
        if (!TextUtils.isEmpty(videoItem.shareLayerText)) {
            shareToPanel.setText(videoItem.shareLayerText);
        }

        // Compares the session user id string with the uploader id as text; for example, "12345"
        // matches an uploader of 12345. A user who is logged out always sees report and unlike.
        if (UserSession.isLogin() && TextUtils.equals(UserSession.getUserId(), String.valueOf(videoItem.uploader))) {
            reportLayout.setVisibility(View.GONE);
            unlikeLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
            unlikeLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        }

        if (showMoreLayout) {
            moreTitleView.setVisibility(View.VISIBLE);
            twoLineScrollView.setVisibility(View.VISIBLE);
        } else {
            moreTitleView.setVisibility(View.GONE);
            twoLineScrollView.setVisibility(View.GONE);
        }

        // When the package is missing, both of its share rows are hidden, but their click
        // listeners are still installed below.
        if (!PackageUtils.isPackageInstalled(this.getContext(), "com.tencent.mobileqq")) {
            if (qqShareLayout != null) {
                qqShareLayout.setVisibility(View.GONE);
            }
            if (qqZoneShareLayout != null) {
                qqZoneShareLayout.setVisibility(View.GONE);
            }
        }

        boolean switchON = false;
        // An UnsatisfiedLinkError from the native storage library is logged, and the switch falls
        // back to off.
        try {
            switchON = MmkvFactory.getInstance("sp_default_sp_name_lite").getBoolean("anonymous_switch_status", false);
        } catch (UnsatisfiedLinkError e) {
            DebugLog.errorException("SpUtils", e);
        }
        this.anonymousSwitchOn = switchON;
        anonymousSwitch.setSelected(this.anonymousSwitchOn);
        // Any non-zero videoStatus dims the switch and its label to half opacity; the same status
        // blocks sharing in shareToPlatform.
        if (videoItem.videoStatus != 0) {
            anonymousSwitch.setAlpha(0.5f);
            View switchText = view.findViewById(R.id.nd_share_anonymous_switch_text);
            switchText.setAlpha(0.5f);
        }

        cancelButton.setOnClickListener(new GenericClickListener(this, 0));
        wechatShareLayout.setOnClickListener(new WechatShareClickListener(this));
        wechatMomentsShareLayout.setOnClickListener(new WechatMomentsClickListener(this));
        qqShareLayout.setOnClickListener(new QqShareClickListener(this));
        qqZoneShareLayout.setOnClickListener(new QzoneShareClickListener(this));
        copyLinkShareLayout.setOnClickListener(new CopyLinkClickListener(this));
        anonymousSwitch.setOnClickListener(new AnonymousToggleClickListener(this));

        final boolean showMoreViews = showMoreLayout;
        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        reportLayout.setOnClickListener(v -> openReport());
        // Sends a block-show pingback with the tvId under "qipu_id" and a label of "more" or
        // "share", chosen by the mode captured at the start.
        Bundle pingbackBundle = new Bundle();
        pingbackBundle.putString("qipu_id", String.valueOf(videoItem.tvId));
        new ActPingBack().setBundle(pingbackBundle).sendBlockShow(getPingbackBlock(), showMoreViews ? "more" : "share");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a dialog or a window, nothing is styled and the dismiss listener is not
        // attached.
        if (getDialog() == null || getDialog().getWindow() == null) return;

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes a full-width, content-height window anchored to the bottom, with a transparent
        // background so only the panel layout shows.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        getDialog().setOnDismissListener(dismissListener);
    }

    public final void dismissSelf() {
        // Uses dismissAllowingStateLoss so dismissing still works after state is saved; the
        // listener is then called with the current dialog.
        dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
    }

    /**
     * Horizontal mode reports "h_play" in landscape and "v_play" in portrait; any other mode
     * reports "selected".
     */
    public final String getPingbackBlock() {
        if (isHorizontal) {
            if (ScreenUtils2.isLandscape(hostActivity)) {
                return "h_play";
            } else {
                return "v_play";
            }
        }
        return "selected";
    }

    public final void shareToPlatform(String platformName) {
        final VideoItem item = videoItem;
        // An item under review (non-zero status) shows a toast and leaves the panel open.
        if (item.videoStatus != 0) {
            ToastHelper.showToast(hostActivity, "作品正在审核中，暂不支持分享");
            return;
        }

        // Appends the anonymous flag as "&cryp=1" or "&cryp=0"; for example, a URL ending in
        // "?id=9" becomes "?id=9&cryp=1". A null h5ShareUrl becomes the text "null".
        final StringBuilder shareUrlOps = new StringBuilder().append(item.h5ShareUrl);
        {
            shareUrlOps.append("&cryp=");
            shareUrlOps.append(anonymousSwitchOn ? 1 : 0);
        }
        String shareUrl = shareUrlOps.toString();

        DebugLog.debugFormat("VideoShareDialogFragment", "isShowAnonymousSwitchOpen=", anonymousSwitchOn + " shareUrl=" + shareUrl);
        // Builds a webpage share with the item's title, subtitle and square thumbnail, the
        // platform name as subtype, and a callback that only logs the result.
        ShareParams.ShareParamsBuilder builder = new ShareParams.ShareParamsBuilder();
        ShareResultLogger resultCallback = new ShareResultLogger();
        builder.resultCallback = resultCallback;
        builder.title = item.shareTitle;
        builder.description = item.shareSubTitle;
        builder.imgUrl = item.thumbnailSquare;
        builder.url = shareUrl;
        builder.shareType = "webpage";
        builder.subType = platformName;

        ShareParams shareParams = builder.build();
        ShareHelper.openSharePanel(getActivity(), shareParams, anonymousSwitchOn);

        dismissSelf(); // 调用分享后先关闭面板
    }

    /**
     * Opens UserCommonWebView with the report URL wrapped in a registry JSON under "reg_key".
     * Without a context nothing opens, but the panel still closes.
     */
    public final void openReport() {
        Context context = getContext();
        if (context != null) {
            RegistryJsonBuilder openReportBuilder = new RegistryJsonBuilder(100, 202)
                    .addBizParams("url", videoItem.reportUrl); // 路由到 h5 地址
            Intent openReportPageRegistry = new Intent();
            openReportPageRegistry.setClass(context, UserCommonWebView.class);
            openReportPageRegistry.putExtra("reg_key", openReportBuilder.build());
            context.startActivity(openReportPageRegistry);
        }

        dismissSelf(); // 关闭面板
    }


    /**
     * Only logs the share result and platform.
     */
    public static final class ShareResultLogger implements ShareParams.ShareResultCallback {
        public ShareResultLogger() {
        }

        @Override
        public final void onResult(String shareResult, String platform) {
            DebugLog.debug("VideoShareDialogFragment", "shareResult = " + shareResult + " platfrom = " + platform);
        }
    }
}
