package com.iqiyi.sns.publisher.api.data.response;

import androidx.annotation.Keep;

/**
 * One dynamic emotion (a gif sticker) of the emotion search results: the still thumbnail shown in
 * the grid, the gif sent when it is picked, its size and file id.
 */
@Keep
public class DynamicEmotion {
    public String id;
    public String thumb;
    public String gif;
    public int width;
    public int height;
}
