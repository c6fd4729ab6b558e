/*
 * Runnable that decodes the image at bridge.imagePath and compresses it. It sends the image's
 * Base64 text and the MD5 of that text to the pending H5 callback as {image, md5}. All state is
 * read from the WebBridgeHelper singleton, so activity, imagePath and pendingCallback must be set
 * before it runs.
 */
package app.webbridge;

import android.graphics.Bitmap;

import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import app.zaldaza.ExceptionUtils2;
import crypto.Md5Utils;
import app.graphics.BitmapUtils;
import app.webview.helper.WebImageUtils;

/**
 * 读取图片并压缩，将其Base64值和MD5回调给H5
 */
public final class ImageMd5Task implements Runnable {
    @Override
    public final void run() {
        final WebBridgeHelper bridge = WebBridgeHelper.Holder.INSTANCE;
        try {
            // Without an activity there is no decode and no reply.
            if (bridge.activity == null) {
                return;
            }
            Bitmap result = WebImageUtils.decodeSampledBitmap(bridge.imagePath);
            if (result == null) {
                return;
            }
            // 回传压缩后图片的Base64值及其MD5
            if (bridge.pendingCallback != null) {
                String base64Image = WebBridgeHelper.bitmapToBase64(BitmapUtils.compressToSize(result));
                String md5 = Md5Utils.md5(base64Image, true);
                bridge.pendingCallback.invoke(WebBridgeHelper.buildResult(
                        JsonUtils.toMap(Arrays.asList("image", "md5"),
                                Arrays.asList(base64Image, md5)), 1), true);
            }
            // Recycled even when no callback is pending; in that case the decoded bitmap was never
            // used.
            result.recycle();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught, and then H5 receives no reply.
            ExceptionUtils2.handleException(e);
        }
    }
}
