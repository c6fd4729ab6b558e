package com.iqiyi.sns.publisher.api.data.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The hot search words of the emotion panel.
 */
@Keep
public class HotWordResponseData {
    public WordData data;

    @Keep
    public static class WordData {
        public List<String> keyword;
    }
}
