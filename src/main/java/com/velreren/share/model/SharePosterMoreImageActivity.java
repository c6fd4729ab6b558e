/*
 * Shows the share posters from ShareStatsRecorder's shared module data in a horizontal pager,
 * using the high-energy list when sourceType is 1 and the regular poster list otherwise. initViews
 * reads sourceType, sizes layouts from the smaller window dimension, and wires the adapter, page
 * transformer and page-change listener. onPosterDataReady then fills the adapter and calls
 * bindPosterContent to bind the first poster into the separate full-size poster layout.
 * currentIndex picks the poster that share and save act on. Animated high-energy posters are
 * rendered to GIF files, cached in gifPathCache by URL hash and deleted in onDestroy, while other
 * posters go to the base class. The nested adapter, view holder and transformer read the
 * activity's posterWidth, fullScreenByDesign and posterPager fields directly.
 */
package com.velreren.share.model;

import app.math.DataChecks;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.ui.UiUpdateRunnable;
import app.zaldaza.ShareReporter;
import app.zaldaza.SharedPrefsHelper;
import app.display.DensityUtils;
import app.graphics.BitmapUtils;
import app.graphics.ColorUtils2;
import app.share.GifShareRenderTask;
import app.share.ShareTaskRunner;
import app.share.ShareUtils;
import app.share.ui.PosterHighEnergySelectDialog;
import app.elvero.ElveRoUtils;
import share.stats.ShareStatsRecorder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.StorageRequest;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.helper.FrameRenderer;

import statusbar.StatusBarUtils;

import share.log.ShareLog;

import share.poster.AbstractPosterActivity;
import share.poster.AnonymousItemRefresher;
import share.poster.HideLoadingTask;
import share.poster.ImageLoadTask;
import share.poster.PosterGifCallback;
import share.poster.PosterImageCallback;
import share.poster.PosterImageLoader;
import share.poster.PosterRelayoutTask;
import share.poster.SavePosterResultCallback;
import share.poster.SetCurrentItemTask;
import share.poster.SharePosterTask;
import share.poster.ShareImageTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.screentools.WindowOrientation;
import org.velreren.video.module.icommunication.Callback;

import window.size.WindowSizeUtils;

public class SharePosterMoreImageActivity extends AbstractPosterActivity implements View.OnClickListener {

    // 页面间距（dp转px）
    public static final int PAGE_MARGIN_PX = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 12);

    public PosterAdapter adapter;
    public ViewPager2 posterPager;
    public PosterPageTransformer pageTransformer;
    public QiyiDraweeView verticalPosterView;
    public QiyiDraweeView horizontalPosterView;
    public TextView pageIndexText;
    public ImageView blurImage;
    /**
     * Adapter index of the poster that generatePosterImage, saveAsPoster, createGifFile and
     * onPosterVisibilityChanged act on; an out-of-range value makes getPosterAt return null.
     */
    public int currentIndex = 0;
    public int pendingScrollIndex = -1;

    // 屏幕和海报尺寸缓存
    public WindowOrientation orientation;
    /**
     * Starts at 0 and is written only in onConfigurationChanged, where it is compared against the
     * new window width.
     */
    public int lastScreenWidth;
    /**
     * Smaller of window width and height, so the same value results in portrait and landscape; the
     * full-size views and every pager item are sized from it.
     */
    public int posterWidth;
    /**
     * True when width divided by height is at most 0.5, e.g. 1080x2400 gives 0.45; pager items
     * then use 0.8 of posterWidth instead of 0.64. It is set in initViews and not recomputed on
     * configuration changes.
     */
    public boolean fullScreenByDesign = true;

    /**
     * Set when a GIF render job is posted in createGifFile; onBackPressed uses it to decide
     * whether FrameRenderer must be released.
     */
    public boolean isSavingGif = false;

    // GIF缓存：key 为地址的哈希值，value 为本地文件路径
    public final ConcurrentHashMap<String, String> gifPathCache = new ConcurrentHashMap<>();

    /**
     * Handed to PosterHighEnergySelectDialog in onClick; picking an item smooth-scrolls the pager
     * to that position.
     */
    public final PosterHighEnergySelectDialog.ItemSelectListener selectListener =
            new PosterHighEnergySelectDialog.ItemSelectListener() {
                @Override
                public final void onItemSelected(int position) {
                    posterPager.setCurrentItem(position, true);
                }
            };

    // 生成GIF缓存key：地址为空时返回 "-1"
    public static String cacheKey(String url) {
        // The URL becomes the decimal text of its hashCode, e.g. any non-empty URL maps to a
        // string such as "12345" or "-987". Callers compute the key before checking the URL, so
        // "-1" is only ever looked up, never stored.
        return StringUtils.isEmpty(url) ? "-1" : url.hashCode() + "";
    }

    // 页面类型 1 为高能名场面
    @Override
    public final String getModuleName() {
        // Also used as the block name for the highlight-selector click statistic in onClick.
        return sourceType == 1 ? "lyric_share" : "poster_share";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.share_poster_more_image_activity;
    }

    @Override
    public final Activity getHostActivity() {
        return SharePosterMoreImageActivity.this;
    }

    @NonNull
    @Override
    public final ScrollView getScrollView() {
        // Same ScrollView whose width initViews sets to posterWidth.
        return findViewById(R.id.share_poster_real_layout);
    }

    @Override
    public final boolean hasPosterData() {
        // True only when module data exists and the list matching sourceType is non-empty.
        ShareStatsRecorder manager = ShareStatsRecorder.ShareStatsHolder.instance;
        ShareModuleData data = manager.moduleData;
        boolean hasData = data != null && !DataChecks.isListEmpty(sourceType == 1
                ? data.getHighEnergyPosters()
                : data.getPosterList());
        ShareLog.log("SharePosterMoreImageActivity--->", "hasPosterData is " + hasData);
        return hasData;
    }

    @Override
    public final void onPosterDataReady() {
        // The exposure report is sent before the null checks below, so it fires even when the
        // adapter or data is missing.
        ShareReporter.reportShareWithBlock(shareBean, 1, "poster", "");
        ShareStatsRecorder manager = ShareStatsRecorder.ShareStatsHolder.instance;
        ShareModuleData data = manager.moduleData;
        if (adapter == null || data == null) {
            return;
        }

        // Keep the adapter's anonymous flag in step with the switch; the refresh is posted to the
        // adapter's main-looper handler only when the flag actually changes.
        boolean anonymous = anonymousSwitch.isSelected();
        if (adapter.selected != anonymous) {
            adapter.selected = anonymous;
            adapter.handler.post(new AnonymousItemRefresher(adapter));
        }

        // Reads the same holder again; the list chosen depends on sourceType exactly as in
        // hasPosterData.
        ShareModuleData postersData = manager.moduleData;
        List<ShareModuleData.Poster> posters = postersData != null
                ? (sourceType == 1 ? postersData.getHighEnergyPosters()
                : postersData.getPosterList())
                : null;

        // An empty or null list leaves the adapter's previous items untouched, while the index
        // text below is hidden because the total is 0.
        if (!DataChecks.isListEmpty(posters)) {
            adapter.posters.clear();
            adapter.posters.addAll(posters);
            adapter.notifyDataSetChanged();
        }
        int postersSize = DataChecks.isListEmpty(posters) ? 0 : posters.size();
        // The displayed index is 1-based, e.g. 5 posters show "1/5".
        updatePageIndex(1, postersSize);
        ShareLog.log("SharePosterMoreImageActivity--->", "initData size  is " + postersSize);

        if (postersSize > 0) {
            // Mode 1 binds both the full-size poster image and the QR code and user information
            // for the first poster.
            bindPosterContent(adapter.getPosterAt(0), 1);
        }

        // 高能名场面：跳转到与模块 id 匹配的海报
        if (sourceType == 1 && !DataChecks.isListEmpty(posters)) {
            ShareModuleData shareData = manager.moduleData;
            String moduleId = shareData != null ? shareData.getId() : "";
            if (StringUtils.isEmpty(moduleId)) {
                return;
            }
            // The first poster whose posterFooter equals the module id wins; with no match the
            // index stays 0.
            int targetIndex = 0;
            for (int i = 0; i < posters.size(); i++) {
                ShareModuleData.Poster item = posters.get(i);
                if (item != null && moduleId.equals(item.posterFooter)) {
                    targetIndex = i;
                    break;
                }
            }
            // 默认选中第 0 个时不跳转
            if (targetIndex == 0) return;

            // Posted on the pager's message queue with a 100 ms delay, so it runs after the
            // notifyDataSetChanged above.
            posterPager.postDelayed(new SetCurrentItemTask(this, targetIndex), 100);
        }
    }

    @Override
    public final void initViews() {
        // Must run before anything else reads sourceType; a missing extra gives 0, the regular
        // poster page.
        sourceType = getIntent().getIntExtra("SHARE_POSTER_PAGE_TYPE", 0);
        TextView tvTitle = findViewById(R.id.share_poster_title);
        boolean night = ThemeUtils.isAppNightMode(this);
        View posterRootView = findViewById(R.id.poster_root_view);

        posterRootView.setBackgroundResource(night ? R.drawable.share_page_bg_image_dark : R.drawable.share_page_bg_image_light);

        loadingView = findViewById(R.id.ll_poster_loading);
        posterPager = findViewById(R.id.share_poster_view_page2);
        pageIndexText = findViewById(R.id.share_poster_view_page2_index_tv);
        blurImage = findViewById(R.id.share_poster_real_blur_image);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // The high-energy page hides the index text and shows the selector entry instead;
        // updatePageIndex also returns early for this page.
        if (sourceType == 1) {
            tvTitle.setText("高能名场面");
            pageIndexText.setVisibility(View.GONE);
            findViewById(R.id.share_poster_high_energy_select_layout).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.share_poster_high_energy_select_imageview))
                    .setColorFilter(getResources().getColor(com.velreren.qyui.component.R.color.qy_ali_color_icon_primary));
            findViewById(R.id.share_poster_high_energy_select_layout).setOnClickListener(this);
        } else {
            tvTitle.setText("官方海报");
            pageIndexText.setVisibility(View.VISIBLE);
            findViewById(R.id.share_poster_high_energy_select_layout).setVisibility(View.GONE);
        }

        int windowWidth = WindowSizeUtils.getWindowWidth(this);
        int windowHeight = WindowSizeUtils.getWindowHeight(this);
        // E.g. a 1080x2400 window gives 1080, and so does 2400x1080 after rotation.
        posterWidth = Math.min(windowWidth, windowHeight);
        boolean forever = ShareUtils.nightForced;
        // Worked cases: 1080/2400 = 0.45 gives true; 1600/2560 = 0.625 gives false.
        float smallRatio = windowWidth * 1.0f / windowHeight;
        fullScreenByDesign = smallRatio <= 0.5f;

        ((ViewGroup) findViewById(R.id.share_poster_real_bottom_info_layout)).getLayoutParams().width = posterWidth;
        ((ScrollView) findViewById(R.id.share_poster_real_layout)).getLayoutParams().width = posterWidth;

        // 用户名最大宽度：海报宽度减去头像和内边距，再减去"为你推荐"的宽度
        int maxTextWidth = posterWidth - DensityUtils.dpToPxWithContext(this, 131.0f);

        // The label width is measured at 12dp and subtracted, plus 1 px to absorb truncation of
        // the float width. E.g. posterWidth 1080 at density 3 leaves 1080 - 393 = 687 px before
        // that subtraction.
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 12));
        maxTextWidth -= (int) paint.measureText("为你推荐") + 1;

        TextView usernameTv = findViewById(R.id.share_poster_real_username);
        usernameTv.setMaxWidth(maxTextWidth);

        verticalPosterView = findViewById(R.id.share_poster_real_imageView_v);
        horizontalPosterView = findViewById(R.id.share_poster_real_imageView_h);
        // Gives the vertical view a 3:4 box and the horizontal view a 16:9 box before any image
        // arrives; bindPosterContent later adjusts the height to the bitmap.
        applyPosterLayout(verticalPosterView, true);
        applyPosterLayout(horizontalPosterView, false);

        adapter = new PosterAdapter(SharePosterMoreImageActivity.this);
        pageTransformer = new PosterPageTransformer();
        // With focusedPosition 0 the first page is drawn opaque and the others at half alpha until
        // the page-change listener moves the focus.
        pageTransformer.extraOffset = 0.0f;
        adapter.focusedPosition = 0;

        posterPager.setAdapter(adapter);
        posterPager.setPageTransformer(pageTransformer);
        // Keeps up to three pages bound on each side of the current one, so neighbouring posters
        // exist for the transformer to scale and shift into view.
        posterPager.setOffscreenPageLimit(3);
        posterPager.registerOnPageChangeCallback(new PosterPageChangeListener(SharePosterMoreImageActivity.this));
        // 禁用过度滚动效果
        posterPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        initPlatformList();

        initAnonymousSwitch();
        ElveRoUtils.sendClick(ShareHelper.resolveRpage(shareBean), "poster_share", "", "21", shareBean);
        // 状态栏适配
        try {
            // Any exception from the status-bar setup is swallowed, so initialisation continues
            // without the adjustment.
            int statusHeight = DensityUtils.getStatusBarHeight(this);
            if (statusHeight > 0) {
                findViewById(R.id.share_poster_new_status_bar).getLayoutParams().height = statusHeight;
            }
            StatusBarUtils util = StatusBarUtils.with(this);
            util.statusBarDarkFont(!ThemeUtils.isAppNightMode(this)).apply();
        } catch (Exception e) {
        }

        ShareUtils.requestNativeLibDownload();
    }

    @Override
    public final void generatePosterImage(ShareBean bean) {
        // Only an animated poster on the high-energy page takes the GIF path; a null poster or any
        // static poster goes to the base implementation.
        ShareModuleData.Poster poster = adapter.getPosterAt(currentIndex);
        if (poster != null && sourceType == 1 && poster.posterPriority == 1) {
            String key = cacheKey(poster.posterSubtitle);
            if (gifPathCache.containsKey(key)) {
                // A cache hit hands the key, not the file path, to SharePosterTask.
                ShareTaskRunner.postJob(new SharePosterTask(this, key, bean));
            } else {
                String gifUrl = poster.posterSubtitle;
                // An empty URL returns without sharing or showing any message.
                if (StringUtils.isEmpty(gifUrl)) {
                    return;
                }
                createGifFile(gifUrl, new Callback<String>() {
                    @Override
                    public void onFail(Object e) {
                        super.onFail(e);
                        // Hides the loading UI on the UI thread before showing the failure toast.
                        runOnUiThread(new HideLoadingTask());
                        ShareUtils.showToast(SharePosterMoreImageActivity.this, "分享失败");
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // An empty path counts as a failure and is not cached.
                        if (StringUtils.isEmpty(filePath)) {
                            runOnUiThread(new HideLoadingTask());
                            ShareUtils.showToast(SharePosterMoreImageActivity.this, "分享失败");
                            return;
                        }
                        // The key comes from the URL captured when the request started, not from
                        // currentIndex at completion, so a page change during rendering still
                        // caches under the right poster.
                        gifPathCache.put(cacheKey(gifUrl), filePath);
                        ShareTaskRunner.postJob(new ShareImageTask(SharePosterMoreImageActivity.this, bean, filePath));
                    }
                });
            }
        } else {
            super.generatePosterImage(bean);
        }
    }

    @Override
    public final void saveAsPoster() {
        // Same branch rule as generatePosterImage: only animated high-energy posters are saved as
        // GIF files.
        ShareModuleData.Poster poster = adapter.getPosterAt(currentIndex);
        if (poster != null && sourceType == 1 && poster.posterPriority == 1) {
            // 命中缓存直接保存
            String key = cacheKey(poster.posterSubtitle);
            if (gifPathCache.containsKey(key)) {
                // A cache hit saves the already rendered file without rendering again.
                saveGifToAlbum(gifPathCache.get(key));
                return;
            }
            String gifUrl = poster.posterSubtitle;
            if (StringUtils.isEmpty(gifUrl)) {
                return;
            }
            createGifFile(gifUrl, new Callback<String>() {
                @Override
                public void onFail(Object e) {
                    super.onFail(e);
                    runOnUiThread(new HideLoadingTask());
                    ShareUtils.showToast(SharePosterMoreImageActivity.this, "保存相册失败");
                }

                @Override
                public void onSuccess(String filePath) {
                    // The loading UI is hidden before the result is checked, so it closes on both
                    // the success and the empty-path branches.
                    runOnUiThread(new HideLoadingTask());
                    if (!StringUtils.isEmpty(filePath)) {
                        gifPathCache.put(cacheKey(gifUrl), filePath);
                        saveGifToAlbum(filePath);
                    } else {
                        ShareUtils.showToast(SharePosterMoreImageActivity.this, "保存相册失败");
                    }
                }
            });
        } else {
            super.saveAsPoster();
        }
    }

    @Override
    public final void onPosterVisibilityChanged(boolean anonymous) {
        // 匿名状态改变时刷新适配器
        if (adapter.selected != anonymous) {
            adapter.selected = anonymous;
            adapter.handler.post(new AnonymousItemRefresher(adapter));
        }
        // Mode 2 rebinds only the QR code and user information in the full-size layout; the poster
        // image is left as it is.
        bindPosterContent(adapter.getPosterAt(currentIndex), 2);
    }

    // 将当前动图与底部信息栏合成为 GIF 文件
    public final void createGifFile(String url, Callback<String> callback) {
        // Preconditions: a non-empty URL, a bound view holder for currentIndex, and a Fresco image
        // that is animated. When one fails the method returns early, shows no dialog and does not
        // call the callback.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, which is why the
        // holder is looked up there.
        RecyclerView recyclerView = (RecyclerView) posterPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
        if (!(viewHolder instanceof PosterAdapter.PosterViewHolder)) {
            return;
        }
        PosterAdapter.PosterViewHolder holder = (PosterAdapter.PosterViewHolder) viewHolder;
        ImageInfo imageInfo = holder.posterImage.getImageInfo();
        if (!(imageInfo instanceof CloseableAnimatedImage)) {
            return;
        }

        final CloseableAnimatedImage closeableAnimatedImage = (CloseableAnimatedImage) imageInfo;
        String message = getString(R.string.share_handing_image);
        boolean forever = ShareUtils.nightForced;
        // The progress dialog is skipped once the activity is finishing; the render is still
        // started.
        if (!isFinishing()) {
            TipsDialogManager.showTipsDialog(this, message, 1);
        }
        isSavingGif = true;
        // 获取 share_poster_real_bottom_info_layout 的截图
        Bitmap userLLBitmap = null;
        ViewGroup userLL = findViewById(R.id.share_poster_real_bottom_info_layout);
        // The bottom bar is drawn into a bitmap of its current measured size; if the view is not
        // found, a null bitmap is passed to the render task.
        if (userLL != null) {
            ViewGroup.LayoutParams llParams = userLL.getLayoutParams();
            llParams.width /= 2;
            userLLBitmap = Bitmap.createBitmap(userLL.getWidth(), userLL.getHeight(), Bitmap.Config.ARGB_8888);
            userLL.draw(new Canvas(userLLBitmap));
            llParams.width *= 2;
        }

        ShareLog.log("SharePosterMoreImageActivity--->", "createGifFile start time is " + System.currentTimeMillis());
        // PosterGifCallback wraps the caller's callback, and the render runs as a job on
        // ShareTaskRunner.
        GifShareRenderTask task = new GifShareRenderTask(closeableAnimatedImage, new PosterGifCallback(this, callback), userLLBitmap, this);
        ShareTaskRunner.postJob(task);
    }

    /**
     * 判断海报是否为高能名场面页的动图海报
     */
    public final boolean isGifPoster(ShareModuleData.Poster poser) {
        // Null-safe; posterPriority 1 is treated as the animated variant only on the high-energy
        // page.
        return sourceType == 1 && poser != null && poser.posterPriority == 1;
    }

    public final void applyPosterLayout(QiyiDraweeView imageView, boolean isVertical) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int mRatioWidth = posterWidth;
        // Integer arithmetic, e.g. posterWidth 1080 gives 1440 for vertical (3:4) and 607 for
        // horizontal (16:9).
        int mRatioHeight = isVertical
                ? mRatioWidth * 4 / 3
                : mRatioWidth * 9 / 16;

        params.width = mRatioWidth;
        params.height = mRatioHeight;
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to the box, which bindPosterContent later reshapes to the
        // bitmap's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final void saveGifToAlbum(String filePath) {
        // Action 2, a timestamped ".gif" title and the file path are passed to PermissionHelper;
        // the outcome arrives through SavePosterResultCallback.
        StorageRequest mStorageRequest = new StorageRequest();
        mStorageRequest.context = SharePosterMoreImageActivity.this;
        mStorageRequest.action = 2;
        mStorageRequest.filePath = filePath;
        mStorageRequest.fileTitle = System.currentTimeMillis() + ".gif";
        mStorageRequest.callback = new SavePosterResultCallback(this);
        PermissionHelper.openStorageAccess(mStorageRequest);
    }

    public final void updatePageIndex(int realIndex, int total) {
        // realIndex is 1-based for display; the high-energy page never shows the index, and a
        // total of 0 hides it.
        if (sourceType == 1) return;
        if (total > 0) {
            pageIndexText.setVisibility(View.VISIBLE);
            pageIndexText.setText(realIndex + "/" + total);
        } else {
            pageIndexText.setVisibility(View.GONE);
        }
    }

    /**
     * 统一绑定海报内容到视图
     * bindMode：1 绑定海报与数据，2 仅绑定数据，3 仅绑定海报
     */
    public final void bindPosterContent(ShareModuleData.Poster poster, int bindMode) {
        // A null poster leaves every view unchanged, for any bindMode.
        if (poster == null) {
            return;
        }

        // On the high-energy page the platform list is swapped only when the GIF mode flips:
        // selectedPlatforms for animated posters, platformItems otherwise.
        if (bindMode == 1 || bindMode == 3) {
            if (sourceType == 1) {
                boolean isGif = isGifPoster(poster);
                ArrayList list = isGif ? selectedPlatforms : platformItems;
                if (platformAdapter.gifMode != isGif) {
                    platformAdapter.gifMode = isGif;
                    platformAdapter.items = list;
                    platformAdapter.notifyDataSetChanged();
                }
            }
            ShareUtils.setHalfRoundedBackground(findViewById(R.id.share_real_top_bg_share), 0, ColorUtils2.parseColorOrDefault(0xCC5C5F66, ShareUtils.prefixHexColor(poster.posterIcon, "#CC")), true);
            // Animated posters skip the static load, so the full-size image views keep what they
            // last showed.
            if (!isGifPoster(poster)) {
                PosterImageLoader.loadPosterImage(this, poster.posterSubtitle, new PosterImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        QiyiDraweeView targetImageView;
                        // posterStyle 0 uses the vertical view and any other value uses the
                        // horizontal one; visibility is switched before the null-bitmap check, so
                        // it applies even when no bitmap arrived.
                        if (poster.posterStyle == 0) {
                            verticalPosterView.setVisibility(View.VISIBLE);
                            horizontalPosterView.setVisibility(View.GONE);
                            targetImageView = verticalPosterView;
                        } else {
                            verticalPosterView.setVisibility(View.GONE);
                            horizontalPosterView.setVisibility(View.VISIBLE);
                            targetImageView = horizontalPosterView;
                        }
                        if (bitmap == null) {
                            return;
                        }
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        // Keeps the bitmap's aspect ratio at the view's fixed width, e.g. width
                        // 1080 with a 600x900 bitmap gives 1080 * 900 / 600 = 1620.
                        if (w > 0 && h > 0) {
                            int viewW = targetImageView.getLayoutParams().width;
                            int viewH = viewW * h / w;
                            ViewGroup.LayoutParams params = targetImageView.getLayoutParams();
                            params.height = viewH;
                            targetImageView.setLayoutParams(params);
                        }
                        targetImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
            }
        }

        if (bindMode == 1 || bindMode == 2) {
            boolean isAnonymous = anonymousSwitch.isSelected();
            // 绑定二维码
            ImageView qrCodeIv = findViewById(R.id.share_poster_real_qr_code_iv);

            String posterImageUrl = poster.posterImageUrl;
            boolean login = ShareHelper.getPassportApi().isLogin();
            // The user-specific code in posterCategory is used only when signed in, not anonymous
            // and present; otherwise posterImageUrl is used. Either string is Base64-decoded into
            // image bytes.
            boolean useUserQrCode = login && !isAnonymous && !StringUtils.isEmpty(poster.posterCategory);
            if (useUserQrCode) {
                posterImageUrl = poster.posterCategory;
            }

            boolean forever = ShareUtils.nightForced;
            byte[] decode = Base64.decode(posterImageUrl, Base64.DEFAULT);
            Bitmap qrBitmap = ShareUtils.decodeBitmap(decode);
            qrCodeIv.setImageBitmap(qrBitmap);

            // 绑定用户与影片信息
            View bottomUserLayout = findViewById(R.id.share_poster_real_bottom_user_layout);
            TextView videoNameView = findViewById(R.id.share_poster_real_video_name);
            // A signed-in, non-anonymous user gets the user row and a one-line title; otherwise
            // the row is hidden and the title, with its prefix, may take two lines.
            if (!isAnonymous && login) {
                bottomUserLayout.setVisibility(View.VISIBLE);
                videoNameView.setMaxLines(1);
                videoNameView.setText("《" + poster.posterTheme + "》");

                ImageView userIconView = findViewById(R.id.share_poster_real_user_icon);
                ImageView vipLevelView = findViewById(R.id.share_poster_real_user_vip_level);
                TextView usernameView = findViewById(R.id.share_poster_real_username);

                String iconUrl = ShareHelper.getPassportApi().getUserIcon();
                if (!StringUtils.isEmpty(iconUrl)) {
                    // UserIconCallback shows the loaded icon cropped to a circle.
                    PosterImageLoader.loadPosterImage(this, iconUrl, new UserIconCallback(userIconView));
                }

                String vipUrl = ShareHelper.getVipSuperScript();
                if (!ShareUtils.isBlank(vipUrl)) {
                    vipLevelView.setVisibility(View.VISIBLE);
                    // The VIP badge URL is passed to ImageLoader.loadImage through the view's tag.
                    vipLevelView.setTag(vipUrl);
                    ImageLoader.loadImage(vipLevelView);
                } else {
                    vipLevelView.setVisibility(View.GONE);
                }

                String username = ShareHelper.getPassportApi().getUserName();
                // Falls back to the fixed placeholder name when the account has no user name.
                if (StringUtils.isEmpty(username)) {
                    username = "示例用户";
                }
                usernameView.setText(username);
            } else {
                bottomUserLayout.setVisibility(View.GONE);
                videoNameView.setMaxLines(2);
                videoNameView.setText("为你推荐《" + poster.posterTheme + "》");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // FrameRenderer is released only while a GIF render was started, and the flag is cleared
        // so it is released once.
        if (isSavingGif) {
            isSavingGif = false;
            FrameRenderer.SingletonHolder.INSTANCE.release();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            cancelShare();
        } else if (id == R.id.share_poster_high_energy_select_layout) {
            // The dialog receives the current index and the adapter's list; choosing an item goes
            // through selectListener.
            new PosterHighEnergySelectDialog(this, currentIndex, adapter.posters, selectListener, ShareHelper.resolveRpage(shareBean), shareBean).show();
            ElveRoUtils.sendClick(ShareHelper.resolveRpage(shareBean), getModuleName(), "select_highlight", "20", shareBean);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ShareLog.log("SharePosterMoreImageActivity--->", "onConfigurationChanged");

        // 开关关闭或UI未就绪时不响应
        String flag = SharedPrefsHelper.getString(this, "close_poster_activity_config_change", "");
        // A stored "1" disables handling; an empty adapter or views not yet created also skip it.
        if ("1".equals(flag) || posterPager == null || pageTransformer == null || adapter == null || adapter.posters.size() <= 0) {
            return;
        }

        WindowOrientation newOrientation = WindowSizeUtils.orientationOf(newConfig);
        int newScreenWidth = WindowSizeUtils.getWindowWidth(this);
        // Continues only when both the orientation and the window width differ from the last
        // recorded values.
        if (newOrientation == orientation || lastScreenWidth == newScreenWidth) {
            return;
        }

        orientation = newOrientation;
        lastScreenWidth = newScreenWidth;
        int windowWidth = newScreenWidth;
        int windowHeight = WindowSizeUtils.getWindowHeight(this);
        // Only posterWidth is recomputed here; fullScreenByDesign keeps the value from initViews.
        posterWidth = Math.min(windowWidth, windowHeight);

        ShareLog.log("SharePosterMoreImageActivity--->", "onConfigurationChanged shareRealPosterWidth is " + posterWidth + " , isFullScreenByDesign" + fullScreenByDesign);

        // The relayout runs on the pager's next message, and the UI update in mode 2 follows 100
        // ms later.
        posterPager.post(new PosterRelayoutTask(this));

        posterPager.postDelayed(new UiUpdateRunnable(this, 2), 100);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cached GIF files are deleted after the status-bar helper is destroyed; delete failures
        // are swallowed.
        StatusBarUtils.with(this).destroy();
        if (gifPathCache.isEmpty()) {
            return;
        }
        // 删除缓存的GIF文件
        for (String key : gifPathCache.keySet()) {
            String filePath = gifPathCache.get(key);
            if (StringUtils.isEmpty(filePath)) {
                continue;
            }
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Static nested adapter that holds the activity explicitly; its posters list is the one
     * onPosterDataReady replaces and the selector dialog reads.
     */
    public static final class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
        public final ArrayList<ShareModuleData.Poster> posters = new ArrayList<>();
        /**
         * Anonymous flag mirrored from the activity's switch and read when binding user
         * information.
         */
        public boolean selected = false;
        /**
         * Only the item at this position is drawn fully opaque, and only its animation runs; -1
         * means no item is focused.
         */
        public int focusedPosition = -1;
        public final SharePosterMoreImageActivity activity;
        /**
         * Bound to the activity's main looper so refreshes posted from any thread touch views on
         * the UI thread.
         */
        public final Handler handler;

        public PosterAdapter(SharePosterMoreImageActivity activity) {
            this.activity = activity;
            handler = new Handler(activity.getMainLooper());
        }

        @Nullable
        public final ShareModuleData.Poster getPosterAt(int position) {
            // Returns null for an empty list or any index outside it; callers use this null as "no
            // poster".
            if (DataChecks.isListEmpty(posters) || position < 0 || position >= posters.size()) {
                return null;
            }
            return posters.get(position);
        }

        @Override
        public final void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
            // A finishing activity or an out-of-range position leaves the holder as it was.
            if (activity.isFinishing() || position < 0 || position >= posters.size()) {
                return;
            }
            ShareModuleData.Poster poster = posters.get(position);
            boolean anonymous = selected;
            boolean focused = position == focusedPosition;
            SharePosterMoreImageActivity host = holder.activity;
            QiyiDraweeView posterImage = holder.posterImage;
            if (poster == null) {
                return;
            }
            posterImage.setAlpha(focused ? 1.0f : 0.5f);
            holder.bottomInfoLayout.setAlpha(focused ? 1.0f : 0.5f);
            // Animated posters get a Fresco controller that auto-plays and reports to
            // PosterGifControllerListener; static ones load through PosterImageLoader into
            // PosterBitmapCallback.
            if (host.isGifPoster(poster)) {
                posterImage.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(poster.posterSubtitle))
                        .setAutoPlayAnimations(true)
                        .setControllerListener(new PosterGifControllerListener(holder, focused))
                        .build());
            } else {
                PosterImageLoader.loadPosterImage(host, poster.posterSubtitle, new PosterBitmapCallback(holder, poster));
            }
            ShareUtils.setHalfRoundedBackground(holder.topBg, 8, ColorUtils2.parseColorOrDefault(0xCC5C5F66, ShareUtils.prefixHexColor(poster.posterIcon, "#CC")), true);
            holder.bindUserInfo(poster, anonymous);
            ImageView blur = holder.blurImage;
            String url = poster.posterSubtitle;
            if (blur != null && !StringUtils.isEmpty(url)) {
                // The blurred background is produced by a job on ShareTaskRunner, which also
                // receives whether this item is focused.
                ShareTaskRunner.postJob(new ImageLoadTask(holder, url, blur, focused));
            }
        }

        @Override
        public final int getItemCount() {
            return posters.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // The item's posterStyle becomes its view type; a null item or out-of-range position
            // falls back to 0, the vertical type.
            if (position >= 0 && position < posters.size()) {
                ShareModuleData.Poster poster = posters.get(position);
                if (poster != null) {
                    return poster.posterStyle;
                }
            }
            return 0;
        }

        @Override
        @NonNull
        public final PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types inflate the same layout; the type changes only the sizes computed in
            // the holder constructor.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scroll_poster_item_vertical, parent, false);
            return new PosterViewHolder(view, viewType, activity.posterWidth, activity);
        }

        // 局部刷新：透明度/动图播放状态，或匿名状态下的用户信息
        @Override
        public final void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (activity.isFinishing()) {
                return;
            }
            // Without payloads this is a full bind.
            if (DataChecks.isListEmpty(payloads)) {
                onBindViewHolder(holder, position);
                return;
            }
            // Gathering the payloads into a set means repeated notifications of the same action
            // are handled once.
            HashSet<String> actions = new HashSet<>();
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    actions.add((String) payload);
                }
            }
            for (String action : actions) {
                // Updates alpha for the new focus and keeps only the focused animation running,
                // starting it on focus and stopping it otherwise.
                if ("UPDATE_ITEM_ALPHA".equals(action) && position >= 0 && position < posters.size()) {
                    boolean isGif = activity.isGifPoster(getPosterAt(position));
                    boolean focused = position == focusedPosition;
                    QiyiDraweeView posterImage = holder.posterImage;
                    posterImage.setAlpha(focused ? 1.0f : 0.5f);
                    holder.bottomInfoLayout.setAlpha(focused ? 1.0f : 0.5f);
                    if (isGif) {
                        Animatable animatable = posterImage.getController().getAnimatable();
                        if (animatable != null && focused && !animatable.isRunning()) {
                            animatable.start();
                        } else if (animatable != null && !focused && animatable.isRunning()) {
                            animatable.stop();
                        }
                    }
                    SharePosterMoreImageActivity host = holder.activity;
                    // The focused item's blurred bitmap, if already loaded, is copied to the
                    // activity's page background.
                    if (host != null && focused) {
                        ImageView blur = holder.blurImage;
                        Bitmap bitmap = null;
                        if (blur != null) {
                            Drawable drawable = blur.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            }
                        }
                        if (bitmap != null && host.blurImage != null) {
                            host.blurImage.setVisibility(View.VISIBLE);
                            host.blurImage.setImageBitmap(bitmap);
                        }
                    }
                    continue;
                }
                if ("UPDATE_ITEM_ANONYMOUS".equals(action) && position >= 0 && position < posters.size()) {
                    // Rebinds the QR code and user row using the adapter's current anonymous flag.
                    holder.bindUserInfo(getPosterAt(position), selected);
                }
            }
        }

        /**
         * Every size is computed once in the constructor from posterWidth and fullScreenByDesign.
         */
        public static final class PosterViewHolder extends RecyclerView.ViewHolder {
            public final SharePosterMoreImageActivity activity;
            public final int bottomHeight;
            public final QiyiDraweeView posterImage;
            public final ImageView qrCodeImage;
            public final View topBg;
            public final ImageView userIcon;
            public final TextView userName;
            public final ImageView vipLevel;
            public final TextView videoName;
            public final View bottomUserLayout;
            public final ImageView blurImage;
            public final RelativeLayout itemContainer;
            public final RelativeLayout bottomInfoLayout;

            public PosterViewHolder(@NonNull View view, int viewType, int posterWidth, SharePosterMoreImageActivity activity) {
                super(view);
                this.activity = activity;
                bottomHeight = DensityUtils.dpToPxWithContext(activity, 54.0f);
                posterImage = view.findViewById(R.id.imageView);
                qrCodeImage = view.findViewById(R.id.share_poster_qr_code_iv);
                topBg = view.findViewById(R.id.top_bg_share);
                userIcon = view.findViewById(R.id.poster_user_icon);
                userName = view.findViewById(R.id.poster_username);
                vipLevel = view.findViewById(R.id.poster_user_vip_level);
                videoName = view.findViewById(R.id.share_poster_video_name);
                bottomUserLayout = view.findViewById(R.id.share_poster_bottom_user_layout);
                blurImage = view.findViewById(R.id.blur_image);
                itemContainer = view.findViewById(R.id.share_poster_item_container);
                bottomInfoLayout = view.findViewById(R.id.share_poster_bottom_info_layout);

                // E.g. posterWidth 1080: ratio 0.8 gives 864 wide with 1152 (3:4) or 486 (16:9)
                // high; ratio 0.64 gives 691 wide with 921 or 388 high.
                float ratio = activity.fullScreenByDesign ? 0.8f : 0.64f;
                int itemWidth = (int) (posterWidth * ratio);
                // viewType 0 为竖版 3:4，其余为横版 16:9
                int itemHeight = viewType == 0 ? itemWidth * 4 / 3 : itemWidth * 9 / 16;
                ViewGroup.LayoutParams params = posterImage.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                bottomInfoLayout.getLayoutParams().width = itemWidth;
                // The name's width budget is the item width minus 110dp, minus the label width
                // measured at 9dp plus 1 px.
                int maxTextWidth = itemWidth - DensityUtils.dpToPxWithContext(activity, 110.0f);
                Paint paint = new Paint();
                paint.setTextSize(DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 9));
                userName.setMaxWidth(maxTextWidth - ((int) paint.measureText("为你推荐") + 1));
                // The container holds the image plus the 54dp bottom bar.
                setContainerHeight(itemHeight + bottomHeight);
            }

            public final void bindUserInfo(ShareModuleData.Poster poster, boolean anonymous) {
                if (poster == null) {
                    return;
                }
                boolean login = ShareHelper.getPassportApi().isLogin();
                // Same QR source rule as bindPosterContent: posterCategory only for a signed-in,
                // non-anonymous user when it is present.
                String qrCode = login && !anonymous && !StringUtils.isEmpty(poster.posterCategory)
                        ? poster.posterCategory : poster.posterImageUrl;
                boolean forever = ShareUtils.nightForced;
                Bitmap qrBitmap = ShareUtils.decodeBitmap(Base64.decode(qrCode, Base64.DEFAULT));
                qrCodeImage.setImageBitmap(qrBitmap);
                if (!anonymous && login) {
                    bottomUserLayout.setVisibility(View.VISIBLE);
                    videoName.setMaxLines(1);
                    videoName.setText("《" + poster.posterTheme + "》");
                    String iconUrl = ShareHelper.getPassportApi().getUserIcon();
                    if (!StringUtils.isEmpty(iconUrl)) {
                        // The application context is used for this load, and the result is cropped
                        // to a circle before it is shown.
                        PosterImageLoader.loadPosterImage(QyContext.getAppContext(), iconUrl, new PosterImageCallback() {
                            @Override
                            public void onFailure(String error) {
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                userIcon.setImageBitmap(BitmapUtils.toCircle(bitmap));
                            }
                        });
                    }
                    String vipUrl = ShareHelper.getVipSuperScript();
                    if (!ShareUtils.isBlank(vipUrl)) {
                        vipLevel.setVisibility(View.VISIBLE);
                        vipLevel.setTag(vipUrl);
                        ImageLoader.loadImage(vipLevel);
                    } else {
                        vipLevel.setVisibility(View.GONE);
                    }
                    String username = ShareHelper.getPassportApi().getUserName();
                    userName.setText(StringUtils.isEmpty(username) ? "示例用户" : username);
                    return;
                }
                bottomUserLayout.setVisibility(View.GONE);
                videoName.setMaxLines(2);
                videoName.setText("为你推荐《" + poster.posterTheme + "》");
            }

            // 容器高度不小于 ViewPager2 的高度
            public final void setContainerHeight(int height) {
                // Before layout the pager height can be 0, so the max falls back to the item's own
                // height; afterwards the container fills at least the pager.
                int containerHeight = activity != null ? Math.max(height, activity.posterPager.getHeight()) : height;
                ViewGroup.LayoutParams params = itemContainer.getLayoutParams();
                params.height = containerHeight;
                itemContainer.setLayoutParams(params);
            }
        }
    }

    // ViewPager2页面变换：缩放、透明度与横向偏移
    public static final class PosterPageTransformer implements ViewPager2.PageTransformer {
        public float extraOffset;

        @Override
        public final void transformPage(@NonNull View page, float position) {
            // Scale is clamped to the range 0.8 to 1, e.g. position 0 gives 1, 0.1 gives 0.9, and
            // 0.2 or beyond gives 0.8; alpha follows scale.
            float absPosition = Math.abs(position);
            final float scale = Math.max(0.80f, 1 - absPosition);

            // 海报控件可见时以其宽度计算留白，否则用整页宽度
            View innerPoster = page.findViewById(R.id.imageView);
            int pageWidth = page.getWidth();

            int targetWidth = (innerPoster != null && innerPoster.getVisibility() == View.VISIBLE)
                    ? innerPoster.getWidth() : pageWidth;

            // Half of the blank space beside the poster, scaled with the page, so neighbours close
            // in on the poster rather than on the page edge.
            float leftShift = (pageWidth - targetWidth) * scale * 0.5f;

            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(scale);

            // Multiplying by position makes pages on each side move toward the centre. Worked
            // example: pageWidth 1080, poster 864, position 1 at density 3 gives -108 - 86.4 - 0 +
            // 36 = -158.4 px.
            float jianju =
                    (-pageWidth * ((1 - scale) / 2f)
                            - leftShift
                            - extraOffset
                            + PAGE_MARGIN_PX) * position;

            ShareLog.log("SharePosterMoreImageActivity--->", "transformPage info is " + pageWidth + " , " +
                    position + " , " + extraOffset + " , " + PAGE_MARGIN_PX + " , " + jianju);

            page.setTranslationX(jianju);
        }
    }
}
