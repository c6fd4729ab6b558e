/*
 * Groups unrelated static helpers: a synchronized pass-through for the device id, a visible-length
 * count for styled text, conversion between play-record RC objects and VideoInfo, and an int array
 * sum. It also holds a Producer whose produce ignores the request and returns a new object on
 * every call. toRecordBean and fromRecordBean mirror each other field by field, and the type value
 * 1 that toRecordBean writes is the one fromRecordBean requires.
 */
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
     * Synchronized on the class, so concurrent callers reach DeviceId.getOrCreateDeviceId one at a
     * time.
     */
    public static synchronized String getDeviceId(Context context) {
        return DeviceId.getOrCreateDeviceId(context);
    }

    @Override
    public Object produce(ResourceRequest request) {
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
        // Collects every span of any type over the whole text; only the image spans are used
        // below.
        Object[] spans = spanned.getSpans(0, Integer.MAX_VALUE, Object.class);

        //计算图片占用长度
        for (Object span : spans) {
            if (span instanceof CenteredImageSpan) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                // An image span covering 5 characters adds 5 here and 1 to imageSpanCount, so the
                // result later drops 4 and the image counts as one character.
                count += end - start;
                imageSpanCount++;
            }
        }

        //计算特殊字符
        int unusualCount = 0;

        for (int i = 0; i < spanned.length(); i++) {
            char ch = spanned.charAt(i);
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

    /**
     * Copies the play record's fields that a VideoInfo holds (the ones its toString lists, plus
     * image and description).
     */
    public static VideoInfo toRecordBean(RC record) {
        if (record == null) return null;
        VideoInfo bean = new VideoInfo();
        // The result always has type 1, which is the only type fromRecordBean accepts back.
        bean.type = 1;
        bean.keyType = record.keyType;
        bean.videoType = record.videoType;
        bean.albumId = record.albumId;
        bean.tvId = record.tvId;
        bean.sourceId = record.sourceId;
        bean.subjectId = record.subjectId;
        bean.channelId = record.channelId;
        bean.nextTvid = record.nextTvid;
        bean.albumName = record.albumName;
        bean.videoName = record.videoName;
        bean.shortTitle = record.shortTitle;
        bean.tvYear = record.tvYear;
        bean.videoOrder = record.videoOrder;
        bean.videoDuration = record.videoDuration;
        bean.videoPlayTime = record.videoPlayTime;
        bean.terminalId = record.terminalId;
        bean.playControl = record.playcontrol;
        bean.businessType = record.businessType;
        bean.addTime = record.addtime;
        bean.uploadVideoType = record.uploadVideoType;
        bean.imageUrl = record.videoImageUrl;
        bean.description = record.videoDesc;
        return bean;
    }

    /**
     * Throws NullPointerException for a null array, returns 0 for an empty one, and wraps silently
     * on int overflow.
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
        // Only VideoInfo entries of type 1, as built by toRecordBean, convert back; any other type
        // gives null.
        if (info.type != 1) {
            return null;
        }
        RC bean = new RC();
        bean.keyType = info.keyType;
        bean.videoType = info.videoType;
        bean.albumId = info.albumId;
        bean.tvId = info.tvId;
        bean.sourceId = info.sourceId;
        bean.subjectId = info.subjectId;
        bean.channelId = info.channelId;
        bean.nextTvid = info.nextTvid;
        bean.albumName = info.albumName;
        bean.videoName = info.videoName;
        bean.shortTitle = info.shortTitle;
        bean.tvYear = info.tvYear;
        bean.videoOrder = info.videoOrder;
        bean.videoDuration = info.videoDuration;
        bean.videoPlayTime = info.videoPlayTime;
        bean.terminalId = info.terminalId;
        bean.playcontrol = info.playControl;
        bean.businessType = info.businessType;
        bean.addtime = info.addTime;
        bean.uploadVideoType = info.uploadVideoType;
        bean.videoImageUrl = info.imageUrl;
        bean.videoDesc = info.description;
        return bean;
    }
}
