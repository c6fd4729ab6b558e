/*
 * Reports whether publish data has no content. It returns true only when the text is null or
 * empty, the picture list is null or empty, and the vote data is absent or its vote info list is
 * null or empty. Text made only of whitespace counts as content.
 */
package app.publish2;

import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.exlib.VoteData;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class PublishDataChecker {
    @JvmStatic
    public static final boolean isPublishDataEmpty(@Nullable PublishData data) {
        String text = data.text;
        boolean textEmpty = true;
        if (text != null) {
            if (text.length() != 0) {
                textEmpty = false;
            }
        }
        if (textEmpty && (data.pictureDataList == null || data.pictureDataList.isEmpty())) {
            VoteData voteData = data.voteData;
            if (voteData == null || voteData.voteInfoList == null || voteData.voteInfoList.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
