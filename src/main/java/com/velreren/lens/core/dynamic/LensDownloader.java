/*
 * Checks remote config for a newer Lens plugin and downloads it on one background thread. check()
 * walks Lens.get().downloadConfigUrls in order, reads data.version from each JSON reply, and stops
 * at the first URL that works. If the file for that version exists, it reports no update;
 * otherwise it saves data.url to that file. Events go to an OnResultCallback, whose call* methods
 * post them to its Handler.
 */
package com.velreren.lens.core.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.velreren.lens.core.Lens;
import com.velreren.lens.core.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LensDownloader {
    @SuppressLint({"StaticFieldLeak"})
    private static LensDownloader sLensDownloader;
    private Context mContext;
    /**
     * Single-thread executor, so repeated checks queue and run one at a time in submit order.
     */
    private ExecutorService mIoPool = Executors.newSingleThreadExecutor();

    /**
     * Double-checked singleton: the context from the first call is kept, and later contexts are
     * ignored.
     */
    public static LensDownloader get(Context context) {
        if (sLensDownloader == null) {
            synchronized (LensDownloader.class) {
                if (sLensDownloader == null) {
                    sLensDownloader = new LensDownloader(context);
                }
            }
        }
        return sLensDownloader;
    }

    private LensDownloader(Context context) {
        this.mContext = context;
    }

    /**
     * Returns at once while the work runs on mIoPool. With a null or empty URL list, no callback
     * fires at all.
     */
    public void check(OnResultCallback cb) {
        this.mIoPool.submit(new Runnable() {
            @Override
            public void run() {
                List<String> list = Lens.get().downloadConfigUrls;
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Tries each config URL until one succeeds.
                for (String configUrl : list) {
                    try {
                        // onStartCheck is posted once per URL tried. With two URLs where the first
                        // fails, the callback sees start, error, start, and then the result.
                        cb.callOnStartCheck();
                        JSONObject data = new JSONObject(IoUtils.readURL(configUrl)).getJSONObject("data");
                        String version = data.getString("version");
                        File pluginFile = PluginLoader.getPluginFile(LensDownloader.this.mContext, version);
                        // The file for this version merely existing counts as up to date; its
                        // contents are not checked here.
                        if (pluginFile.exists()) {
                            cb.callOnNoUpdate();
                            return;
                        }
                        LensDownloader.this.download(data.getString("url"), version, pluginFile, cb);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        cb.callOnError(e);
                    }
                }
            }
        });
    }

    /**
     * Uses a default callback whose on* hooks do nothing.
     */
    public void check() {
        check(new OnResultCallback());
    }

    /**
     * Events come in order: onStartDownload, the save, then onDownloadComplete. An IOException
     * from saveURL skips the completion event and lands in check's catch.
     */
    private void download(String url, String version, File file, OnResultCallback callback) throws IOException {
        callback.callOnStartDownload(version, url);
        IoUtils.saveURL(url, file);
        callback.callOnDownloadComplete();
        // On API level 34 and above the saved file is marked read-only. The result is only logged,
        // and any exception is ignored.
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                Log.d("Lens_LensDownloader", "download set read only " + file.setReadOnly());
            } catch (Exception ignored) {
            }
        }
    }

    public static class OnResultCallback {
        private Handler mHandler;

        public void onDownloadComplete() {
        }

        public void onError(Throwable e) {
        }

        public void onNoUpdate() {
        }

        public void onProgress(long total, long current) {
        }

        public void onStartCheck() {
        }

        public void onStartDownload(String version, String url) {
        }

        /**
         * Handler() binds to the current thread's Looper, so build this callback on a thread that
         * has one, such as the main thread.
         */
        public OnResultCallback() {
            this.mHandler = new Handler();
        }

        public OnResultCallback(Handler handler) {
            this.mHandler = handler;
        }

        public final void callOnStartCheck() {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onStartCheck();
                }
            });
        }

        public final void callOnStartDownload(final String version, final String url) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onStartDownload(version, url);
                }
            });
        }

        public final void callOnDownloadComplete() {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onDownloadComplete();
                }
            });
        }

        public final void callOnError(final Throwable e) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onError(e);
                }
            });
        }

        public final void callOnProgress(final long total, final long current) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onProgress(total, current);
                }
            });
        }

        public final void callOnNoUpdate() {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OnResultCallback.this.onNoUpdate();
                }
            });
        }
    }
}
