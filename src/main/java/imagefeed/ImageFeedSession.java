/*
 * Holds the state of one image feed page: the Activity, its launch arguments, page info, the
 * current and previous trackers and a map of trackers keyed by Integer. createTracker binds a new
 * ImageTracker to this session and to the image record at an index.
 */
package imagefeed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class ImageFeedSession {

    // 页面元素
    public Activity activity;

    // 跳转参数，主要用来获取“extra_bundle”
    public Bundle arguments;

    // 页面信息
    public FeedInfo feedInfo;

    public Handler handler;

    // 目前正在跟踪的图片跟踪器
    public ImageTrackerApi currentTracker;

    // 上一次正在跟踪的图片跟踪器
    public ImageTrackerApi previousTracker;

    // 跟踪器容器
    public ConcurrentHashMap<Integer, ImageTrackerApi> trackers;

    @NonNull
    public final ImageTracker createTracker(int index) {

        final Bundle arguments = this.arguments;

        final ImageTracker tracker = new ImageTracker();
        tracker.extras = arguments;
        tracker.index  = index;

        // feedInfo must be set before this call; an index with no image record gives the tracker
        // null stats, and each of its methods then does nothing. The tracker is not added to
        // trackers here.
        final FeedInfo.ImageInfo2 imageInfo = this.feedInfo.images.get(index);
        tracker.pageInfo = this;
        tracker.stats = imageInfo;

        return tracker;
    }

    /**
     * Sends a view_pic event with the page's content type seid and the given rseat through both
     * act channels; does nothing without page info.
     */
    public final void reportViewPic(final String rseat) {

        if (this.feedInfo == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("s2", this.feedInfo.contentTypeSeid);
        params.put("rseat", rseat);
        PingbackMaker.longyuanAct(
                        "22", "feed_pic_page", "view_pic", null, params)
                     .setGuaranteed(true)
                     .send();
        PingbackMaker.act(
                        "22", "feed_pic_page", "view_pic", null, params)
                     .setGuaranteed(true)
                     .send();
    }
}
