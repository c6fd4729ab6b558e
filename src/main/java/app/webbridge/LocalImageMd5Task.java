/*
 * Follows the same flow as ImageMd5Task, but compresses through WebImageUtils.compressToSize using
 * bridge.requestCode, so the output size depends on which request started it. Activity and
 * pendingCallback are checked before any decoding, and a null imagePath ends the task early.
 */
package app.webbridge;

import android.graphics.Bitmap;

import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import app.zaldaza.ExceptionUtils2;
import crypto.Md5Utils;
import app.webview.helper.WebImageUtils;

/**
 * 读取图片路径并加载Bitmap
 * 按请求码压缩后将其Base64值和MD5回调给H5
 */
public final class LocalImageMd5Task implements Runnable {
    @Override
    public final void run() {
        final WebBridgeHelper bridge = WebBridgeHelper.Holder.INSTANCE;
        try {
            if (bridge.activity == null || bridge.pendingCallback == null) {
                return;
            }
            final String imagePath = bridge.imagePath;
            if (imagePath == null) {
                return;
            }
            final Bitmap result = WebImageUtils.decodeSampledBitmap(imagePath);
            if (result == null) {
                return;
            }

            // Compression happens before encoding, so the MD5 covers the Base64 of the compressed
            // image, not the file on disk.
            String base64Image = WebBridgeHelper.bitmapToBase64(
                    WebImageUtils.compressToSize(bridge.requestCode, result));
            String md5 = Md5Utils.md5(base64Image, true);

            bridge.pendingCallback.invoke(WebBridgeHelper.buildResult(
                    JsonUtils.toMap(Arrays.asList("image", "md5"),
                            Arrays.asList(base64Image, md5)), 1), true);
            // Recycled only after the reply is sent. The early returns above skip this step
            // because no bitmap exists yet.
            result.recycle();
        } catch (IllegalArgumentException e) {
            ExceptionUtils2.handleException(e);
        }
    }
}
