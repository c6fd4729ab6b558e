package com.iqiyi.sns.publisher.api.data.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The stickers of one page and whether another page follows. The reply field is named as the
 * emotion panel reads it (INFERRED: the tree shows no other name for it).
 */
@Keep
public class EmotionResponseList {
    public List<DynamicEmotion> emoticon;
    public boolean hasNextPage;

    public boolean hasNextPage() {
        return hasNextPage;
    }
}
