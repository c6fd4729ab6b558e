package com.iqiyi.evvolio.publish.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The video upload's progress callback: hands the Integer progress and the bound id (the task's
 * publish id) to VideoUploadManager; any other argument type throws.
 */
public final class VideoIdMapper implements Function1 {
    public final String videoId;

    public VideoIdMapper(String str) {
        this.videoId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        VideoUploadManager.runVideoUploadCallback((Integer) obj, this.videoId);
        return Unit.INSTANCE;
    }
}
