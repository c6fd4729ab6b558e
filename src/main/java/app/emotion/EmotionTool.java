/*
 * Turns cached emotion records into the expression lists callers read, requests the entry
 * configuration from the server, and unpacks downloaded image archives. loadEmotions rebuilds the
 * shared emotionEntries and hotEntries lists from EmotionCache, and falls back to
 * requestEntryConfig when the cache holds nothing. getEmotions hands out emotionEntries at once
 * when it is filled and not forced. Otherwise it runs loadEmotions on a background job and calls
 * back on the main thread.
 */
package app.emotion;

import app.zaldaza.ExceptionUtils2;
import app.emotion2.EmotionFetchHolder;
import app.emotion2.EmotionResponseListener;
import app.math.DataChecks;
import app.messagecenter.DeferredRunnable;
import app.router2.UrlUtils;
import app.util2.UrlParamUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.sns.emotionsdk.emotion.entity.Emotion;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import debug.DebugLog;

import emotion.cache.EmotionCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;

public final class EmotionTool {

    /**
     * getEmotions' background job locks on this list while it checks and reloads it; the list is
     * cleared and refilled in place, never replaced.
     */
    public static final CopyOnWriteArrayList emotionEntries = new CopyOnWriteArrayList();
    /**
     * Unlike emotionEntries, this is reassigned on each non-empty load after the old list is
     * cleared, so a caller holding the old reference sees an empty list.
     */
    public static CopyOnWriteArrayList hotEntries = new CopyOnWriteArrayList();

    public static void loadEmotions(boolean loadEntry) {
        List<Emotion> emotions;
        List<ExpressionEntity> expressions = new ArrayList<>();
        List<ExpressionEntity> hotExpressions = new ArrayList<>();
        final EmotionCache cache = EmotionCache.getInstance();
        // Queues a cache read as a job, then reads emotionList right away without waiting for that
        // job.
        JobManagerUtils.postPriority(new DeferredRunnable(cache, 1), 1, 0L, "", "readEmotions");
        emotions = cache.emotionList;
        // With loadEntry true and an empty cache, only the config request is sent and both shared
        // lists keep their contents.
        if (DataChecks.isCollectionEmpty(emotions) && loadEntry) {
            requestEntryConfig(null);
            return;
        }
        for (Emotion emotion : emotions) {
            if (emotion == null) {
                continue;
            }
            // An exception while converting one record drops just that record, and the loop goes
            // on.
            try {
                if (StringUtils.isEmpty(emotion.getImagePath())) {
                    continue;
                }
                ExpressionEntity exp = new ExpressionEntity(emotion.getContent(), emotion.getImagePath(), ExpressionEntity.Type.NORMAL);
                exp.setExpressionId(String.valueOf(emotion.getId()));
                exp.setExpressionOrder(emotion.getOrder());
                exp.setHotValue(emotion.getHotValue());
                expressions.add(exp);
                // A hot value of zero or more makes an entry hot; e.g. hot values 3, 0 and -1 put
                // the first two into hotExpressions and all three into expressions.
                if (exp.getHotValue() >= 0) {
                    hotExpressions.add(exp);
                }
            } catch (Exception ignored) {
            }
        }
        // Published only when non-empty, so a load that converts nothing leaves the previous
        // entries in place.
        if (!DataChecks.isCollectionEmpty(expressions)) {
            emotionEntries.clear();
            emotionEntries.addAll(expressions);
        }
        if (!DataChecks.isCollectionEmpty(hotExpressions)) {
            hotEntries.clear();
            Collections.sort(hotExpressions);
            hotEntries = new CopyOnWriteArrayList(hotExpressions);
        }
    }

    /**
     * Extracts each entry of the archive at zipFilePath into the emotion directory, truncating
     * files that already exist, and passes the written paths to EmotionCache.
     */
    public static void unzipFile(String zipFilePath) {
        FileInputStream fileInput = null;
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream output = null;
        DebugLog.debugFormat("EmotionTool", "unZipFile:", zipFilePath);
        int count = 0;
        byte[] dataByte = new byte[2048];
        ArrayList<String> localPath = new ArrayList<>();
        try {
            File fFilePath = new File(PushTokenUtils.getEmotionDir());
            if (!fFilePath.exists()) {
                fFilePath.mkdirs();
            }
            fileInput = new FileInputStream(zipFilePath);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInput));
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(fFilePath, zipEntry.getName());
                // Skip entries that would end up outside the target directory.
                if (!file.getCanonicalPath().startsWith(fFilePath.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (!file.exists()) file.createNewFile();
                localPath.add(file.toString());
                fileOutputStream = new FileOutputStream(file);
                output = new BufferedOutputStream(fileOutputStream, 2048);
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // each entry's bytes land in its own file.
                while ((count = zipInputStream.read(dataByte, 0, 2048)) != -1) {
                    output.write(dataByte, 0, count);
                }
                output.flush();
                output.close();
            }
            zipInputStream.close();
            // Only reached when no exception occurred, so a failed extraction applies no paths,
            // even for entries already written.
            EmotionCache.getInstance().applyImagePaths(localPath);
        } catch (Exception e) {
            DebugLog.debugFormat("Feed", "err:", e.getMessage());
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a query URL carrying the client version, adds common parameters, blanks net_id and
     * client_ip, URL-encodes the other values and sends a GET. The callback is kept in a
     * CallbackHolder set on the EmotionFetchHolder that EmotionResponseListener receives.
     */
    public static void requestEntryConfig(final Expressions.Callback callback) {
        Context context = QyContext.getAppContext();

        final CallbackHolder entryCallback = new CallbackHolder(callback);
        final EmotionFetchHolder responseHolder = new EmotionFetchHolder();
        responseHolder.fetcher = entryCallback;

        String versions = QyContext.getClientVersion(context);
        String requestUrl = "emoticon-sns.example/jaguar-core/query_config?"
                + "bussiness="
                + "qybase"
                + "&agenttype="
                + 115
                + "&version="
                + versions;
        DebugLog.debugFormat("EmotionEntryRequest", "requestStr=", requestUrl);

        // If no URL comes back, the encoding step is skipped and the empty string is sent as the
        // URL.
        String autoUrl = UrlAppendCommonParamTool.appendCommonParamsSafe(requestUrl, context, 3);
        if (!TextUtils.isEmpty(autoUrl)) {
            try {
                HashMap<String, String> urlParams = UrlUtils.getParameters(autoUrl);
                LinkedHashMap<String, String> sortedMap = new LinkedHashMap<>(urlParams);
                for (Map.Entry<String, String> paramEntry : sortedMap.entrySet()) {
                    if (TextUtils.equals(paramEntry.getKey(), "net_id") ||
                            TextUtils.equals(paramEntry.getKey(), "client_ip")) {
                        paramEntry.setValue("");
                    }
                    // Empty values, including the two just blanked, stay unencoded; e.g. the value
                    // a b becomes a+b.
                    if (!TextUtils.isEmpty(paramEntry.getValue())) {
                        paramEntry.setValue(URLEncoder.encode(paramEntry.getValue(), "UTF-8"));
                    }
                }
                // Rebuilt from requestUrl, not autoUrl, with the processed parameters; if any step
                // throws, the exception is reported and autoUrl stays the unprocessed appended
                // URL.
                autoUrl = UrlParamUtils.updateUrlParams(requestUrl, sortedMap);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }

        Request.RequestBuilder<JSONObject> builder =
                new Request.RequestBuilder<>();
        builder.url(autoUrl);
        builder.method = Request.Method.GET;
        builder.retry(1);
        builder.timeOut(5000);
        builder.autoAddParams = false;
        builder.build(JSONObject.class)
                .sendRequest(new EmotionResponseListener(responseHolder, 0));
    }

    /**
     * Without force, a filled emotionEntries goes to the callback synchronously on the calling
     * thread; otherwise a cache read and a load job are queued and the callback runs later on the
     * main thread.
     */
    static public void getEmotions(final Expressions.Callback<List<ExpressionEntity>> callback, final boolean force, final boolean loadEntry) {
        if (!DataChecks.isCollectionEmpty(emotionEntries) && !force) {
            if (callback != null) callback.onCallback(emotionEntries);
        } else {
            final EmotionCache cache = EmotionCache.getInstance();
            JobManagerUtils.postPriority(new DeferredRunnable(cache, 1), 1, 0L, "", "readEmotions");
            JobManagerUtils.postPriority(new Runnable() {
                @Override
                public void run() {
                    // The check repeats under the lock. If several non-forced requests queue while
                    // the list is empty, only the first one to find it empty loads; later ones
                    // find it filled, skip, and never call their callbacks.
                    synchronized (emotionEntries) {
                        if (DataChecks.isCollectionEmpty(emotionEntries) || force) {
                            loadEmotions(loadEntry);
                            if (callback != null) {
                                // If loadEmotions only sent the config request, this still posts,
                                // and the callback gets emotionEntries as it is then, possibly
                                // empty.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onCallback(emotionEntries);
                                    }
                                });
                            }
                        }
                    }
                }
            }, 1, 0L, "", "readEmotions");
        }
    }
}
