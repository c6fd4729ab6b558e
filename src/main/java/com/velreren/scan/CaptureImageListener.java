/*
 * Grabs one frame from the service's image reader, saves it as a PNG in app-internal storage and
 * reports the result by local broadcast. onImageAvailable takes the newest image on the callback
 * thread, detaches itself and announces that loading has begun. It then posts a job that builds
 * the bitmap, closes the reader, writes the file and broadcasts either a success intent carrying
 * the file URI or an error intent, then stops the service. The service's imageReader is state
 * shared by both steps: it is read first and closed inside the job.
 */
package com.velreren.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

import app.zaldaza.ExceptionUtils2;

public final class CaptureImageListener implements ImageReader.OnImageAvailableListener {

    public final ARCaptureService service;

    public CaptureImageListener(ARCaptureService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(final ImageReader imageReader) {
        Image acquired = null;
        try {
            // acquireLatestImage throws IllegalStateException when the reader's image limit is
            // already used up; the catch leaves acquired null, which later leads to the error
            // broadcast.
            acquired = service.imageReader.acquireLatestImage();
        } catch (IllegalStateException e) {
        }
        final Image latest = acquired;
        // Clearing the listener makes the capture one-shot, so later frames never start a second
        // save.
        service.imageReader.setOnImageAvailableListener(null, null);
        // This broadcast goes out before the job is posted, so receivers hear of the capture
        // before any result arrives.
        LocalBroadcastManager.getInstance(QyContext.getAppContext()).sendBroadcast(new Intent("qiyi.ar.capture.jump.load"));
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public final void run() {
                File file = null;
                Bitmap bitmap = null;
                if (latest != null) {
                    final Image image = latest;
                    int imgWidth = image.getWidth();
                    int imgHeight = image.getHeight();
                    final Image.Plane[] planes = image.getPlanes();
                    final Image.Plane plane = planes[0];
                    final ByteBuffer buffer = plane.getBuffer();
                    final int pixelStride = plane.getPixelStride();
                    // Rows in the buffer can be wider than the image. For example, width 1080,
                    // pixelStride 4 and rowStride 4352 give 4352 − 4320 = 32 padding bytes, so the
                    // padded bitmap is 1080 + 32/4 = 1088 pixels wide.
                    final int rowPadding = plane.getRowStride() - pixelStride * imgWidth;
                    // the buffer rows may be padded; copy the padded width, then crop
                    Bitmap linePadding = Bitmap.createBitmap(imgWidth + rowPadding / pixelStride, imgHeight, Bitmap.Config.ARGB_8888);
                    linePadding.copyPixelsFromBuffer(buffer);
                    // Cropping from the top-left back to imgWidth × imgHeight drops the padding
                    // columns.
                    bitmap = Bitmap.createBitmap(linePadding, 0, 0, imgWidth, imgHeight);
                    latest.close();
                }
                // The reader is closed whether or not an image was obtained.
                service.imageReader.close();
                if (bitmap != null) {
                    try {
                        File sdcardFile = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(), "ArCapture/ac.png");
                        // Any earlier capture at the same path is deleted, so each run replaces
                        // the previous file.
                        if (sdcardFile.exists()) {
                            sdcardFile.delete();
                        }
                        File tmp = new File(sdcardFile.getAbsolutePath());
                        if (!tmp.exists()) {
                            tmp.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(tmp);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // file is set only after the write finishes; on an IOException it stays
                        // null and the error action is sent.
                        file = tmp;
                    } catch (FileNotFoundException e2) {
                        ExceptionUtils2.reportException(e2);
                    } catch (IOException e3) {
                        ExceptionUtils2.reportException(e3);
                    }
                }
                Intent intent = new Intent();
                if (file != null) {
                    intent.setAction("qiyi.ar.capture.jump");
                    Uri uri = Uri.fromFile(file);
                    // The URI is sent twice, as a Uri under EXTRA_STREAM and as a string under
                    // "imageUri".
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("imageUri", uri.toString());
                } else {
                    intent.setAction("qiyi.ar.capture.jump.err");
                }
                LocalBroadcastManager.getInstance(QyContext.getAppContext()).sendBroadcast(intent);
                service.stopSelf();
            }
        }, 1000, 0L, "", "virtualDisplay");
    }
}
