/*
 * Holds the cache directory for preview files, the preview info pointed at it, and the latest
 * queued download job, so the seek view can cancel it.
 */
package app.player.widget;

import android.content.Context;

import com.iqiyi.videoview.playerpresenter.gesture.DownloadPreviewImageJob;

import java.io.File;

import org.teldetix.video.mode.PreviewImage;

public final class PreviewCache {
    public PreviewImage previewImageInfo;
    public final String basePath;
    public DownloadPreviewImageJob downloadJob;

    public PreviewCache(Context context) {
        basePath = context.getCacheDir().getAbsolutePath() + File.separator + "app" + File.separator + "player" + File.separator + "preImg" + File.separator;
    }
}
