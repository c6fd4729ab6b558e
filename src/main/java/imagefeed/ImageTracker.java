/*
 * Times and reports one image of a feed page, keeping its figures in the shared
 * FeedInfo.ImageInfo2 record for its index. reportPage runs when TrackRunnable makes the tracker
 * current: it marks the record as shown through the gif field, counts the showing, starts the stay
 * and load timers and sends a feed_pic event. markLoadTime, onImageLoaded and markCached record
 * how the image loaded, stopTracking closes the timers when another tracker takes over, and
 * startTracking, run by FlushRunnable, sends one sns_imgfrm report built from the record.
 */
package imagefeed;

import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.common2.FrescoImageUtils;

import debug.DebugLog;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class ImageTracker implements ImageTrackerApi {

    // 所属页面会话
    public ImageFeedSession pageInfo;

    // 图片索引，指定该tracker被绑定到了第几张图
    public int index;

    // 图片信息，记录图片属性
    public FeedInfo.ImageInfo2 stats;

    // 跳转参数，用于上报透传参数
    public Bundle extras;

    // 是否已停止计时
    public boolean loading;

    /**
     * Reports only images that reportPage has marked as shown through stats.gif; if the tracker
     * has not been stopped since its last showing, loading is false and stopTracking runs first so
     * the current stay and any pending load time are included.
     */
    @Override
    public final void startTracking() {
        // 检查当前图片是否已展示过
        if (this.stats == null || !this.stats.gif) {
            return;
        }

        // 尚未停止计时则先停止
        if (!this.loading) {
            this.stopTracking();
        }

        final int index = this.index;

        final FeedInfo.ImageInfo2 stats = this.stats;
        if (stats != null) {
            // 获取页面信息
            final FeedInfo info = this.pageInfo.feedInfo;
            if (info != null) {
                // 获取缓存文件大小（KB）
                long fileSize = 0L;
                // File size is the cached file's length in whole kilobytes, rounded down, so 2,600
                // bytes gives 2; it stays 0 for an empty url or an image not in the cache.
                if (!TextUtils.isEmpty(stats.url)) {
                    final File file = FrescoImageUtils.getCachedFile(stats.url);
                    if (file != null && file.exists()) {
                        fileSize = file.length() / 1024;
                    }
                }

                // 设置基础参数
                final HashMap<String, String> params = new HashMap<>();
                params.put("diy_page_from", info.contentTypeSeid);
                params.put("diy_contenttype", String.valueOf(info.pageFrom));
                params.put("diy_contentid", info.contentId);
                params.put("diy_seid", info.seid);
                params.put("diy_count", String.valueOf(info.images.size()));

                // 对图的后缀名生成类型
                final String imgSuffix = stats.url;
                final String imgType;
                if (!TextUtils.isEmpty(imgSuffix)) {
                    String suffix = "";
                    if (TextUtils.isEmpty(imgSuffix)) {
                        suffix = null;
                    } else {
                        try {
                            Matcher m = UrlPatterns.QUERY_PATTERN.matcher(imgSuffix);
                            String[] splitUrl = imgSuffix.split("/");
                            String url = splitUrl[splitUrl.length - 1];
                            String[] split;
                            // 带查询参数时先去掉参数部分，否则直接按点号取后缀
                            if (m.find()
                                    && (split = url.split("\\?")).length > 0
                                    && !TextUtils.isEmpty(split[0])
                                    && (split = split[0].split("\\.")).length > 1) {
                                suffix = split[1];
                            } else {
                                split = url.split("\\.");
                                if (split.length > 1) {
                                    suffix = split[1];
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is reported and leaves suffix empty, so the type
                            // falls back to 0; a url made only of slashes, for example, splits
                            // into an empty array and fails on the index.
                            ExceptionUtils2.reportException(e);
                        }
                    }
                    if (!TextUtils.isEmpty(suffix)) {
                        // Suffix matching is exact and case-sensitive, so JPG maps to type 0.
                        switch (suffix) {
                            case "jpeg":
                            case "jpg":
                                imgType = "1";
                                break;
                            case "png":
                                imgType = "2";
                                break;
                            case "gif":
                                imgType = "4";
                                break;
                            case "webp":
                                imgType = "3";
                                break;
                            case "heif":
                            case "heic":
                                imgType = "5";
                                break;
                            default:
                                imgType = "0";
                                break;
                        }
                    } else {
                        imgType = "0";
                    }
                } else {
                    imgType = "0";
                }

                // 基础参数继续添加
                params.put("diy_imgtype", imgType);
                params.put("diy_height", String.valueOf(stats.height));
                params.put("diy_width", String.valueOf(stats.width));
                params.put("diy_fsize", String.valueOf(fileSize));
                params.put("diy_url", stats.url);

                params.put("diy_index", String.valueOf(index));
                params.put("diy_is_enter", stats.entered ? "1" : "0");
                params.put("diy_is_thumb", stats.thumb ? "1" : "0");
                params.put("diy_is_cache", stats.cached ? "1" : "0");
                params.put("diy_is_hdload", stats.hdLoaded ? "1" : "0");
                params.put("diy_loadtime", String.valueOf(stats.loadTimer.totalTime));
                params.put("diy_staytime", String.valueOf(stats.stayTimer.totalTime));
                params.put("diy_is_gif", stats.isGif ? "1" : "0");
                // showCount is how many times reportPage ran for this image, whereas the
                // page-level count in FlushRunnable counts each shown image once.
                params.put("diy_show_count", String.valueOf(stats.showCount));

                // 发送事件
                PingbackMaker.qos2("sns_imgfrm", params, 1000).setGuaranteed(true).send();

                // 输出语句时格式化参数
                DebugLog.debug("img_qos",
                        "id="   + params.get("diy_contentid") +
                        "; count="        + params.get("diy_count") +
                        "; index="        + index +
                        "; type="         + params.get("diy_imgtype") +
                        "; start="        + params.get("diy_is_enter") +
                        "; thumb="        + params.get("diy_is_thumb") +
                        "; cache="        + params.get("diy_is_cache") +
                        "; gif="          + params.get("diy_is_gif") +
                        "; loadtime="     + params.get("diy_loadtime") +
                        "; staytime="     + params.get("diy_staytime") +
                        "; fileSize="     + params.get("diy_fsize") +
                        "; showcount="    + params.get("diy_show_count"));
                return;
            }
        }
    }

    /**
     * Ends a showing: sets loading so startTracking will not stop again, adds the elapsed stay
     * time, and closes the load timer only when a load was started and nothing is recorded yet, so
     * an image left before its full-size load still reports the time spent waiting.
     */
    @Override
    public final void stopTracking() {
        if (this.stats == null) {
            return;
        }

        // 标记已停止计时
        this.loading = true;

        // 停止浏览计时器
        final FeedInfo.ImageInfo2 stats = this.stats;
        stats.stayTimer.stop();

        // 加载尚未完成时停止加载计时器
        final Timer2 loadTimer = stats.loadTimer;
        if (loadTimer.totalTime == 0L && loadTimer.startTime > 0L) {
            loadTimer.stop();
        }
    }

    /**
     * True from the first reportPage onward; stopTracking and startTracking leave stats.gif set.
     */
    @Override
    public final boolean isTracking() {
        final FeedInfo.ImageInfo2 stats = this.stats;
        return stats != null && stats.gif;
    }

    /**
     * Starts the view timer, which onImageLoaded stops on the full-size load; a second call before
     * then moves the start without adding time.
     */
    @Override
    public final void markLoadTime() {
        if (this.stats == null) {
            return;
        }

        // 标记当前时间为开始呈现时间
        this.stats.viewTimer.startTime = System.currentTimeMillis();
    }

    /**
     * Called each time TrackRunnable makes this tracker current; it overwrites the stay timer's
     * start, so a span still running from an earlier call with no stopTracking in between is
     * dropped.
     */
    @Override
    public final void reportPage() {
        final FeedInfo.ImageInfo2 stats = this.stats;
        if (stats == null) {
            return;
        }

        // 更新图片缓存状态
        if (!stats.cached && !TextUtils.isEmpty(stats.url)) {
            // 重检缓存
            final File file = FrescoImageUtils.getCachedFile(stats.url);
            // The cache is checked again only while cached is false, so once true it stays true.
            stats.cached = file != null && file.exists();
        }

        // 标记计时未停止
        this.loading = false;

        // 标记已展示
        stats.gif = true;

        // 展示次数加一
        stats.showCount++;

        // 开始浏览计时
        stats.stayTimer.startTime = System.currentTimeMillis();

        // 尚未呈现过时开始加载计时
        if (stats.viewTimer.totalTime == 0L) {
            // Load timing restarts on every showing until the view timer has recorded time, that
            // is until a full-size load has completed after markLoadTime.
            stats.loadTimer.startTime = System.currentTimeMillis();
        }

        final FeedInfo info = this.pageInfo.feedInfo;

        // 组装透传参数
        final HashMap<String, String> params = new HashMap<>();
        final Bundle args = this.extras;
        if (args != null) {
            // Pass-through values come from the extra_bundle inside the launch arguments; a
            // missing key puts a null value into the map, and with no bundle the event is sent
            // with an empty map.
            final Bundle bundle = args.getBundle("extra_bundle");
            if (bundle != null) {
                params.put("content_id", bundle.getString("content_id"));
                params.put("aid", bundle.getString("aid"));
                params.put("comt_img_num", bundle.getString("comt_img_num"));
                params.put("s2", bundle.getString("s2"));
            }
        }

        // 发送事件
        PingbackMaker.act("21", "feed_pic_page", "feed_pic", "", params).setGuaranteed(true).send();
    }

    /**
     * Calls with forMiddle false only update isGif. With forMiddle, a thumbnail load sets thumb,
     * while a full-size load sets hdLoaded, stores the latest size and stops the view timer and,
     * if running, the load timer, giving the load time reported later.
     */
    @Override
    public final void onImageLoaded(int width, int height, boolean forMiddle,
                                    boolean thumbnail, boolean animated) {
        if (this.stats == null) {
            return;
        }

        this.stats.isGif = animated;

        if (thumbnail && forMiddle) {
            // 小图加载成功了
            this.stats.thumb = forMiddle;
        }

        // 检查此次事件为“大图加载完成”
        if (forMiddle && !thumbnail) {
            // 标记当前画面已经加载了大图
            this.stats.hdLoaded = true;

            // 记录最后一次加载的宽高
            this.stats.height = height;
            this.stats.width = width;

            // 停止呈现计时器
            this.stats.viewTimer.stop();

            // 停止加载计时器
            final Timer2 loadTimer = this.stats.loadTimer;
            if (loadTimer.startTime > 0L) {
                loadTimer.stop();
            }
        }
    }

    /**
     * Counts as a cache hit only before the first showing; once reportPage has raised showCount
     * the call does nothing.
     */
    @Override
    public final void markCached() {
        if (this.stats != null && this.stats.showCount == 0) {
            // 首次展示前已加载完成，视为命中缓存
            this.stats.cached = true;
        }
    }
}
