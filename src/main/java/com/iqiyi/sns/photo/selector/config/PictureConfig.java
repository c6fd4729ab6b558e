package com.iqiyi.sns.photo.selector.config;

/** Keys of the photo picker's intents. */
public final class PictureConfig {
    /** The picked files' paths (string array list) in a picker's result. */
    public static final String EXTRA_RESULT_SELECTION = "media_path";

    private PictureConfig() {
    }
}
