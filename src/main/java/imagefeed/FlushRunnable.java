/*
 * Closes out an image feed page when run. It drains the session's tracker map, letting each
 * tracker send its per-image report and raising the page show count for trackers whose image was
 * shown. It then sends the page stay time through both act channels and an sns_imgall summary.
 * Because the map is emptied, a later run sends only the page-level reports, with the show count
 * carried over.
 */
package imagefeed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import debug.DebugLog;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class FlushRunnable implements Runnable {

    public final ImageFeedSession owner;

    public FlushRunnable(ImageFeedSession owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // With no tracker map the loop is skipped and only the page-level reports are sent.
        ConcurrentHashMap<Integer, ImageTrackerApi> map = this.owner.trackers;
        if (map != null) {

            // Removing through the iterator empties the map as it goes; the ConcurrentHashMap
            // iterator tolerates concurrent updates, so a tracker added during the run may or may
            // not be visited.
            Iterator<Map.Entry<Integer, ImageTrackerApi>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {

                // 跳过空项
                final Map.Entry<Integer, ImageTrackerApi> next = iterator.next();
                if (next != null) {

                    final ImageTrackerApi tracker = next.getValue();
                    if (tracker != null) {

                        // 上报单图统计
                        tracker.startTracking();

                        // 已展示过则计入展示次数
                        if (tracker.isTracking()) {
                            // isTracking is read after startTracking, which leaves the shown flag
                            // set, so each tracker adds at most one per run however often its
                            // image was shown.
                            this.owner.feedInfo.showCount++;
                        }
                    }

                    // 移除跟踪器
                    iterator.remove();
                }
            }
        }

        // rtime and tm both carry the page stay timer's total in milliseconds, or 0 without a
        // timer; they go into the FeedInfo's own extraParams, created here on first use, so both
        // values stay in that map for later reports.
        if (this.owner.feedInfo != null) {
            // 预初始化参数空间
            if (this.owner.feedInfo.extraParams == null) {
                this.owner.feedInfo.extraParams = new HashMap<>();
            }
            // 更新页面停留时长
            this.owner.feedInfo.extraParams.put(
                    "rtime", String.valueOf(
                            this.owner.feedInfo.stayTimer != null ?
                                    this.owner.feedInfo.stayTimer.totalTime : 0L
                    )
            );
            this.owner.feedInfo.extraParams.put(
                    "tm", String.valueOf(
                            this.owner.feedInfo.stayTimer != null ?
                                    this.owner.feedInfo.stayTimer.totalTime : 0L
                    )
            );
            PingbackMaker.longyuanAct(
                            "30", "feed_pic_page", null, null, this.owner.feedInfo.extraParams)
                         .setGuaranteed(true)
                         .send();

            PingbackMaker.act(
                            "30", "feed_pic_page", null, null, this.owner.feedInfo.extraParams)
                         .setGuaranteed(true)
                         .send();
        }

        if (this.owner.feedInfo == null) {
            return;
        }

        // 设置基础参数
        final HashMap<String, String> params = new HashMap<>();
        params.put("diy_from_page", this.owner.feedInfo.contentTypeSeid);
        // String.valueOf turns a null pageFrom into the text null, while the other ids are put as
        // they are and may be null.
        params.put("diy_contenttype", String.valueOf(this.owner.feedInfo.pageFrom));
        params.put("diy_contentid", this.owner.feedInfo.contentId);
        params.put("diy_seid", this.owner.feedInfo.seid);
        // diy_count is the number of image records on the page, not the number of trackers drained
        // above.
        params.put("diy_count", String.valueOf(this.owner.feedInfo.images.size()));
        params.put("diy_show_count", String.valueOf(this.owner.feedInfo.showCount));
        params.put("diy_staytime", String.valueOf(
                this.owner.feedInfo.stayTimer != null ?
                        this.owner.feedInfo.stayTimer.totalTime : 0L
        ));

        PingbackMaker.qos2("sns_imgall", params, 1000)
                     .setGuaranteed(true)
                     .send();

        // 记录本地日志
        DebugLog.info(
                "img_qos", "id=" + params.get("diy_contentid") +
                            "; count=" + params.get("diy_count") +
                            "; staytime=" + params.get("diy_staytime") +
                            "; showcount=" + params.get("diy_show_count")
        );
    }
}
