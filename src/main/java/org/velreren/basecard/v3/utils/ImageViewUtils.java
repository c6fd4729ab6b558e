/*
 * Sets placeholders on image views and starts image loads, choosing between Fresco drawee views
 * and the shared ImageLoader. applyPlaceholder paints a theme color or a fallback, either as a
 * Drawee placeholder or as a plain view background, and tags the view with its light or dark mode.
 * getPlaceholderRes maps an image quality level to a drawable id through two mode-specific caches
 * that the static blocks prefill. loadImage and loadImageWithStatistics skip the request when a
 * LifecycleDraweeView still holds an open image for the same URL reference; otherwise they hand
 * the URL to Fresco, or to ImageLoader through the view tag. loadImageWithStatistics also
 * assembles a statistics map from the element's block, card and page.
 */
package org.velreren.basecard.v3.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.ImageView;

import app.card.context.CardContext;
import app.widget2.LifecycleDraweeView;
import debug.DebugLog;
import statistics.pingback.PingbackParamCollector;
import statistics.pingback.StatisticsPingbackBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;

import com.iqiyi.videoview.module.audiomode.PassportRouterTable;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.element.Element;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.card.v3.R;
import org.velreren.context.theme.ThemeUtils;

/**
 * ImageView占位图设置与图片加载工具<br/>
 */
public final class ImageViewUtils {

    /**
     * Maps quality level to drawable id for day mode. It is prefilled for levels 1, 2, 4, 5, 7, 8
     * and 9 and extended lazily by getPlaceholderRes. A stored value of 0 means a miss, because
     * SparseIntArray.get returns 0 for an absent key.
     */
    public static final SparseIntArray dayPlaceholders = new SparseIntArray(9);
    /**
     * Dark-mode counterpart of dayPlaceholders, filled the same way; levels 7, 8 and 9 point at
     * the same drawables as in day mode.
     */
    public static final SparseIntArray darkPlaceholders = new SparseIntArray(9);
    private static final ConcurrentHashMap<Integer, Integer> placeholdersCache = new ConcurrentHashMap<>();

    /**
     * Shared no-argument ColorDrawable used as the placeholder when no theme color applies; every
     * Drawee hierarchy that falls back to it receives this same instance.
     */
    public static final ColorDrawable emptyDrawable = new ColorDrawable();

    /**
     * 统一使用的线程池
     */
    public static final ThreadPoolExecutor imageExecutor
            = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());


    /**
     * Fallback placeholder color, used when theming is requested but the theme lookup gives 0 or
     * is skipped.
     */
    public static final int defaultBgColor = Color.parseColor("#E9EDF5");

    /**
     * View tag key under which applyPlaceholder records "dark_1" or "light_1".
     */
    public static final int defaultImageTagKey = R.IdRes2.image_view_default_image;

    /**
     * Light and dark placeholder drawables for quality levels 1 and 2, also used to prefill the
     * two caches.
     */
    public static final int light1Placeholder = R.drawable.df_1;
    public static final int dark1Placeholder = R.drawable.dark_df_1;
    public static final int light2Placeholder = R.drawable.df_2;
    public static final int dark2Placeholder = R.drawable.dark_df_2;

    /**
     * Requires a non-null view, since its context is read first. Drawee views always get a
     * placeholder: the themed result when applyTheme is set, else emptyDrawable. Plain ImageViews
     * are changed only when applyTheme is set, and then through their background rather than a
     * placeholder. surfix selects the theme variant and, when it equals "dark", the mode tag
     * written at the end.
     */
    public static void applyPlaceholder(ImageView imageView, int placeholderResId, boolean applyTheme, String surfix) {
        // Starts at defaultBgColor so that a skipped or zero theme lookup still leaves a visible
        // color.
        int placeHolderColor = defaultBgColor;
        ColorDrawable colorDrawable = emptyDrawable;
        Context context = imageView.getContext();
        if (imageView instanceof SimpleDraweeView) {
            GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) imageView).getHierarchy();
            if (applyTheme) {
                //设置主题色
                if (context != null) {
                    if (!TextUtils.isEmpty("$bpa_gray1_CLR")) {
                        int color = ThemeUtils.getColor(context, "$bpa_gray1_CLR", surfix);
                        // A returned 0 is treated as no theme color and keeps defaultBgColor.
                        placeHolderColor = color == 0 ? placeHolderColor : color;
                    }
                }

                // The color path wins unless the color is Integer.MIN_VALUE; only then is
                // placeholderResId used, and only when it is positive. FIT_XY stretches the
                // placeholder over the whole view.
                if (placeHolderColor != Integer.MIN_VALUE) {
                    hierarchy.setPlaceholderImage(new ColorDrawable(placeHolderColor), ScalingUtils.ScaleType.FIT_XY);
                } else if (placeholderResId > 0) {
                    hierarchy.setPlaceholderImage(imageView.getResources().getDrawable(placeholderResId), ScalingUtils.ScaleType.FIT_XY);
                } else {
                    hierarchy.setPlaceholderImage(colorDrawable, ScalingUtils.ScaleType.FIT_XY);
                }
            } else {
                // Without theming, a Drawee view gets the shared emptyDrawable and
                // placeholderResId is ignored.
                hierarchy.setPlaceholderImage(colorDrawable, ScalingUtils.ScaleType.FIT_XY);
            }
        } else {
            // Plain ImageViews without theming keep whatever background they already had.
            if (applyTheme) {
                //设置主题色
                if (context != null) {
                    // For plain views the theme lookup runs only with a non-empty surfix;
                    // otherwise defaultBgColor is applied.
                    if (!TextUtils.isEmpty(surfix)) {
                        int color = ThemeUtils.getColor(context, surfix, "$bpa_gray1_CLR");
                        placeHolderColor = color == 0 ? placeHolderColor : color;
                    }
                }
                // Same precedence as the Drawee branch, applied as the view background: the color
                // first, then the resource, and color 0 as the last resort.
                if (placeHolderColor != Integer.MIN_VALUE) {
                    //设置主题色
                    ViewLayoutUtils.applyBackgroundColor(imageView, placeHolderColor);
                } else if (placeholderResId > 0) {
                    imageView.setBackgroundResource(placeholderResId);
                } else {
                    placeHolderColor = 0;
                    ViewLayoutUtils.applyBackgroundColor(imageView, placeHolderColor);
                }
                imageView.getBackground();
            }
        }
        ResourceIdCache resourceIdCache = CardContext.config;
        // Only the exact string "dark" counts as dark mode; null or any other suffix tags the view
        // "light_1".
        boolean isDarkMode = "dark".equals(surfix);
        String globaltag = isDarkMode ? "dark_" + 1 : "light_" + 1;
        // The tag is stored under its own key, so the plain tag, which the load methods overwrite
        // with the URL, is left alone.
        imageView.setTag(defaultImageTagKey, globaltag);
    }

    /**
     * 获取该质量等级的默认占位图
     *
     * @return drawableId, return 0 if no placeholder exists
     */
    public static int getPlaceholderRes(int qipuImgQuality) {
        // Mode is read once so the cache choice and the resource name stay consistent within one
        // call.
        final boolean isDark = CardContext.isDarkMode();
        final SparseIntArray dayCache = dayPlaceholders;
        final SparseIntArray darkCache = darkPlaceholders;
        // Zero or negative levels have no placeholder.
        if (qipuImgQuality <= 0) {
            return 0;
        } else {
            try {
                int id = isDark ? darkCache.get(qipuImgQuality) : dayCache.get(qipuImgQuality);
                // A zero from the cache is a miss. The id is then resolved by name, for example
                // "df_3" in day mode or "dark_df_3" in dark mode for level 3. It is cached only
                // when found, so an unknown level is looked up again on every call.
                if (id == 0) {
                    int identifier = CardContext.getCardConfig().getDrawableId(isDark ? "dark_df_" + qipuImgQuality : "df_" + qipuImgQuality);
                    if (identifier != 0) {
                        if (isDark) {
                            darkCache.put(qipuImgQuality, identifier);
                        } else {
                            dayCache.put(qipuImgQuality, identifier);
                        }
                    }
                    id = identifier;
                }
                return id;
            } catch (Exception e) {
                ResourceIdCache resourceIdCache = CardContext.config;
                return 0;
            }
        }
    }

    static {
        // Prefills day mode so these levels avoid a name lookup; levels 3 and 6 are left to
        // getPlaceholderRes.
        dayPlaceholders.put(1, light1Placeholder);
        dayPlaceholders.put(2, light2Placeholder);
        dayPlaceholders.put(4, R.drawable.df_4);
        dayPlaceholders.put(5, R.drawable.df_5);
        final int loadingDrawableId = R.drawable.df_7;
        dayPlaceholders.put(7, loadingDrawableId);
        final int playerLoadingBackDrawableId = R.drawable.player_loading_back_bg_portrait;
        dayPlaceholders.put(8, playerLoadingBackDrawableId);
        final int df9DrawableId = R.drawable.df_9;
        dayPlaceholders.put(9, df9DrawableId);
    }

    static {
        // Dark prefill mirrors the day one, with dark variants for levels 1, 2, 4 and 5 only.
        darkPlaceholders.put(1, dark1Placeholder);
        darkPlaceholders.put(2, dark2Placeholder);
        darkPlaceholders.put(4, R.drawable.dark_df_4);
        darkPlaceholders.put(5, R.drawable.dark_df_5);
        final int loadingDrawableId = R.drawable.df_7;
        darkPlaceholders.put(7, loadingDrawableId);
        final int playerLoadingBackDrawableId = R.drawable.player_loading_back_bg_portrait;
        darkPlaceholders.put(8, playerLoadingBackDrawableId);
        final int df9DrawableId = R.drawable.df_9;
        darkPlaceholders.put(9, df9DrawableId);
    }

    /**
     * 加载图片，无监听的SimpleDraweeView直接通过Fresco加载
     */
    public static void loadImage(ImageView targetView, String imageUrl, AbstractImageLoader.ImageListener listener) {
        // Any exception from the load is swallowed and the caller gets no signal of it.
        try {
            //fresco策略与ImageLoader存在差异，避免相同Uri的多次fresco加载
            if (listener == null && targetView instanceof SimpleDraweeView) {
                // A LifecycleDraweeView keeps a reference to its last image info. If that is a
                // CloseableImage not yet closed, and the URL is the same String reference as the
                // view's current URI string, the request is dropped and no second Fresco load
                // starts.
                if (targetView instanceof LifecycleDraweeView) {
                    LifecycleDraweeView draweeView = (LifecycleDraweeView) targetView;
                    Reference imageInfoRef = draweeView.imageInfoRef;
                    ImageInfo info = imageInfoRef != null ? (ImageInfo) imageInfoRef.get() : null;
                    boolean closed = !(info instanceof CloseableImage) || ((CloseableImage) info).isClosed();
                    if (!closed && imageUrl == draweeView.getImageUriString()) {
                        ResourceIdCache resourceIdCache = CardContext.config;
                        return;
                    }
                }
                ((SimpleDraweeView) targetView).setImageURI(imageUrl);
            } else {
                // The URL is not passed to ImageLoader as an argument, so it is put on the view's
                // plain tag first. Views with a listener and non-Drawee views take this path.
                targetView.setTag(imageUrl);
                ImageLoader.loadImage(targetView, listener);
            }
        } catch (Exception e) {
            ResourceIdCache resourceIdCache = CardContext.config;
        }
    }

    /**
     * Plays the Lottie icon at the url in the view, looping. A failed load goes to the failure
     * listener; null keeps Lottie's own.
     */
    public static void loadLottieIcon(LottieAnimationView view, String url, LottieListener<Throwable> failureListener) {
        // The listener and infinite repeat are set before the URL load starts, so they already
        // apply when that load completes or fails.
        view.setFailureListener(failureListener);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.setAnimationFromUrl(url);
        view.playAnimation();
    }

    /**
     * 加载图片，并为DraweeView附加统计信息
     */
    public static void loadImageWithStatistics(ImageView targetView, String url, Element element) {
        // The plain tag gets the URL before anything else, on every view type, overwriting
        // whatever tag the view held.
        targetView.setTag(url);
        // Starts true so that, without live image info, the Drawee path below always reloads.
        boolean diff = true;
        // Statistics are gathered only for Drawee views that have an element; the map feeds the
        // empty-URL log below.
        if (targetView instanceof DraweeView && element != null) {
            HashMap<String, String> statisticsMap = new HashMap<>();
            Block block = null;
            Event clickEvent = null;
            ITEM item = element.item;
            // Only elements whose item is a Block contribute block, card and page data, and the
            // click event is taken only in that case.
            if (item instanceof Block) {
                block = (Block) item;
                clickEvent = element.getClickEvent();
            }
            // Exceptions while building the map are logged under TAG_STATISTICS and do not stop
            // the image load.
            if (block != null) {
                try {
                    Card card = block.card;
                    if (card != null) {
                        Page page = card.page;
                        if (page != null) {
                            String pageName = page.getPageName();
                            // The collector wraps paramMap, so the putParams calls below fill
                            // paramMap. Statistics are added in the order page, card, block, then
                            // click event.
                            StatisticsPingbackBuilder pingbackBuilder = new StatisticsPingbackBuilder();
                            PingbackParamCollector collector = new PingbackParamCollector();
                            HashMap<String, String> paramMap = new HashMap<>();
                            collector.params = paramMap;
                            pingbackBuilder.collector = collector;
                            if (card.page != null) {
                                pingbackBuilder.addStatistics(card.page);
                            }
                            pingbackBuilder.addStatistics(card);
                            pingbackBuilder.addStatistics(block);
                            statisticsMap.put("block_type", String.valueOf(block.block_type));
                            if (clickEvent != null) {
                                pingbackBuilder.addStatistics(clickEvent);
                            }
                            HashMap<String, String> baseParams = pingbackBuilder.normalParams;
                            if (baseParams != null && !baseParams.isEmpty()) {
                                collector.putParams(baseParams, false);
                            }
                            HashMap<String, String> overrideParams = pingbackBuilder.priorityParams;
                            if (overrideParams != null && !overrideParams.isEmpty()) {
                                collector.putParams(overrideParams, true);
                            }
                            // Each of rpage, block and rseat comes from paramMap first. When it is
                            // absent or empty, it falls back to the page, card or block statistics
                            // respectively, and otherwise stays an empty string.
                            String rpage = "";
                            String block2 = "";
                            String rseat = "";
                            if (paramMap.containsKey(RPAGE)) {
                                rpage = paramMap.get(RPAGE);
                            }
                            if (TextUtils.isEmpty(rpage) && card.page.getStatistics() != null) {
                                rpage = card.page.getStatistics().getRpage();
                            }
                            if (paramMap.containsKey(BLOCK)) {
                                block2 = paramMap.get(BLOCK);
                            }
                            if (TextUtils.isEmpty(block2) && card.getStatistics() != null) {
                                block2 = card.getStatistics().getBlock();
                            }
                            if (paramMap.containsKey(RSEAT)) {
                                rseat = paramMap.get(RSEAT);
                            }
                            if (TextUtils.isEmpty(rseat) && block.getStatistics() != null) {
                                rseat = block.getStatistics().getRseat();
                            }
                            // All four keys are written only when the page name is non-empty; an
                            // empty page name leaves just block_type, plus url and bsource later,
                            // in the map.
                            if (!TextUtils.isEmpty(pageName)) {
                                statisticsMap.put(PAGE_NAME, pageName);
                            }
                            if (!TextUtils.isEmpty(pageName)) {
                                statisticsMap.put(RPAGE, rpage);
                            }
                            if (!TextUtils.isEmpty(pageName)) {
                                statisticsMap.put(BLOCK, block2);
                            }
                            if (!TextUtils.isEmpty(pageName)) {
                                statisticsMap.put(RSEAT, rseat);
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.errorException(TAG_STATISTICS, e);
                }
            }
            // url and bsource are recorded only for a non-empty URL.
            if (!TextUtils.isEmpty(url)) {
                statisticsMap.put("url", url);
                statisticsMap.put("bsource", "card");
            }
            // The image pingback map (setPingbackInfoExpand) exists only in the vendor's Fresco build, not in the served one.
            // An empty URL is only logged with the collected map. Loading still proceeds below.
            if (TextUtils.isEmpty(url)) {
                PassportRouterTable.logCard(TAG, "loadImageWithStatistics imageUrl is empty statisticsMap " + statisticsMap);
            }
        }
        // Loading happens whether or not statistics were built. Drawee views use Fresco directly;
        // other views go through ImageLoader with the URL already on the tag.
        if (targetView instanceof SimpleDraweeView) {
            if (targetView instanceof LifecycleDraweeView) {
                LifecycleDraweeView draweeView = (LifecycleDraweeView) targetView;
                Reference imageInfoRef = draweeView.imageInfoRef;
                if (imageInfoRef != null) {
                    ImageInfo info = (ImageInfo) imageInfoRef.get();
                    // An unclosed CloseableImage sets diff to false. If the URL is also the same
                    // reference as the view's current URI string, the load is skipped.
                    if (info instanceof CloseableImage) {
                        diff = ((CloseableImage) info).isClosed();
                    }
                }
                if (!diff && url == draweeView.getImageUriString()) {
                    ResourceIdCache resourceIdCache = CardContext.config;
                    return;
                }
            }
            ((SimpleDraweeView) targetView).setImageURI(url);
        } else {
            // No listener is passed here, unlike in loadImage.
            ImageLoader.loadImage(targetView);
        }
    }


    /**
     * Keys shared between the pingback params read above and the statistics map.
     */
    private static final String RPAGE = "rpage";
    private static final String BLOCK = "block";
    private static final String RSEAT = "rseat";
    private static final String PAGE_NAME = "page_name";
    /**
     * Log tags: TAG for the empty-URL card log, TAG_STATISTICS for failures while collecting
     * statistics.
     */
    private static final String TAG = "ImageViewUtils";
    private static final String TAG_STATISTICS = "ImageStatisticsUtils";
}
