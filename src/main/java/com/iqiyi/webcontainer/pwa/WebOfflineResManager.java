/*
 * Fetches, stores and activates offline web resource packages, either global ones in the "web"
 * cache directory or per-page ones in "singleWeb". The constructor picks the directory, wipes it
 * when the app version changes, and schedules a size cleanup once per process for per-page
 * storage. preloadRes can warm an in-memory HTML cache, then asks the server for the package list
 * and hands the "patches" array to checkDownloadRule. checkDownloadRule compares each package
 * version with the one stored in shared preferences, deletes outdated copies, and either downloads
 * missing packages or registers ready ones. URLs are tracked in shared static lists in
 * JsBridgeConstants, and md5ToSig collects the signatures.
 */
package com.iqiyi.webcontainer.pwa;

import app.util.PlayerHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;

import app.offline.ResMapDirLoader;
import app.offline.ResMapLookup;
import app.offline.ResMapRegistry;
import app.offline.SpecialResMapRegistry;

import offlinetask.CleanSingleResourceJob;

import ad.delivery.WebFusionSwitch;

import offlinetask.OfflineDownloadCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.webview.helper.DirectoryFilter;
import app.publisher.panel.NewestFirstComparator;
import app.webview.helper.WebviewBusinessUtil;

import logging.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.net.toolbox.NetworkUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.util.AppVersionUtils;

import app.webcache.WebCacheManager;
import app.webcache.HtmlPreloadCallback;

import app.zenravia.ZenraViaHelper;

import download3.DownloadTaskManager;

import network.HttpCallback;

import app.quanoren.QuanoRenSettings;

import app.jsbridge.JsBridgeConstants;

import crypto.Md5Utils;

public class WebOfflineResManager {
    public static final String TAG = "WebOfflineResManager";
    /**
     * Static, and cleared the first time a per-page manager is built while the app version is
     * unchanged, so the cleanup job is posted at most once per process.
     */
    public static boolean needSingleCleanup = true;
    public String downloadPath = "";
    public final boolean overall;//true: 全局资源(web目录), false: 单页资源(singleWeb目录)
    /**
     * Filled by checkDownloadRule, keyed by the MD5 of each patch id.
     */
    public final HashMap<String, String> md5ToSig;//资源文件md5到sig的映射表

    public WebOfflineResManager(Context context, boolean isOverall) {
        overall = isOverall;
        if (isOverall) {
            downloadPath = StorageCheckor.getInternalDataCacheDir(context, "web").getAbsolutePath();
        } else {
            downloadPath = StorageCheckor.getInternalDataCacheDir(context, "singleWeb").getAbsolutePath();
        }
        ErrorReporter.debug("", TAG, "download path = " + downloadPath);
        md5ToSig = new HashMap<>();
        // The stored version defaults to "0" when it was never saved. On any mismatch the whole
        // cache directory is deleted and the current version is recorded, so packages from an
        // earlier app version are never reused.
        if (!TextUtils.equals(AppVersionUtils.getVersionName(context),
                SharedPrefsHelper.getString(context, "webview_app_version", "0"))) {
            deleteRecursively(new File(downloadPath));
            setAppVersion(context);
        } else {
            if (!isOverall && needSingleCleanup) {
                needSingleCleanup = false;
                int maxSize = WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.
                        getWebviewSwitchValue("web_offline_download_max_size"));
                // A switch value of zero or less posts no cleanup job.
                if (maxSize > 0) {
                    JobManagerUtils.postRunnable(new CleanSingleResourceJob(this, maxSize), 1, 0L, "", "CleanOfflineSingleResource");
                }
            }
        }
    }

    /**
     * 本地资源数量超过上限时，删除排序后从 maxCount / 2 开始的资源
     */
    public static void cleanOfflineResources(WebOfflineResManager manager, int maxCount, boolean directories) {
        // Example: maxCount 10 and 15 matching entries keeps the first 5 in the comparator's order
        // and deletes the other 10. An empty path, a missing directory, an empty listing or a
        // maxCount of zero or less deletes nothing.
        String path = manager.downloadPath;
        List<File> files;
        if (StringUtils.isEmpty(path)) {
            files = new ArrayList<>();
        } else {
            File dir = new File(path);
            if (!dir.isDirectory()) {
                files = new ArrayList<>();
            } else {
                File[] listed = dir.listFiles(new DirectoryFilter(directories));
                if (listed != null && listed.length != 0) {
                    files = new ArrayList<>(Arrays.asList(listed));
                    Collections.sort(files, new NewestFirstComparator());
                } else {
                    files = new ArrayList<>();
                }
            }
        }
        int size = files.size();
        if (maxCount > 0 && size > maxCount) {
            for (File file : files.subList(maxCount / 2, size)) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * memoryExpireTime is only logged. The call is forwarded as a fusion request using the
     * platform id of the application context.
     */
    public void preloadRes(final Context context, final String url, long memoryExpireTime) {
        ErrorReporter.info("", TAG, (overall ? "preloadRes(): web" : "preloadRes(): singleWeb"), " preloadRes   ---", url, ", interval=", memoryExpireTime);
        preloadRes(context, url, true, PlatformUtil.getPlatformId(context.getApplicationContext()));
    }

    /**
     * webview request offline resources from server
     */
    public void preloadRes(final Context context, final String url, boolean fromFusionRequest, String platformID) {
        // 预加载html到内存缓存
        if (fromFusionRequest) {
            WebCacheManager cacheManager = WebCacheManager.getInstance();
            // Any switch value other than "0", including none, enables the memory pre-cache.
            // Either the all-URL switch is also not "0", or the URL must have an "html" extension.
            if (!"0".equals(ZenraViaHelper.getSwitchValue("web_memory_pre_cache"))) {
                if (StringUtils.isEmpty(url)) {
                    ErrorReporter.debug("", "WebCacheManager", "memoryCacheHtml() : url is null, return!");
                } else if (!"0".equals(ZenraViaHelper.getSwitchValue("web_memory_pre_cache_all_url"))
                        || "html".equals(MimeTypeMap.getFileExtensionFromUrl(url))) {
                    // A cache hit skips the network fetch; otherwise the HTML is fetched and
                    // stored through the callback.
                    if (!StringUtils.isEmpty(cacheManager.getCachedHtml(url))) {
                        ErrorReporter.debug("", "WebCacheManager", "memoryCacheHtml(): hit memory cache, return, url=" + url);
                    } else {
                        WebCacheManager.fetchAndCache(url, new HtmlPreloadCallback(cacheManager, url));
                    }
                }
            }
        }

        // Per-page mode needs a URL. If the delegate exists and reports the optimization flag as
        // 0, nothing is preloaded; with no delegate the method carries on.
        if (!overall) {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (DelegateUtil.getInstance().delegate != null
                    && DelegateUtil.getInstance().delegate.getWebviewOptimizel(QyContext.getAppContext()) == 0) {
                ErrorReporter.info("", TAG, "SP_KEY_WEBVIEW_PRECACHE_ONDEMAND == 0");
                return;
            }
        }

        String urlPath = "";
        // Empty in global mode, so the per-page steps below are all skipped there.
        final String singleUrl2 = overall ? "" : WebviewBusinessUtil.getSingleUrl2(url);

        if (!overall) {
            // Records each page URL at most once in the shared pending list.
            final List<String> pre = JsBridgeConstants.pendingRequests;
            if (!pre.contains(singleUrl2)) {
                pre.add(singleUrl2);
            }

            final String md5Id = Md5Utils.md5(singleUrl2, true);
            // 无网络时直接使用本地缓存
            if (NetworkUtils.getNetworkStatus(context) == NetworkUtils.NetworkStatus.OFF) {
                String path = downloadPath + File.separator + md5Id;
                String localZipPath = path + ".zip";
                File localZip = new File(localZipPath);
                File indexFile = new File(path);
                boolean hasCache = localZip.exists();
                File[] cachedFiles = indexFile.listFiles();
                boolean isCacheValid = indexFile.exists() && cachedFiles != null && cachedFiles.length > 0 && indexFile.length() > 0 && hasCache;
                if (isCacheValid) {
                    ErrorReporter.info("", TAG, "offline status---");
                    SpecialResMapRegistry.getInstance().initOffline(context, md5Id);
                    return;
                }
            }
        }

        HttpRequest.Builder<String> request = new HttpRequest.Builder<>();
        request.url = "https://fusion.example/fusion/3.0/hotfix/common";
        request.addParam("type", "WEBVIEW_TEMPLATE");
        request.addParam("platform_id", platformID);
        request.addParam("app_v", QyContext.getClientVersion(context));
        request.addParam("dev_ua", DeviceUtil.getDeviceUa());
        request.addParam("dev_os", Build.VERSION.RELEASE);
        // Per-page requests send a fixed placeholder instead of the device id.
        String qyid = overall ? QyContext.getQiyiId(context) : "TEMPORARY_FOR_PWA_PURPOSE";
        request.addParam("qyid", qyid);
        request.responseType = String.class;

        if (!overall && !StringUtils.isEmpty(singleUrl2)) {
            urlPath = getPathOfUrl2(singleUrl2);
            ErrorReporter.debug("", TAG, "preloadRes(): urlPath=", urlPath);
            // 查找与当前页面路径相同的全局资源id
            String matchedId = "";
            // Takes the first global package id whose directory path equals the page's. These ids
            // are added by checkDownloadRule in global mode, so a match needs an earlier global
            // response.
            for (int i = 0; i < JsBridgeConstants.listeners.size(); i++) {
                String overallId = (String) JsBridgeConstants.listeners.get(i);
                ErrorReporter.debug("", TAG, "preloadRes(): overallId=", overallId);
                String commonPath = getPathOfUrl2(overallId);
                //Common和当前页面路径不同或者Common是空的，直接continue
                if (StringUtils.isEmpty(commonPath) || !commonPath.equals(urlPath)) {
                    continue;
                }
                ErrorReporter.debug("", TAG, "preloadRes(): commonPath equals urlPath ,urlPath=", urlPath);
                matchedId = overallId;
                break;
            }
            try {
                request.addParam("biz_filter", (StringUtils.isEmpty(matchedId) ? "" : (URLEncoder.encode(matchedId, "UTF-8") + ","))
                        + URLEncoder.encode(singleUrl2, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ErrorReporter.warn("", TAG, "preloadRes(): UnsupportedEncodingException", e.getMessage());
            }
        }

        ErrorReporter.debug("", TAG, overall ? "preloadRes(): web requestUrl: " : "preloadRes():  singleWeb requestUrl: ");
        // 返回的离线包信息
        try {
            request.build().sendRequest(new HttpCallback<String>() {
                @Override
                public void onErrorResponse(HttpAdapterException e) {
                    ErrorReporter.debug("", TAG, "preloadRes(): request: onFailure: web template visit failed: ", e.getMessage());
                    // A failed request records the page URL once in the shared error list.
                    List<String> preCache = JsBridgeConstants.callbackIds;
                    if (!preCache.contains(WebviewBusinessUtil.getSingleUrl2(url))) {
                        preCache.add(WebviewBusinessUtil.getSingleUrl2(url));
                    }
                    ErrorReporter.debug("", TAG, "preloadRes(): request: onFailure: preErrorCacheUrlList", Arrays.toString(preCache.toArray()));
                }

                @Override
                public void onResponse(String data) {
                    ErrorReporter.debug("", TAG, overall ? "preloadRes(): request: web : " : "preloadRes(): request: singleWeb : ", "onResponse: ", data);
                    try {
                        final String handleSingleUrl = WebviewBusinessUtil.getSingleUrl2(url);
                        QuanoRenSettings.reportPageInfo("offline-request-success", handleSingleUrl);
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing "patches" key throws a JSONException, which is logged, and the
                        // URL is then not added to the handled list.
                        JSONArray jsonArray = jsonObject.getJSONArray("patches");
                        checkDownloadRule(WebOfflineResManager.this, context, jsonArray, handleSingleUrl);
                        List<String> pre = JsBridgeConstants.handlers;
                        if (!pre.contains(handleSingleUrl)) {
                            pre.add(handleSingleUrl);
                        }
                    } catch (JSONException e) {
                        ErrorReporter.debug("", TAG, "onResponse: json failed: ", e.getMessage());
                    } catch (Throwable t) {
                        ErrorReporter.debug("", TAG, "onResponse: json failed: ", t.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            ErrorReporter.debug("", TAG, "checkBundle: call enqueue failed: ", t.getMessage());
        }
        // The timestamp is written as soon as the request is sent, whatever the response turns out
        // to be. It is keyed by the MD5 of the page URL.
        if (!overall) {
            SharedPrefsHelper.
                    putLongTo(context, Md5Utils.md5(singleUrl2, true),
                              System.currentTimeMillis(),
                              "webview_offline_download_time_sp", false);
            ErrorReporter.debug("", TAG, "save webview_offline_download_time_sp file, sp key: ", Md5Utils.md5(singleUrl2, true));
        }
    }

    public static void checkDownloadRule(WebOfflineResManager manager, Context context, JSONArray jsonArray, String singleUrl2) {
        String downloadPath = manager.downloadPath;
        boolean overall = manager.overall;

        ErrorReporter.debug("", TAG, "checkDownloadRule(): ");
        // An empty or missing list means the server has no packages. In global mode the whole
        // directory is removed; in per-page mode only this page's package is removed.
        if (jsonArray == null || jsonArray.length() == 0) {
            if (overall) {
                ErrorReporter.debug("", TAG, "checkDownloadRule(): delete all publicRes ....");
                deleteRecursively(new File(downloadPath));
            } else {
                manager.deleteOfflineRes(Md5Utils.md5(singleUrl2, true));
                ErrorReporter.debug("", TAG, "checkDownloadRule(): getSingleRes return null....");
            }
            return;
        }

        try {
            // A missing "id", "sig" or "version" throws. The catch below then abandons the
            // remaining items and also skips the final global cleanup.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject itemObject = jsonArray.getJSONObject(index);
                String id = itemObject.getString("id");
                if (overall && !StringUtils.isEmpty(id)) {
                    // These ids are what preloadRes later matches against page paths in per-page
                    // mode.
                    JsBridgeConstants.listeners.add(id);
                    ErrorReporter.debug("", TAG, " CommonCons.overallIdList add id=", id);
                    ErrorReporter.debug("", TAG, " CommonCons.overallIdList.size-----" + JsBridgeConstants.listeners.size());
                }
                String sig = itemObject.getString("sig");
                int version = itemObject.getInt("version");
                String md5Id = Md5Utils.md5(id, true);

                if (StringUtils.isNotEmpty(id) && id.endsWith(".html")) {
                    ResMapLookup.entries.add(md5Id);
                }

                ErrorReporter.debug("", TAG, "checkDownloadRule(): md5Id=", md5Id, " ,sig=" + sig);
                if (StringUtils.isEmpty(md5Id)) {
                    ErrorReporter.debug("", TAG, "checkDownloadRule(): md5Id is empty [return!!!]");
                    // Returns rather than continuing, so later items and the final cleanup are
                    // skipped.
                    return;
                }
                manager.md5ToSig.put(md5Id, sig);
                //从sp中获取最后下载版本
                int dbversion;
                if (overall) {
                    // The stored version defaults to 0, so a package never recorded counts as
                    // older than any positive server version.
                    dbversion =
                            SharedPrefsHelper.
                                    getIntFrom(QyContext.getAppContext(), md5Id, 0, "webview_offline_overall_sp_file");
                } else {
                    dbversion =
                            SharedPrefsHelper.
                                    getIntFrom(QyContext.getAppContext(), md5Id, 0, "webview_offline_single_sp_file");
                }
                //如果查询最新版本更新，则先把老版本删除
                if (version > dbversion) {
                    String download = itemObject.getString("download");
                    ErrorReporter.debug("", TAG, "checkDownloadRule(): zip file need update then delete old cache", download, "  ", md5Id + ".zip", ", nowV  " + version, ", oldVersion  " + dbversion);
                    manager.deleteOfflineRes(md5Id);
                }
                //判断本地资源是否就绪
                boolean isReady = manager.isResReady(md5Id);
                //判断4g下载开关
                boolean is4gDownload =
                        DelegateUtil.getInstance().delegate != null &&
                                DelegateUtil.getInstance().delegate.getRes4gDownloadFlag(QyContext.getAppContext()) != 0;
                //网络状态：判断是无网络/弱网或Wi-Fi/4G（看设置开关）
                if (!isReady) {//资源未就绪
                    // Downloads on Wi-Fi, or on any network when the delegate's 4G flag is
                    // non-zero; otherwise the package is left missing until a later check.
                    if (is4gDownload || NetworkUtils.getNetworkStatus(QyContext.getAppContext()) == NetworkUtils.NetworkStatus.WIFI) {
                        //可以下载
                        String download = itemObject.getString("download");
                        manager.startDownload(context, download, md5Id, version, singleUrl2);
                    }
                } else {
                    //资源已就绪，初始化
                    if (overall) {
                        ResMapRegistry registry = ResMapRegistry.getInstance();
                        if (!StringUtils.isEmpty(downloadPath) && !StringUtils.isEmpty(md5Id)) {
                            JobManagerUtils.postRunnable(new ResMapDirLoader(registry, downloadPath, md5Id), 1, 0L, "", "initH5Offline");
                        }
                    } else {
                        SpecialResMapRegistry.getInstance().initOffline(context, md5Id);
                    }
                }
            }
            if (overall) {
                PlayerHelper.cleanOfflineWebResources(downloadPath);
            }
        } catch (Throwable t) {
            ErrorReporter.debug("", TAG, "checkDownloadRule: json failed: ", t.getMessage());
        }
    }


    /**
     * 检查本地离线资源是否完整
     */
    public final boolean isResReady(String md5Id) {
        // Ready only when the zip exists and the extracted folder of the same name exists, is
        // non-empty and reports a non-zero length. Example: a zip with no extracted folder returns
        // false.
        String path = downloadPath + File.separator + md5Id;
        String localZipPath = path + ".zip";
        File localZip = new File(localZipPath);
        File indexFile = new File(path);
        boolean hasCache = localZip.exists();
        File[] cachedFiles = indexFile.listFiles();
        boolean isCacheValid = indexFile.exists() && cachedFiles != null && cachedFiles.length > 0 && indexFile.length() > 0 && hasCache;
        return isCacheValid;
    }

    /**
     * 直接调用下载
     */
    public final void startDownload(Context context, String downloadUrl, String md5Id, int currentVersion, String singleUrl2) {
        String logPrefix = overall ? "web " : "singleWeb ";
        ErrorReporter.debug("", TAG, logPrefix, "startDownLoadDirect:", downloadUrl);
        // The package is saved as <downloadPath>/<md5Id>.zip, is allowed on mobile data and is
        // queued at the head. The callback receives the version and page URL for when the download
        // completes.
        FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
        builder.bizType(38);
        builder.groupName("offline_cache");
        builder.allowedInMobile(true);
        // The queue-jump and callback options are only set when the builder has a download config.
        if (builder.downloadConfig != null) {
            builder.downloadConfig.supportJumpQueue = true;
        }
        builder.url = downloadUrl;
        builder.filePath = downloadPath + "/" + md5Id + ".zip";
        if (builder.downloadConfig != null) {
            builder.downloadConfig.setNeedDownloadingCallback(false);
        }

        DownloadTaskManager.addFileDownloadTaskAtHead(context, builder.build(),
                new OfflineDownloadCallback(this, logPrefix, downloadUrl, md5Id, singleUrl2, context, currentVersion));
    }


    public void setAppVersion(Context context) {
        SharedPrefsHelper.putString(context, "webview_app_version",
                AppVersionUtils.getVersionName(context), true);
    }

    public static void deleteRecursively(File file) {
        // Missing paths are ignored. A directory's children are deleted before the directory
        // itself, and a null listing is treated as empty; delete results are not checked.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            }
        }
    }

    public static String getPathOfUrl2(String inputUrl) {
        if (StringUtils.isEmpty(inputUrl)) {
            return "";
        }
        ErrorReporter.debug("", TAG, "getPathOfUrl(): inputUrl=" + inputUrl);
        Uri mUri = Uri.parse(inputUrl);
        String mPath = mUri.getPath();
        if (!StringUtils.isEmpty(mPath)) {
            int queryStartIndex = mPath.lastIndexOf("/");

            if (queryStartIndex != -1) {
                mPath = mPath.substring(0, mPath.lastIndexOf("/"));
            }
        }
        ErrorReporter.debug("", TAG, "getPathOfUrl(): mUri.getScheme()=", mUri.getScheme(), " ,mUri.getHost()=", mUri.getHost(), " ,path=", mPath);
        String outputUrl = mUri.getScheme() + "://" + mUri.getHost() + (StringUtils.isEmpty(mPath) ? "" : mPath);
        ErrorReporter.debug("", TAG, "getPathOfUrl(): outputUrl=" + outputUrl);
        return outputUrl;
    }

    public final void deleteOfflineRes(String key) {
        // Removes both the extracted folder and the zip, so isResReady fails for this key
        // afterwards.
        deleteRecursively(new File(this.downloadPath + "/" + key));
        deleteRecursively(new File(downloadPath + "/" + key + ".zip"));
        ErrorReporter.debug("", TAG, (overall ? "web " : "singleWeb "), "delete zip and folder files.", key + ".zip");
    }
}
