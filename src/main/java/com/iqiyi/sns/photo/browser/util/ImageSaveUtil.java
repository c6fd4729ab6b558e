package com.iqiyi.sns.photo.browser.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.StorageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.common2.SaveImageCallback;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.icommunication.Callback;

/**
 * Saves pictures to the album through the storage access page (PermissionHelper): a local file
 * at once, a remote one after downloading it to the cache. The album callback is told whether
 * the user let the save happen.
 */
public final class ImageSaveUtil {

    /** Told where a stream was saved (a temporary file, not the album). */
    public interface SaveCallback {
        void onSaved(String tmpImgPath, String imgName);

        void onSaveFailed(Serializable error);
    }

    /** What to save and for which scene (shown and recorded by the storage access page). */
    public static class Config {
        private String filePath;
        private String fileUrl;
        private String fileName;
        private String sceneType;
        private Map<String, String> bizParams;
        private boolean deleteCacheFile;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getSceneType() {
            return sceneType;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public Map<String, String> getBizParams() {
            return bizParams;
        }

        public void setBizParams(Map<String, String> bizParams) {
            this.bizParams = bizParams;
        }

        /** Whether filePath is a cache copy to delete once the save is done. */
        public boolean getDeleteCacheFile() {
            return deleteCacheFile;
        }

        public void setDeleteCacheFile(boolean deleteCacheFile) {
            this.deleteCacheFile = deleteCacheFile;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageSaveUtil() {
    }

    /** Saves config's local file when it has one, else downloads config's url first. */
    public static void saveImage(Context context, Config config, Callback callback) {
        if (!TextUtils.isEmpty(config.getFilePath()) && new File(config.getFilePath()).isFile()) {
            saveLocalFile(context, config, callback);
        } else {
            downloadAndSave(context, config, callback);
        }
    }

    /** Saves config's local file (kept afterwards) to the album. */
    public static void saveLocalFile(Context context, Config config, Callback callback) {
        config.setDeleteCacheFile(false);
        saveToAlbum(context, config, callback);
    }

    /** Hands config's file to the storage access page, which saves it to the album. */
    public static void saveToAlbum(Context context, Config config, Callback callback) {
        StorageRequest request = new StorageRequest();
        request.context = context;
        request.sceneType = config.getSceneType();
        request.bizParams = config.getBizParams();
        request.action = 2;
        request.filePath = config.getFilePath();
        request.fileTitle = TextUtils.isEmpty(config.getFileName())
                ? System.currentTimeMillis() + ".jpg" : config.getFileName();
        request.callback = new SaveImageCallback(config, callback);
        PermissionHelper.openStorageAccess(request);
    }

    /** Downloads config's url into the cache, then saves that copy (deleted afterwards). */
    public static void downloadAndSave(final Context context, final Config config, final Callback callback) {
        final String url = config.getFileUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFail("no file to save");
            return;
        }
        final String name = TextUtils.isEmpty(config.getFileName())
                ? System.currentTimeMillis() + ".jpg" : config.getFileName();
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getCacheDir(), name);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        copy(in, file);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail("download failed");
                        }
                    });
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        config.setFilePath(file.getAbsolutePath());
                        config.setDeleteCacheFile(true);
                        saveToAlbum(context, config, callback);
                    }
                });
            }
        }, "ImageSaveUtil");
    }

    /** Writes the stream to a temporary file named imgName and tells where it is. */
    public static void saveImage(final Context context, final InputStream stream, final String imgName, final SaveCallback callback) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getCacheDir(), imgName);
                try {
                    copy(stream, file);
                } catch (IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSaveFailed(e);
                        }
                    });
                    return;
                } finally {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                        // the copy's result stands
                    }
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaved(file.getAbsolutePath(), imgName);
                    }
                });
            }
        }, "ImageSaveUtil");
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
