/*
 * Publisher for the feed-create page. publishFeed packs text, mentions, pictures and vote data,
 * plus the live keyParams map, into a PublishData and starts it on the inherited publisher with
 * pageView as listener. reportPublish then sends the publish pingback: it collects TV ids from the
 * topics found in TopicPresenterImpl's shared cache, tags them with the picture count and type,
 * and clears that cache.
 */
package app.publish;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.VoteData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.publish.helper.PublishHelper;
import app.publish4.PublishQos;
import app.publisher.ui.FeedPublishPage;
import app.publisher.ui.PublisherBaseView;
import comment.topic.TopicPresenterImpl;
import passport.module.PassportUtils;

public final class FeedCreatePublisher extends BasePublisher {
    public PublishHelper publishHelper;
    public FeedPublishPage fullPublisher;
    /**
     * Supplies the publish pingback record; it is dereferenced by reportPublish, so it must be set
     * beforehand.
     */
    public FeedPublishPage recordProvider;

    public FeedCreatePublisher(Context context, PublisherBaseView publisherView, PublishQos publishQos) {
        super(context, publisherView, publishQos);
    }

    @Override
    public final String getPublishPage() {
        return "feed_create";
    }


    /**
     * Requires publisher and pageView to be set. registerParams refers to keyParams itself, so
     * later changes to keyParams show up in the PublishData.
     */
    public final void publishFeed(String text, List<String> mentionIds, List<PictureData> pictures, VoteData voteData) {
        PublishData publishData = new PublishData();
        publishData.text = text;
        publishData.mentionIdList = mentionIds;
        publishData.voteData = voteData;
        HashMap keyParams = this.keyParams;
        publishData.registerParams = keyParams;
        publishData.pictureDataList = pictures;
        publisher.startPublish(publishData, pageView);
    }

    /**
     * Ids missing from the cache are skipped, and the HashSet merges duplicates across topics.
     * Example: topics holding tv ids [1,2] and [2,3] give 1,2,3 joined by commas, in unspecified
     * set order.
     */
    public final void reportPublish(List trends, String block, int picturesSize) {
        HashSet tvIdsSet = new HashSet();

        for (Object key : trends) {
            String id = (String) key;
            HashMap arrived = TopicPresenterImpl.topicCache;
            TopicInfo topic = (arrived != null) ? (TopicInfo) arrived.get(id) : null;
            if (topic == null) {
                continue;
            }
            if (topic.getTvIds() != null) {
                List tvIds = Arrays.asList(topic.getTvIds());
                tvIdsSet.addAll(tvIds);
            }
        }

        PingbackParams mFullPingback = this.recordProvider.getPublishPingbackRecord();

        String subBlock = mFullPingback.subBlock;
        // Overwrites block with the record's subBlock before sending.
        mFullPingback.block = subBlock;
        mFullPingback.rseat = "feed_create_publish";

        HashMap map = new HashMap();
        map.put("", "publish");
        // r_tag carries the picture count, for example 3 becomes "3".
        map.put("r_tag", String.valueOf(picturesSize));
        // TV-id entries are added only when at least one topic supplied ids.
        if (!PassportUtils.isEmptyOrNull(tvIdsSet)) {
            String tvIdsStr = TextUtils.join(",", (Iterable) tvIdsSet);
            map.put("", tvIdsStr);
            map.put("sqpid", tvIdsStr);
        }
        map.put("ftype", block);
        PingbackUtils.sendPingbackWithInfo("", mFullPingback, map);

        // Clears the shared static cache, so other readers of TopicPresenterImpl.topicCache lose
        // its entries as well.
        if (TopicPresenterImpl.topicCache != null) {
            TopicPresenterImpl.topicCache.clear();
        }
    }
}
