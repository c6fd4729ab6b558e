/*
 * Runnable that, for any non-zero action, loads the image whose path is held by the shared web
 * bridge helper, compresses it, and passes it as Base64 text with its MD5 to the helper's pending
 * callback. Action 0 runs nothing. The task reads activity, imagePath, requestCode and
 * pendingCallback from the helper singleton when it runs, so these must be set before then.
 */
package com.iqiyi.videoview.util;

import android.graphics.Bitmap;

import java.util.Arrays;

import app.zaldaza.ExceptionUtils2;

import com.velreren.baselib.utils.JsonUtils;

import crypto.Md5Utils;

import app.webbridge.WebBridgeHelper;

import app.webview.helper.WebImageUtils;

public final class ImageUploadTask implements Runnable {

    /**
     * Fixed at construction; 0 makes run return at once, and any other value does the upload.
     */
    public final int action;

    public ImageUploadTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.doNothing();
                return;
            default:
                WebBridgeHelper helper = WebBridgeHelper.Holder.INSTANCE;
                try {
                    // Without the page's activity there is nothing to send.
                    if (helper.activity == null) {
                        return;
                    }
                    // A null bitmap skips both the callback and the recycling below.
                    Bitmap bitmap = WebImageUtils.decodeSampledBitmap(helper.imagePath);
                    if (bitmap != null) {
                        if (helper.pendingCallback != null) {
                            // Sends the image data together with its MD5
                            String image = WebBridgeHelper.bitmapToBase64(WebImageUtils.compressToSize(helper.requestCode, bitmap));
                            String md5 = Md5Utils.md5(image, true);
                            // The result wraps a JSON object with the keys image and md5, passes 1
                            // to buildResult, and invokes the callback with true.
                            helper.pendingCallback.invoke(WebBridgeHelper.buildResult(
                                    JsonUtils.buildJson(Arrays.asList("image", "md5"), Arrays.asList(image, md5)), 1), true);
                        }
                        // Recycled whether or not a callback was waiting, so the bitmap must not
                        // be used after this point.
                        bitmap.recycle();
                    }
                } catch (IllegalArgumentException e) {
                    ExceptionUtils2.report(e);
                }
                return;
        }
    }

    private final void doNothing() {
    }
}
