/*
 * Receives a loaded bitmap from the image loader and writes it into the shared MediaStore image
 * collection. It picks PNG when the bitmap has an alpha channel and JPEG otherwise. Failures at
 * each step are only logged, so the caller gets no signal that the save failed.
 */
package com.iqiyi.webcontainer.dependent.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.ErrorReporter;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.context.QyContext;

public final class ImageSaveListener implements AbstractImageLoader.ImageListener {

    /**
     * Only the status code is logged on a load error; nothing is written.
     */
    @Override
    public final void onErrorResponse(int statusCode) {
      ErrorReporter.warn("", "QYWebDependentDelegateImp", statusCode + "");
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String originUrl) {
        // The suffix sets both the file extension and the MIME type, and the same hasAlpha test
        // later picks the compress format, so an opaque bitmap is saved as image/jpg with a .jpg
        // name.
        String suffix;
        if (bitmap.hasAlpha()) {
            suffix = "png";
        } else {
            suffix = "jpg";
        }

        ContentValues values = new ContentValues();
        // The name is a literal WEBVIEW prefix followed by the date and the time to the second, so
        // two saves within one second get the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "." + suffix);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + suffix);

        ContentResolver resolver = QyContext.getAppContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri from insert means no row was created, and the bitmap is dropped without any
        // log.
        if (uri != null) {
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
                bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
              ErrorReporter.warn("", "QYWebDependentDelegateImp", "fail to save image ", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                      ErrorReporter.warn("", "QYWebDependentDelegateImp", "fail to close image stream ", e);
                    }
                }
            }
        }
    }

}
