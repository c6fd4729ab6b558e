/*
 * Publishes a post after making sure each of its local pictures has an uploaded counterpart.
 * startPublish stores the request, updates upload statistics, and either submits at once when
 * there are no pictures or hands each existing, uncached file to primaryLoader. Each upload result
 * is cached by local path in pictureCache and triggers a recheck; once all pictures are cached,
 * applyLoadedPictures swaps in the cached entries and submitPublish sends a PublishImageRequest.
 * reportError and submitPublish clear per-publish state, while pictureCache keeps results across
 * publishes, and fallbackLoader's callback only fills the cache without advancing a publish.
 */
package feed.publish.impl;

import android.content.Context;

import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.PublishData;
import com.iqiyi.sns.publisher.impl.R;

import app.comment.publish.PublishImageRequest;
import app.publish3.PictureCallback;
import app.publish3.PublishCallback;
import app.publish3.PublishDataListener;
import app.publish4.PublishQos;
import app.publisher.ui.PublisherBaseView;
import debug.DebugLog;
import passport.module.PassportUtils;
import publish.upload2.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public class FeedPublishImpl implements PublishCallback {
    public final Context context;
    public final CopyOnWriteArraySet scheduledPaths;
    public final ConcurrentHashMap pictureCache;
    public final ImageUploader primaryLoader;
    public final ImageUploader fallbackLoader;
    public List<PictureData> pictures;
    public PublishData publishData;
    public PublishDataListener callback;
    public final PublishQos uploadStats;

    public FeedPublishImpl(Context context, PublishQos uiCallback) {
        this.context = context;
        this.uploadStats = uiCallback;
        this.pictures = new CopyOnWriteArrayList<>();
        this.scheduledPaths = new CopyOnWriteArraySet<>();
        this.pictureCache = new ConcurrentHashMap<>();

        PictureCallback pictureCallback = new PictureCallback() {
            @Override
            public void onPicture(PictureData data) {
                // Caching first lets the recheck below count this picture as ready;
                // ensurePicturesLoaded may also schedule any picture that is still missing.
                pictureCache.put(data.localPath, data);
                List<PictureData> currentPics = pictures;
                if (currentPics != null) {
                    boolean allUploaded = ensurePicturesLoaded(currentPics);
                    if (allUploaded) {
                        applyLoadedPictures(pictures);
                        return;
                    }
                }
                // Reached when not every picture is ready; an empty scheduledPaths while a publish
                // is still active means no scheduled upload can complete it, so the publish is
                // failed.
                if (PassportUtils.isEmptyOrNull(scheduledPaths) &&
                        pictures != null) {
                    reportError("ERR_SCHEDULE_FAILED",
                            "调度异常");
                }
            }

            @Override
            public void onPictureEvent(String errorCode, String errorMsg) {
                reportError(errorCode, errorMsg);
            }
        };
        this.primaryLoader = new ImageUploader(pictureCallback, uiCallback);

        PictureCallback cacheCallback = new PictureCallback() {
            @Override
            public void onPicture(PictureData data) {
                pictureCache.put(data.localPath, data);
            }

            @Override
            public void onPictureEvent(String errorCode, String errorMsg) {
            }
        };

        this.fallbackLoader = new ImageUploader(cacheCallback, uiCallback);
    }

    @Override
    public void onPublish(PublishData publishData, PublisherBaseView publisherBaseView) {
        // The page view is the publish listener, as VotePublishListener passes it after a vote.
        startPublish(publishData, publisherBaseView);
    }

    /**
     * Returns early when no publish is active, so a second error for the same publish does
     * nothing, because the first one clears callback.
     */
    public final void reportError(String errorCode, String message) {
        if (callback == null) return;
        String title = context.getString(R.string.error_pic_fail);
        callback.reportEvent(errorCode, title, message);

        // After this reset, later upload callbacks for this publish only cache their result: with
        // pictures null, onPicture neither publishes nor reports again.
        publishData = null;
        callback = null;
        pictures = null;
        scheduledPaths.clear();
    }

    // Schedules uploads for pictures not yet cached; returns true once every picture is ready.
    public final boolean ensurePicturesLoaded(@NotNull List<PictureData> list) {
        // A missing file is cached as its own local entry, so it counts as ready and is published
        // unchanged. For a list of A cached, B missing and C existing but unscheduled, C is handed
        // to primaryLoader and false is returned; once C's result is cached, the next call returns
        // true. An empty list returns true.
        boolean allReady = true;
        for (PictureData pic : list) {
            String path = pic.localPath;
            File file = new File(path);
            if (!file.exists()) {
                pictureCache.put(path, pic);
                continue;
            }
            if (pictureCache.get(path) != null) continue;
            // A path already scheduled but not yet cached is logged instead of being uploaded
            // twice, which also covers the same path appearing twice in one list.
            if (scheduledPaths.contains(path)) {
                DebugLog.error("FeedPublishImpl", "图片上传-异常调度");
            } else {
                scheduledPaths.add(path);
                primaryLoader.uploadImageAuthorized(path);
            }
            allReady = false;
        }
        return allReady;
    }

    /**
     * Stores the listener and data for the callbacks that finish the publish later; a new call
     * replaces whatever an earlier unfinished publish stored.
     */
    public final void startPublish(PublishData publishData, PublishDataListener callback) {
        this.callback = callback;
        this.publishData = publishData;
        pictures = publishData.pictureDataList;

        // jobStart and pubId come from one timestamp, and reqStart is set only when there are
        // pictures, so uploadTime is measured only for publishes that upload.
        PublishQos sink = uploadStats;
        if (sink != null) {
            sink.times++;
            long now = System.currentTimeMillis();
            sink.jobStart = now;
            sink.pubId = String.valueOf(now);
        }
        if (sink != null && pictures != null && pictures.size() > 0) {
            sink.reqStart = System.currentTimeMillis();
        }
        // With no pictures, the post is submitted directly, with no uploads or callbacks involved.
        if (PassportUtils.isEmptyOrNull(pictures)) {
            submitPublish();
            return;
        }
        // If every picture is already cached, publishing happens now; otherwise it waits for
        // onPicture to find the list complete.
        boolean allReady = ensurePicturesLoaded(pictures);
        if (allReady) {
            applyLoadedPictures(pictures);
        }
    }

    // Replaces the local pictures with their uploaded counterparts and publishes.
    public final void applyLoadedPictures(List<PictureData> src) {
        // Assumes ensurePicturesLoaded returned true for src, so every path has a cache entry;
        // result keeps the source order.
        ArrayList<PictureData> result = new ArrayList<>();
        for (PictureData pic : src) {
            String path = pic.localPath;
            PictureData resolved = (PictureData) pictureCache.get(path);
            result.add(resolved);
        }
        PublishQos stats = uploadStats;
        if (stats != null) {
            if (result.size() > 0) {
                // reqStart is zeroed after use, so the elapsed time is recorded once per
                // startPublish.
                if (stats.reqStart > 0) {
                    stats.uploadTime = System.currentTimeMillis() - stats.reqStart;
                    stats.reqStart = 0;
                }
            }
            // stats.onPublish receives publishData while it still holds the original local picture
            // list, which is replaced just below.
            stats.onPublish(publishData);
        }
        publishData.pictureDataList = result;
        submitPublish();
    }

    public void submitPublish() {
        PublishData payload = publishData;
        PublishImageRequest req = new PublishImageRequest();
        req.sourceType = 32;
        req.extendSourceType = 7;
        req.context = context;
        req.publishData = payload;
        req.uiCallback = uploadStats;
        req.callback = callback;
        req.execute();
        // Only pictures and scheduledPaths are cleared here; publishData and callback stay set
        // after the request is handed off.
        pictures = null;
        scheduledPaths.clear();
    }
}
