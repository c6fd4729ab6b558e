/*
 * Runs Android's FaceDetector on a bitmap and posts the found face boxes, or the caught exception,
 * through the host's main handler, so callbacks never run on the thread that calls run. An
 * odd-sized bitmap is first cropped to even width and height by drawing it into a new ARGB_8888
 * bitmap. Any bitmap not in RGB_565 is then copied into that format, and these temporary copies
 * are recycled after detection. At most four faces are searched, faces under 0.4 confidence are
 * dropped, and each kept face becomes a square box around its eye midpoint, kept within the image.
 */
package com.iqiyi.evvolio.publish.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.Handler;


import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.RangesKt;

public final class FaceDetectTask implements Runnable {
    public final Bitmap bitmap;
    public final BackgroundFaceDetector host;
    public final FaceResultHandler callback;
    public final kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> errorCallback;

    public FaceDetectTask(Bitmap bitmap, BackgroundFaceDetector host, FaceResultHandler callback, kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> errorCallback) {
        this.bitmap = bitmap;
        this.host = host;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        BackgroundFaceDetector host = this.host;
        Handler mainHandler = host.mainHandler;
        try {
            int origWidth = bitmap.getWidth();
            int origHeight = bitmap.getHeight();
            FaceResultHandler callback = this.callback;
            // A zero or negative size yields an empty result: IndexedRunnable with type 0 hands
            // the callback an empty list.
            if (origWidth <= 0 || origHeight <= 0) {
                mainHandler.post(new IndexedRunnable(callback, 0));
                return;
            }
            // FaceDetector needs even dimensions and an RGB_565 bitmap
            int detectWidth = (origWidth / 2) * 2;
            int detectHeight = (origHeight / 2) * 2;
            // Reached when a width or height of 1 rounds down to 0; e.g. 1x480 gives detectWidth
            // 0.
            if (detectWidth <= 0 || detectHeight <= 0) {
                mainHandler.post(new EmptyFaceResultRunnable(callback));
                return;
            }
            // Odd dimensions lose their last column or row; e.g. 641x480 becomes 640x480 with
            // needsResize true.
            boolean needsResize = (detectWidth != origWidth) || (detectHeight != origHeight);
            Bitmap sourceBitmap = bitmap;
            if (needsResize) {
                // Drawing at the origin into the smaller bitmap crops off the extra pixel rather
                // than scaling the image.
                sourceBitmap = Bitmap.createBitmap(detectWidth, detectHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(sourceBitmap);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            }
            // workingBitmap stays the caller's bitmap only when it already has even size and
            // RGB_565 config.
            Bitmap workingBitmap = sourceBitmap;
            if (sourceBitmap.getConfig() != Bitmap.Config.RGB_565) {
                Bitmap converted = Bitmap.createBitmap(detectWidth, detectHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(converted);
                canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
                workingBitmap = converted;
            }
            // The detector is sized to the even dimensions and asked for at most four faces; count
            // says how many array slots are filled.
            FaceDetector detector = new FaceDetector(detectWidth, detectHeight, 4);
            FaceDetector.Face[] faces = new FaceDetector.Face[4];
            int count = detector.findFaces(workingBitmap, faces);
            // The caller's bitmap is not recycled; only the copies made above are released.
            if (workingBitmap != bitmap) {
                workingBitmap.recycle();
            }
            if (needsResize && sourceBitmap != bitmap) {
                sourceBitmap.recycle();
            }
            // Scale factors map boxes back to the original size; e.g. 641/640 gives 1.0015625 for
            // the width.
            float scaleX = needsResize ? ((float) origWidth / detectWidth) : 1.0f;
            float scaleY = needsResize ? ((float) origHeight / detectHeight) : 1.0f;
            List<FaceDetectionResult> results = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                FaceDetector.Face face = faces[i];
                // Empty slots and faces under 0.4 confidence are skipped.
                if (face == null || face.confidence() < 0.4f) {
                    continue;
                }
                PointF midPoint = new PointF();
                face.getMidPoint(midPoint);
                float eyesDistance = face.eyesDistance();
                // The box side is 2.2 times the eye distance; half of it, truncated and at least
                // 1, is the distance from the midpoint to each edge. E.g. eyes 50 apart give 110,
                // half 55, so a 110-pixel square centred on the midpoint.
                float boxSize = 2.2f * eyesDistance;
                int boxSizeInt = (int) (boxSize / 2.0f);
                int boxSizeClamped = RangesKt.coerceAtLeast(boxSizeInt, 1);
                float left = midPoint.x - boxSizeClamped;
                float top = midPoint.y - boxSizeClamped;
                // A box past the left or top edge is moved inside with its full size, while one
                // past the right or bottom edge is cut at the border; e.g. midpoint x 20 with half
                // size 55 gives left -35, clamped to 0, and right 110.
                int left2 = RangesKt.coerceIn((int) left, 0, detectWidth - 1);
                int top2 = RangesKt.coerceIn((int) top, 0, detectHeight - 1);
                int right = Math.min(left2 + (boxSizeClamped * 2), detectWidth);
                int bottom = Math.min(top2 + (boxSizeClamped * 2), detectHeight);
                Rect boundingBox;
                // Only resized input is scaled, with right and bottom capped again at the original
                // size.
                if (needsResize) {
                    int scaledLeft = (int) (left2 * scaleX);
                    int scaledTop = (int) (top2 * scaleY);
                    int scaledRight = RangesKt.coerceAtMost((int) (right * scaleX), origWidth);
                    int scaledBottom = RangesKt.coerceAtMost((int) (bottom * scaleY), origHeight);
                    boundingBox = new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
                } else {
                    boundingBox = new Rect(left2, top2, right, bottom);
                }
                results.add(new FaceDetectionResult(boundingBox));
            }
            mainHandler.post(() -> {
                callback.invoke(results);
            });
        } catch (Exception e) {
            kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> errorCallback = this.errorCallback;
            mainHandler.post(() -> {
                errorCallback.invoke(e);
            });
        }
    }
}
