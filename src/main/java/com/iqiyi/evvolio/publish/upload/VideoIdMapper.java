package com.iqiyi.evvolio.publish.upload;

import kotlin.jvm.functions.Function1;

/**
 * Pairs the bound videoId with the Integer passed to invoke; any other argument type throws.
 */
public final class VideoIdMapper implements Function1 {
    public final String videoId;

    public VideoIdMapper(String str) {
        this.videoId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        return VideoUploadManager$doUploadAndPublish$2$videoDeferred$1.runVideoUploadCallback((Integer) obj, this.videoId);
    }
}
