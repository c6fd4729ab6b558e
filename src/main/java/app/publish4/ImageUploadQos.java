/*
 * Per-image QoS record for the publish flow: timing and size fields are filled in as an image is
 * compressed and uploaded, then reported under the img_upload event. Its parameters start from the
 * owning PublishQos's base parameters, so publishQos must be set before getParams or send run.
 * send uses uploadState as a progress marker, so the record is reported at most once before the
 * publish has a feed id and once more after.
 */
package app.publish4;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ImageUploadQos extends QosStats {
    /**
     * Report progress marker: 0 means not yet reported or reset by a compress failure, 1 means
     * reported before a feed id existed, 2 means reported with one. Volatile, so a write is
     * visible to other threads.
     */
    public volatile int uploadState; // equals to 'diy_state'
    public PublishQos publishQos;

    public String originalType; // equals to 'diy_oftype'
    public long originalSize; // equals to 'diy_osize'
    public int originalWidth; // equals to 'diy_owidth'
    public int originalHeight; // equals to 'diy_oheight'
    public long compressStart;

    public String filePath;
    public long startTime;
    public long totalTime; // equals to 'diy_total_t'

    public long handleTime; // equals to 'diy_handle_t'
    public long reqTime; // equals to 'diy_req_t'
    public long uploadTime;
    
    public String url; // equals to 'diy_url'
    public String fileId; // equals to 'diy_fileid'
    public String fileType; // equals to 'diy_ftype'
    public long fileSize; // equals to 'diy_fsize'
    public int width; // equals to 'diy_width'
    public int height; // equals to 'diy_height'

    @Override
    @NonNull
    public final String getEventName() {
        return "img_upload";
    }

    @Override
    public final String getDescription() {
        return "\u56fe\u7247\u4e0a\u4f20\u6d41\u7a0b";
    }

    @Override
    public final HashMap getParams() {
        // With a feed id the full map is returned; without one, the keys that identify the
        // published content are removed first.
        if (!TextUtils.isEmpty((publishQos).feedId)) {
            return buildParams();
        }
        HashMap params = buildParams();
        params.remove("diy_pubid");
        params.remove("diy_contentid");
        params.remove("diy_feed_id");

        return params;
    }

    @Override
    public final boolean shouldSkip() {
        // An image with no file path is never reported, because QosStats.send returns early; send
        // here still advances uploadState in that case.
        return TextUtils.isEmpty(filePath);
    }

    @Override
    public final void send() {
        // Example: state 0 with no feed id sends and moves to 1. A later call after the feed id is
        // set sends again and moves to 2, and any further call sends nothing. diy_state carries
        // the value from before the update.
        if (!TextUtils.isEmpty((publishQos).feedId)) {
            if (uploadState < 2) {
                super.send();
                uploadState = 2;
            }
        } else if (uploadState < 1) {
            super.send();
            uploadState = 1;
        }
    }

    public final void markCompressFailed(String quality, String msg) {
        // Stores quality as the reported state and resets uploadState to 0, which lets the next
        // send report this image again.
        state = quality;
        ext = "compress fail:" + msg;
        uploadState = 0;
        // A compressStart of 0 means compression timing never started, so handleTime keeps its
        // earlier value.
        if (compressStart > 0) {
            handleTime = System.currentTimeMillis() - compressStart;
        }
    }

    /**
     * Every numeric field becomes a string, because QosStats.send casts each value to String when
     * logging.
     */
    public final HashMap buildParams() {
            HashMap params = PublishQos.buildBaseParams(publishQos);

            params.put("diy_url", url);
            params.put("diy_fileid", fileId);
            params.put("diy_total_t", String.valueOf(totalTime));
            params.put("diy_req_t", String.valueOf(reqTime));
            params.put("diy_handle_t", String.valueOf(handleTime));
            params.put("diy_oftype", originalType);
            params.put("diy_osize", String.valueOf(originalSize));
            params.put("diy_owidth", String.valueOf(originalWidth));
            params.put("diy_oheight", String.valueOf(originalHeight));
            params.put("diy_ftype", fileType);
            params.put("diy_fsize", String.valueOf(fileSize));
            params.put("diy_width", String.valueOf(width));
            params.put("diy_height", String.valueOf(height));
            params.put("diy_state", String.valueOf(uploadState));
            params.put("diy_ext", ext);

            return params;
    }
}
