package beltera;

import app.component.Producer;
import app.component.ResourceRequest;

import android.content.Context;
import android.text.Spanned;

import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan;

import org.velreren.video.DeviceId;
import org.velreren.video.module.playrecord.exbean.RC;

import player.model.VideoInfo;

public final class DeviceIdProvider implements Producer {

    /**
     * Synchronized on the class, so concurrent callers run the get-or-create one at a time.
     */
    public static synchronized String getDeviceId(Context context) {
        return DeviceId.getOrCreateDeviceId(context);
    }

    @Override
    public Object produce(ResourceRequest request) {
        // A new instance is returned on every call; nothing is cached.
        com.google.mlkit.common.sdkinternal.a_2 dependency = request.get(com.google.mlkit.common.sdkinternal.a_2.class);
        return new com.google.mlkit.common.sdkinternal.b_2();
    }

    /**
     * 计算可见文字长度
     *
     * @param spanned spanned
     * @return 可见文字长度
     */
    public static int getVisibleTextLength(Spanned spanned) {
        if (spanned == null) {
            return 0;
        }

        int count = 0;
        int imageSpanCount = 0;
        // Object.class with the full range collects every span in the text.
        Object[] spans = spanned.getSpans(0, Integer.MAX_VALUE, Object.class);

        //计算图片占用长度
        for (Object span : spans) {
            // Each image span covers end - start chars. Summing them here lets the return collapse
            // each image to one counted char.
            if (span instanceof CenteredImageSpan) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                count += end - start;
                imageSpanCount++;
            }
        }

        //计算特殊字符
        int unusualCount = 0;

        // Example: length 10, one image span of 4 chars and one surrogate pair outside it gives 10
        // - (4 - 1) - floor(2 - 1) = 6.
        for (int i = 0; i < spanned.length(); i++) {
            char ch = spanned.charAt(i);
            // Each half of a surrogate pair counts separately, so one such character adds 2 here.
            switch (Character.getType(ch)) {
                case Character.SURROGATE:
                case Character.OTHER_SYMBOL:
                    unusualCount++;

                    break;
            }
        }

        // 每个图片按一个字符计，特殊字符减去一半
        return spanned.length() - (count - imageSpanCount)
                - (int) Math.floor((unusualCount - unusualCount / 2f));
    }

    public static VideoInfo toRecordBean(RC record) {
        if (record == null) return null;
        VideoInfo bean = new VideoInfo();
        // Type 1 tags beans built from a record; fromRecordBean converts only this type.
        bean.type = 1;
        bean.tvId = record.tvId;
        bean.description = record.description;
        bean.addtime = record.addtime;
        bean.terminalId = record.terminalId;
        bean.videoPlayTime = record.videoPlayTime;
        bean.videoName = record.videoName;
        bean.region = record.region;
        bean.albumId = record.albumId;
        bean.artist = record.artist;
        bean.videoDuration = record.videoDuration;
        bean.episodeIndex = record.episodeIndex;
        bean.playIndex = record.playIndex;
        bean.trialTime = record.trialTime;
        bean.nextTvid = record.nextTvid;
        bean.videoType = record.videoType;
        bean.channelId = record.channelId;
        bean.sourceId = record.sourceId;
        bean.pageSize = record.pageSize;
        bean.totalCount = record.totalCount;
        bean.keyType = record.keyType;
        bean.tvYear = record.tvYear;
        bean.videoOrder = record.videoOrder;
        bean.pubDate = record.pubDate;
        bean.host = record.host;
        bean.category = record.category;
        bean.seriesFlag = record.seriesFlag;
        bean.tagline = record.tagline;
        bean.rank = record.rank;
        bean.preview = record.preview;
        bean.subjectId = record.subjectId;
        bean.contentTag = record.contentTag;
        bean.sourceType = record.sourceType;
        bean.albumName = record.albumName;
        bean.shortTitle = record.shortTitle;
        bean.likeCount = record.likeCount;
        bean.commentCount = record.commentCount;
        bean.playCount = record.playCount;
        bean.shareCount = record.shareCount;
        bean.imageUrl = record.imageUrl;
        bean.thumbnailUrl = record.thumbnailUrl;
        bean.isFree = record.isFree;
        bean.episodeOrder = record.episodeOrder;
        bean.vipLabel = record.vipLabel;
        bean.subType = record.subType;
        bean.extraInfo = record.extraInfo;
        bean.specialId = record.specialId;
        bean.pubTime = record.pubTime;
        bean.cornerMark = record.cornerMark;
        bean.fromUrl = record.fromUrl;
        bean.shareUrl = record.shareUrl;
        bean.sortOrder = record.sortOrder;
        bean.hotCount = record.hotCount;
        bean.pageIndex = record.pageIndex;
        bean.lastPlayTime = record.lastPlayTime;
        bean.downloadTime = record.downloadTime;
        bean.uploadVideoType = record.uploadVideoType;
        bean.publishTime = record.publishTime;
        bean.videoCount = record.videoCount;
        return bean;
    }

    /**
     * An empty array gives 0 and a null array throws. The sum wraps on int overflow, e.g.
     * Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
     */
    public static int sumArray(int[] arr) {
        int sum = 0;
        for (int i : arr) {
            sum += i;
        }
        return sum;
    }

    public static RC fromRecordBean(VideoInfo info) {
        if (info == null) {
            return null;
        }
        // Beans with any type other than 1 are not records and give null.
        if (info.type != 1) {
            return null;
        }
        RC bean = new RC();
        bean.tvId = info.tvId;
        bean.description = info.description;
        bean.addtime = info.addtime;
        bean.terminalId = info.terminalId;
        bean.videoPlayTime = info.videoPlayTime;
        bean.videoName = info.videoName;
        bean.region = info.region;
        bean.albumId = info.albumId;
        bean.artist = info.artist;
        bean.videoDuration = info.videoDuration;
        bean.episodeIndex = info.episodeIndex;
        bean.trialTime = info.trialTime;
        bean.nextTvid = info.nextTvid;
        bean.videoType = info.videoType;
        bean.channelId = info.channelId;
        bean.sourceId = info.sourceId;
        bean.pageSize = info.pageSize;
        bean.totalCount = info.totalCount;
        bean.keyType = info.keyType;
        bean.tvYear = info.tvYear;
        bean.videoOrder = info.videoOrder;
        bean.pubDate = info.pubDate;
        bean.host = info.host;
        bean.category = info.category;
        bean.seriesFlag = info.seriesFlag;
        bean.tagline = info.tagline;
        bean.rank = info.rank;
        bean.preview = info.preview;
        bean.subjectId = info.subjectId;
        bean.contentTag = info.contentTag;
        bean.sourceType = info.sourceType;
        bean.albumName = info.albumName;
        bean.shortTitle = info.shortTitle;
        bean.likeCount = info.likeCount;
        bean.commentCount = info.commentCount;
        bean.playCount = info.playCount;
        bean.shareCount = info.shareCount;
        bean.imageUrl = info.imageUrl;
        bean.thumbnailUrl = info.thumbnailUrl;
        bean.isFree = info.isFree;
        bean.episodeOrder = info.episodeOrder;
        bean.vipLabel = info.vipLabel;
        bean.subType = info.subType;
        bean.extraInfo = info.extraInfo;
        bean.specialId = info.specialId;
        bean.pubTime = info.pubTime;
        bean.cornerMark = info.cornerMark;
        bean.fromUrl = info.fromUrl;
        bean.shareUrl = info.shareUrl;
        bean.sortOrder = info.sortOrder;
        bean.hotCount = info.hotCount;
        bean.pageIndex = info.pageIndex;
        bean.lastPlayTime = info.lastPlayTime;
        bean.downloadTime = info.downloadTime;
        bean.uploadVideoType = info.uploadVideoType;
        bean.publishTime = info.publishTime;
        bean.videoCount = info.videoCount;
        return bean;
    }
}
