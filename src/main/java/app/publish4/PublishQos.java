/*
 * Whole-publish QoS record. onPublish stamps the start time and content length, and onUploadFinish
 * turns that stamp into the request time and records a failure state. submitJob computes the total
 * time, copies ids and counts from the publish data, and queues a StatsFlushTask. That task sends
 * this record and then each ImageUploadQos held in imageTasks. buildBaseParams supplies the
 * identifying keys shared by both record types.
 */
package app.publish4;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.sns.publisher.exlib.CommentData;
import com.iqiyi.sns.publisher.exlib.PublishData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class PublishQos extends QosStats {
    public final String seid; // equals to 'diy_seid'
    /**
     * StatsFlushTask sends every value in this map, so each value must be an ImageUploadQos. A
     * concurrent map's iterator does not throw when entries change during the flush.
     */
    public final ConcurrentHashMap imageTasks;
    /**
     * Start stamp for totalTime. submitJob reads it only when it is positive, then zeros it.
     */
    public long jobStart;

    public String feedId; // equals to 'diy_contentid'
    public int times; // equals to 'diy_times'
    /**
     * Set by onPublish and consumed once by onUploadFinish.
     */
    public long qosStart;
    public long totalTime; // equals to 'diy_total_t'

    public boolean finished;
    public long uploadTime; // equals to 'diy_upload_t'
    public int contentSize; // equals to 'diy_csize'
    public int topicNum; // equals to 'diy_topic_num'
    public int imgNum; // equals to 'diy_img_num'

    public long requestTime; // equals to 'diy_req_t'
    public long duration; // equal to 'duration'
    public String pbType;
    public String pubId;
    public String encryptId; // equals to 'diy_en'

    public long reqStart;
    public long prepareTime;

    @NonNull
    public static HashMap buildBaseParams(PublishQos publishQos) {
        HashMap params = new HashMap();
        if (publishQos != null) {
            params.put("diy_seid", publishQos.seid);
            params.put("diy_contentid", publishQos.feedId);
            params.put("diy_pubid", publishQos.pubId);
            params.put("diy_pbtype", publishQos.pbType);
            params.put("diy_en", publishQos.encryptId);
        }
        return params;
    }

    public PublishQos(String seid) {
        this.seid = seid;
        imageTasks = new ConcurrentHashMap();
    }

    @Override
    @NonNull
    public final String getEventName() {
        return "s_pb";
    }

    @Override
    public final String getDescription() {
        return "\u53d1\u5e03\u5668\u6574\u4f53\u6d41\u7a0b";
    }

    @Override
    public final HashMap getParams() {
            HashMap params = buildBaseParams(this);

            params.put("diy_times", String.valueOf(times));
            params.put("diy_topic_num", String.valueOf(topicNum));
            params.put("diy_img_num", String.valueOf(imgNum));
            params.put("diy_heif_num", String.valueOf(0));
            params.put("diy_csize", String.valueOf(contentSize));
            params.put("diy_feed_id", feedId);
            params.put("diy_upload_t", String.valueOf(uploadTime));
            params.put("diy_req_t", String.valueOf(requestTime));
            params.put("diy_total_t", String.valueOf(totalTime));
            params.put("diy_state", state);
            params.put("duration", String.valueOf(duration));

            return params;
    }

    public final void submitJob(boolean forceUpload, String state, PublishData data) {
        // Example: jobStart 1000 and now 4500 give totalTime 3500. jobStart then becomes 0, so a
        // second submitJob keeps 3500.
        if (jobStart > 0) {
            totalTime = System.currentTimeMillis() - jobStart;
            jobStart = 0;
        }
        // Ids and counts are copied only on forceUpload with non-null data; otherwise earlier
        // values stay. The feed id falls back to the comment id when the data has an empty feed
        // id.
        if (forceUpload && data != null) {
            if (TextUtils.isEmpty((data).feedId)) {
                CommentData commentData = (data).commentData;
                if (commentData != null) {
                    feedId = commentData.id;
                }
            } else {
                feedId = (data).feedId;
            }

            List list = (data).pictureDataList;
            if (list != null) {
                imgNum = list.size();
            }

            list = (data).mentionIdList;
            if (list != null) {
                topicNum = list.size();
            }

            encryptId = (data).s2;
        }
        // State is set before the job is queued, so the flush reports this state; the flush runs
        // through JobManagerUtils on the publisher_qos queue.
        this.state = state;
        StatsFlushTask task = new StatsFlushTask(this);
        String queueName = "publisher_qos";
        JobManagerUtils.postRunnable(task, 1, 0L, "", queueName);
    }

    public final void onUploadFinish(String state, String ext, boolean finished) {
        // Example: qosStart 2000 and now 2600 give requestTime 600. qosStart is then zeroed, so a
        // repeat call leaves requestTime unchanged.
        if (qosStart > 0) {
            requestTime = System.currentTimeMillis() - qosStart;
            qosStart = 0;
        }

        // A finished upload keeps whatever state and ext were set before; only an unfinished one
        // overwrites them.
        if (!finished) {
            this.state = state;
            this.ext = ext;
        }
    }

    public final void onPublish(PublishData data) {
            // The stamp is taken even when data is null.
            qosStart = System.currentTimeMillis();
            if (data != null) {
                encryptId = (data).s2;
                // Post text length wins. The comment content length is used only when the text is
                // empty, and contentSize stays unchanged if both are empty.
                if (!TextUtils.isEmpty((data).text)) {
                    contentSize = (data).text.length();
                    return;
                }

                CommentData commentData = (data).commentData;
                if (commentData != null && !TextUtils.isEmpty((data).commentData.content)) {
                    contentSize = (data).commentData.content.length();
                }
            }
    }
}
