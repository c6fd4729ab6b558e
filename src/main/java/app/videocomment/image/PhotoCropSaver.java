/*
 * Saves the region inside the crop frame as an image file and hands its path back on the main
 * thread. run captures the whole root view as a bitmap, cuts out the crop rectangle inside its
 * border, and writes it at quality 100 into the activity's cache directory. The save counts only
 * when compression succeeded and a non-empty file exists. The result step is posted to the
 * activity's main looper. On success it publishes a TypedEvent holding the path to the registered
 * live data and observers, sends a broadcast carrying the path, and closes the activity; on
 * failure it only closes the activity.
 */
package app.videocomment.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.iqiyi.channels.videoComment.activity.PhotoCropActivity;
import com.iqiyi.channels.videoComment.view.PhotoCropView;

import debug.DebugLog;
import fileutil.FileUtils;
import livedata.DataReact;
import livedata.LifecycleLiveData;
import livedata.ObserverWrapper;
import livedata.SafeIterableMap;
import livedata.TypedEvent;
import livedata.ValueObserver;
import livedatatask.PostValueTask;
import observertask.NotifyObserversTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class PhotoCropSaver implements Runnable {
    public final PhotoCropActivity activity;

    public PhotoCropSaver(PhotoCropActivity photoCropActivity) {
        this.activity = photoCropActivity;
    }

    @Override
    public final void run() {

        PhotoCropActivity photoCropActivity = this.activity;

                // Crop size in pixels, including the border that is trimmed from each side below.
                int focusWidth = photoCropActivity.cropView.getFocusWidth();
                int focusHeight = photoCropActivity.cropView.getFocusHeight();

                // 对Activity全屏拍照
                PhotoCropView photoCropView = photoCropActivity.cropView;
                View rootView = photoCropView.getRootView();
                // Any existing cache bitmap is recycled and dropped first so the capture below is
                // built afresh.
                if (!(rootView.getDrawingCache() == null || rootView.getDrawingCache().isRecycled())) {
                    rootView.getDrawingCache().recycle();
                    rootView.destroyDrawingCache();
                }
                boolean saved = true;
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();
                Bitmap bitmap = rootView.getDrawingCache();

                Rect rect = new Rect();
                photoCropView.getRootView().getWindowVisibleDisplayFrame(rect);

                int statusBarHeight = rect.top; // 手机状态栏已显示时，此值为status bar 高度，否则为 0

                RectF cropRectF = photoCropView.cropRect;
                // Example: crop rect left 40 and top 300, border 2, status bar 60 and focus 500 x
                // 500 cut a 496 x 496 region at x 42, y 362 from the capture.
                Bitmap clippedBitmap = Bitmap.createBitmap(bitmap,

                        (int) cropRectF.left + photoCropView.borderWidth,
                        (int) cropRectF.top + statusBarHeight + photoCropView.borderWidth,
                        focusWidth - photoCropView.borderWidth * 2,
                        focusHeight - photoCropView.borderWidth * 2);

        // Caching is switched off once the region has been cut.
        rootView.setDrawingCacheEnabled(false);

                String imageFileType = photoCropActivity.cacheDirPath;
                // cacheDirPath is joined without a separator, so it must end with one. Example:
                // cacheDirPath "/x/", picturePrefix "7-" and time 1234 give "/x/temp-7-1234.jpeg".
                String targetImagePath = imageFileType + "temp-" + photoCropActivity.picturePrefix + System.currentTimeMillis() + ".jpeg";

                int bufferSize = FileUtils.BUFFER_SIZE;

                // File extension of the path, ignoring any fragment and query part
                String extension;
                // For a path like "/x/temp-7-1234.jpeg" no '#' or '?' is found, the name after the
                // last '/' is "temp-7-1234.jpeg" and the extension is "jpeg"; a '#' or '?' at
                // index 0 is not treated as a separator.
                if (!TextUtils.isEmpty(targetImagePath)) {
                    int hashIndex = targetImagePath.lastIndexOf('#');
                    String fileName;
                    if (hashIndex > 0) {
                        fileName = targetImagePath.substring(0, hashIndex);
                    } else {
                        fileName = targetImagePath;
                    }
                    int queryIndex = fileName.lastIndexOf('?');
                    if (queryIndex > 0) {
                        fileName = fileName.substring(0, queryIndex);
                    }
                    int slashIndex = fileName.lastIndexOf('/');
                    if (slashIndex >= 0) {
                        fileName = fileName.substring(slashIndex + 1);
                    }
                    if (!TextUtils.isEmpty(fileName)) {
                        int dotIndex = fileName.lastIndexOf('.');
                        if (dotIndex >= 0) {
                            extension = fileName.substring(dotIndex + 1);
                        } else {
                            extension = "";
                        }
                    } else {
                        extension = "";
                    }
                } else {
                    extension = "";
                }

                // Without an extension the mime type is taken from the file's content
                String mimeType;
                // A known extension is looked up in MimeTypeMap, and "jpeg" gives "image/jpeg".
                if (!TextUtils.isEmpty(extension)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                } else {
                    File imageFile = new File(targetImagePath);
                    // If the file cannot be opened or read, the format stays BMP and the error is
                    // logged.
                    ImageFormat imageFormat = DefaultImageFormats.BMP;
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(imageFile);
                        imageFormat = ImageFormatChecker.getInstance().determineImageFormat(inputStream);
                    } catch (Exception e) {
                        DebugLog.error("PPImageUtils", Log.getStackTraceString(e));
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if (imageFormat == DefaultImageFormats.JPEG) {
                        mimeType = "image/gif";
                    } else if (imageFormat == DefaultImageFormats.PNG) {
                        mimeType = "image/png";
                    } else if (imageFormat == DefaultImageFormats.BMP) {
                        mimeType = "image/bmp";
                    } else if (imageFormat == DefaultImageFormats.GIF) {
                        mimeType = "image/gif";
                    } else if (imageFormat == DefaultImageFormats.WEBP_SIMPLE
                            || imageFormat == DefaultImageFormats.WEBP_LOSSLESS
                            || imageFormat == DefaultImageFormats.WEBP_EXTENDED
                            || imageFormat == DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA
                            || imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
                        mimeType = "image/webp";
                    } else {
                        mimeType = "image/jpeg";
                    }
                }

                // Only a webp mime type writes WEBP; every other type, including a null lookup
                // result, writes JPEG.
                Bitmap.CompressFormat compressFormat = "image/webp".equals(mimeType) ? Bitmap.CompressFormat.WEBP
                        : Bitmap.CompressFormat.JPEG;
                boolean compressed;
                FileOutputStream outputStream = null;
                // Any exception while opening, compressing or flushing marks the write as failed,
                // and the stream is closed either way.
                try {
                    outputStream = new FileOutputStream(targetImagePath);
                    clippedBitmap.compress(compressFormat, 100, outputStream);
                    outputStream.flush();
                    compressed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    compressed = false;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The result line is logged only when debug logging is enabled.
                String logMessage = "[BitmapUtil] " + DebugLog.joinArgs("compressImg result ", compressed + "for : ", targetImagePath);
                if (logMessage != null && DebugLog.enabled) {
                    Log.d("PaoPao", logMessage);
                }

                // The save only counts when a non-empty file was written
                if (compressed) {
                    // A value of -1 marks a missing path or file, so it fails the check below just
                    // as an empty file does.
                    long fileLength = -1L;
                    if (!TextUtils.isEmpty(targetImagePath)) {
                        File savedFile = new File(targetImagePath);
                        if (savedFile.exists() && savedFile.isFile()) {
                            fileLength = savedFile.length();
                        }
                    }
                    if (fileLength <= 0L) {
                        saved = false;
                    }
                } else {
                    saved = false;
                }

                // The cut bitmap is freed here; only the path and the success flag reach the
                // main-thread step.
                if (clippedBitmap != null && !clippedBitmap.isRecycled()) {
                    clippedBitmap.recycle();
                }

        // Copied to a final local so the posted Runnable can read it.
        final boolean success = saved;

                // Posting to the activity's main looper runs the result step on the main thread,
                // whatever thread ran this method.
                new Handler(photoCropActivity.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {

                        PhotoCropActivity activity = PhotoCropSaver.this.activity;

                        if (success) {

                            // The event carries the saved path as a one-element string array;
                            // CoverFinishListener reacts to this type by finishing its activity.
                            TypedEvent typedEvent = new TypedEvent<>("key_movie_comment_target_picture_path");
                            String[] paths = new String[1];
                            String imagePath = paths[0] = targetImagePath;
                            typedEvent.data = paths;
                            ConcurrentHashMap<String, LifecycleLiveData<TypedEvent>> liveDataMap = DataReact.liveDataMap;
                            if (TextUtils.isEmpty("key_movie_comment_target_picture_path")) {
                                throw new IllegalArgumentException("DataReact post data: invalid params!");
                            }
                            // Live data and plain observers registered under the key are each
                            // notified through a task posted to the main thread; a key with no
                            // registration is skipped.
                            LifecycleLiveData<TypedEvent> liveData = liveDataMap.get("key_movie_comment_target_picture_path");
                            if (liveData != null) {
                                ArchTaskExecutor.getInstance().postToMainThread(new PostValueTask(liveData, typedEvent));
                            }
                            SafeIterableMap<ValueObserver<TypedEvent>, ObserverWrapper> observers =
                                    DataReact.observerMap.get("key_movie_comment_target_picture_path");
                            if (observers != null) {
                                ArchTaskExecutor.getInstance().postToMainThread(new NotifyObserversTask(observers, typedEvent));
                            }
                            if ("key_movie_comment_target_picture_path".equals(null)) {
                                Log.getStackTraceString(new RuntimeException("DataReact"));
                            }
                            // The same path is also broadcast in the "imagePath" extra before the
                            // crop activity closes.
                            Intent intent = new Intent();
                            intent.putExtra("imagePath", imagePath);
                            intent.setAction("com.velreren.video.rn.image.pick");
                            activity.sendBroadcast(intent);
                            activity.finish();
                        } else {
                            // On failure nothing is published or broadcast, and the activity
                            // simply closes.
                            String[] permissions = PhotoCropActivity.REQUIRED_PERMISSIONS;
                            activity.finish();
                        }
                    }
                });

    }
}
