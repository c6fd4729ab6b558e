/*
 * Shows a quote line laid over a chosen image and shares it as a poster. Data comes from the
 * shared ShareStatsRecorder.ShareStatsHolder.instance.moduleData. onPosterDataReady appends local
 * screenshots whose path contains the video id, preselects the line whose link matches that id,
 * and binds two LinePosterViews: the one shown on screen and the one used for sharing. Both views
 * must already be set by initViews. The class is the ChooseCallback for the choose dialogs, so
 * their click listeners write selectedLineIndex, selectedPosterIndex and both views directly.
 */
package com.velreren.share.model.poster;

import app.math.DataChecks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.share.ShareUtils;

import share.stats.ShareStatsRecorder;

import com.iqiyi.evvolio.publish.material.search.SearchEmptyTipsListener;
import com.iqiyi.evvolio.publish.material.search.MultiActionClickListener;
import com.iqiyi.pexui.editinfo.ActionClickListener2;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.view.LinePosterView;

import app.display.DensityUtils;
import share.log.ShareLog;
import share.poster.AbstractPosterActivity;
import window.size.WindowSizeUtils;

import statusbar.StatusBarUtils;

import phonebind.ClickDispatcher;

import java.io.File;
import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.widget.QYScrollView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;

/**
 * 分享金句图片页
 */
public class ShareLinePosterActivity extends AbstractPosterActivity implements ChooseDialog.ChooseCallback {
    /**
     * Set in onPosterDataReady; the bind methods read it, so they need it to be non-null.
     */
    public ShareModuleData.Poster poster;
    // 用户选择的台词索引
    public int selectedLineIndex = 0;
    public static final int INITIAL_INDEX = 0;
    // 保存用户选择的图片索引
    public int selectedPosterIndex = INITIAL_INDEX;
    public QYScrollView contentScrollView;
    public LinePosterView posterContentView;
    public LinePosterView sharePosterView;
    public View topMask;
    public View bottomMask;

    @Override
    public final String getModuleName() {
        return "lyric_share";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.share_poster_line_activity;
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final ScrollView getScrollView() {
        // This looks up a different view id from contentScrollView, the preview scroller set up in
        // initViews.
        return (ScrollView) findViewById(R.id.share_poster_real_layout);
    }

    @Override
    public final boolean hasPosterData() {
        // hasPosterData reads the same holder as onPosterDataReady.
        ShareModuleData moduleData = ShareStatsRecorder.ShareStatsHolder.instance.moduleData;
        boolean hasData = moduleData != null && moduleData.getLinePoster() != null;
        ShareLog.log("AbstractPosterActivity--->", "hasPosterData is " + hasData);
        return hasData;
    }

    @Override
    public final void onPosterDataReady() {
        ShareModuleData moduleData = ShareStatsRecorder.ShareStatsHolder.instance.moduleData;
        // The data is checked again here; if it is missing, the page shows a toast and finishes
        // rather than binding null data.
        if (moduleData == null || moduleData.getLinePoster() == null) {
            ShareLog.log("AbstractPosterActivity--->", "initData error");
            ToastUtils.defaultToast(QyContext.getAppContext(), " 海报生成失败，请稍后重试");
            finish();
            return;
        }
        poster = moduleData.getLinePoster();
        // 是否含有金句信息二次判空
        if (!DataChecks.isCollectionEmpty(poster.lineTexts) && !DataChecks.isCollectionEmpty(poster.lineImages)) {
            // 把本地截取的、文件路径含有tvId的图片加入到列表中
            ArrayList<ShareModuleData.LineImage> lineImages = poster.lineImages;
            // The screenshot directory comes from the player module.
            String s = ModuleManager.getModule("player", IPlayerApi.class).getCutPicRootDir();
            File file = new File(s);
            // The id is posterFooter, or the shared tvid when that is empty. When both are missing
            // it becomes "", and contains("") matches every file in the directory.
            String tvId = poster.posterFooter;
            if (StringUtils.isEmpty(tvId)) {
                tvId = shareBean.getTvid();
            }
            if (tvId == null) {
                tvId = "";
            }
            ArrayList<ShareModuleData.LineImage> freshLineImages = new ArrayList<>();
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        // The match is a substring of the full path, directory included. For
                        // example, id "123" matches ".../123_1.jpg".
                        if (file1.isFile() && file1.getAbsolutePath().contains(tvId)) {
                            ShareModuleData.LineImage lineImage = new ShareModuleData.LineImage();
                            lineImage.lineImageId = file1.getAbsolutePath();
                            lineImage.lineImageLink = tvId;
                            // Local screenshots carry alt "res5", which later becomes part of the
                            // poster-choice click block.
                            lineImage.lineImageAlt = "res5";
                            freshLineImages.add(lineImage);
                        }
                    }
                }
            }
            // New images go into poster.lineImages itself, after the server images, so the server
            // images keep their indexes.
            lineImages.addAll(freshLineImages);
            // 使用tvId与台词对比 选中对应的台词
            String footerTvId = poster.posterFooter;
            if (StringUtils.isEmpty(footerTvId)) {
                // 使用分享出来的tvId
                footerTvId = shareBean.getTvid();
            }
            if (footerTvId == null) {
                footerTvId = "";
            }

            // The first matching line wins. If none matches, selectedLineIndex keeps its current
            // value, 0 on first load.
            for (int i = 0; i < poster.lineTexts.size(); i++) {
                // 如果tvId相同
                if (footerTvId.equals(poster.lineTexts.get(i).lineTextLink)) {
                    selectedLineIndex = i;
                    break;
                }
            }
            // 显示新的海报
            bindLinePoster(posterContentView, ShareHelper.getPassportApi().isLogin()
                    ? ShareUtils.isAnonymousSwitchOn() : true);
            // Both views get the same flag: true when the user is logged out, otherwise the
            // anonymous switch state.
            bindLinePoster(sharePosterView, ShareHelper.getPassportApi().isLogin()
                    ? ShareUtils.isAnonymousSwitchOn() : true);
        } else {
            ShareLog.log("AbstractPosterActivity--->", "lineText lineImage empty");
            ToastUtils.defaultToast(QyContext.getAppContext(), " 海报生成失败，请稍后重试");
            finish();
        }
    }

    @Override
    public final void initViews() {
        int width = WindowSizeUtils.getWindowWidth(this);
        int height = WindowSizeUtils.getWindowHeight(this);
        contentScrollView = findViewById(R.id.ll_poster_content);
        topMask = findViewById(R.id.top_mask);
        bottomMask = findViewById(R.id.bottom_mask);
        ViewGroup.LayoutParams layoutParams = contentScrollView.getLayoutParams();
        // For example, at 1080x2400 the ratio is 0.45, so the width is 864px (0.8 of the screen);
        // at 1080x1920 the ratio is 0.5625, so the width is 691px (0.64).
        if (1f * width / (height * 1f) <= 0.5f) {
            layoutParams.width = (int) (width * 0.8f);
        } else {
            layoutParams.width = (int) (width * 0.64f);
        }
        contentScrollView.setLayoutParams(layoutParams);
        contentScrollView.setScrollViewListener(new SearchEmptyTipsListener(this));
        View chooseLine = findViewById(R.id.choose_line_layout);
        View choosePic = findViewById(R.id.choose_pic_layout);
        // Both choose buttons get a translucent pill background with radius 19, lighter in day
        // mode.
        ShareUtils.setRoundedBackground(chooseLine, 19,
                ThemeUtils.isAppNightMode(this) ? 0x1aFFFFFF : 0x80FFFFFF);
        ShareUtils.setRoundedBackground(choosePic, 19,
                ThemeUtils.isAppNightMode(this) ? 0x1aFFFFFF : 0x80FFFFFF);
        chooseLine.setOnClickListener(new MultiActionClickListener(ShareLinePosterActivity.this, 2));
        choosePic.setOnClickListener(new ClickDispatcher(ShareLinePosterActivity.this, 2));
        findViewById(R.id.tv_cancel).setOnClickListener(new ActionClickListener2(ShareLinePosterActivity.this, 2));
        posterContentView = findViewById(R.id.poster_content);
        sharePosterView = findViewById(R.id.share_poster_content);
        View posterRootView = findViewById(R.id.poster_root_view);
        posterRootView.setBackgroundResource(ThemeUtils.isAppNightMode(this)
                ? R.drawable.share_page_bg_image_dark
                : R.drawable.share_page_bg_image_light);

        initAnonymousSwitch();

        initPlatformList();

        // Any exception from status-bar sizing or styling is caught and ignored; this is the last
        // step of initViews.
        try {
            int statusBarHeight = DensityUtils.getStatusBarHeight(this);
            // The spacer height is only changed when a positive status bar height is reported.
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams params = findViewById(R.id.share_poster_new_status_bar).getLayoutParams();
                params.height = statusBarHeight;
            }
            StatusBarUtils.with(this).statusBarDarkFont(!ThemeUtils.isAppNightMode(this)).apply();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean isSinglePoster() {
        return false;
    }

    @Override
    public final void onPosterVisibilityChanged(boolean anonymous) {
        // Only the user, title and QR parts are rebound; the chosen image and line stay the same.
        bindPosterContent(posterContentView, anonymous);
        bindPosterContent(sharePosterView, anonymous);
    }

    public final void bindLinePoster(LinePosterView view, boolean anonymous) {
        // Both indexes must be in range; onPosterDataReady binds only after checking that both
        // lists are non-empty.
        view.setPoster(poster.lineImages.get(selectedPosterIndex));

        bindPosterContent(view, anonymous);

        // lineTextId is the text shown, matching what the line chooser displays.
        view.setLineText(poster.lineTexts.get(selectedLineIndex).lineTextId);
        view.setOperateImg(poster.posterLink);
    }

    public final void bindPosterContent(LinePosterView view, boolean anonymous) {
        view.setUser(anonymous);

        String title = poster.posterTheme;
        boolean hasUser = ShareHelper.getPassportApi().isLogin();
        // 如果是登录了的用户不需要匿名，在底部展示用户信息
        if (!anonymous && hasUser) {
            view.bottomUserLayout.setVisibility(View.VISIBLE);
            view.videoName.setMaxLines(1);
            view.videoName.setText("《" + title + "》");
        } else {
            view.videoName.setMaxLines(2);
            view.videoName.setText("为你推荐《" + title + "》");
        }

        // The QR code uses posterImageUrl when anonymous and posterCategory otherwise.
        String hotListUrl = anonymous ? poster.posterImageUrl : poster.posterCategory;
        view.setQr(hotListUrl);
    }

    /**
     * Each mask shows only while the content can still scroll in its direction: 1 checks downward
     * and -1 checks upward.
     */
    public final void updateMaskVisibility() {
        if (contentScrollView.canScrollVertically(1)) {
            bottomMask.setVisibility(View.VISIBLE);
        } else {
            bottomMask.setVisibility(View.GONE);
        }
        if (contentScrollView.canScrollVertically(-1)) {
            topMask.setVisibility(View.VISIBLE);
        } else {
            topMask.setVisibility(View.GONE);
        }
    }

}
