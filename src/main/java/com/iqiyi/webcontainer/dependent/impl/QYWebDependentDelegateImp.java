/*
 * Implements the web container's host-side callbacks. These build share requests, save images to
 * the album, answer activity results for image, passport and other flows the page started, and
 * check native API calls against white and black lists read from remote switch values. Most bridge
 * state lives on the WebBridgeHelper singleton: onActivityResult reads it and destroy clears it,
 * so a result arriving after destroy is ignored. Switch values come from WebFusionSwitch on every
 * call and are not cached here.
 */
package com.iqiyi.webcontainer.dependent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import web.timing.ShareCallback;
import web.timing.ShareItem;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.videoview.util.ImageUploadTask;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.dependent.LocationPermissionCallback;
import com.iqiyi.webcontainer.dependent.QYWebDependentDelegate;
import com.iqiyi.webcontainer.interactive.INewBaseWebViewClient;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import ad.delivery.WebFusionSwitch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.webview.helper.GifSaver;
import app.webview.helper.WebImageUtils;

import logging.ErrorReporter;

import app.common2.NativeApiUtils;

import app.webdownload.AdDownloadInfo;

import network2.NetworkTypeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareResultCallback;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.api.search.IQYSearchApi;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.v2.ModuleManager;

import app.webbridge.CustomWebViewClient;
import app.webbridge.GifCacheCleaner;
import app.webbridge.ImageMd5Task;
import app.webbridge.LocalImageMd5Task;
import app.webbridge.WebBridgeHelper;

public class QYWebDependentDelegateImp implements QYWebDependentDelegate {
    public static final String TAG = "QYWebDependentDelegateImp";

    /**
     * Only stored and returned by the setter and getter below; this class never invokes it.
     */
    public LocationPermissionCallback locationPermissionCallback;
    /**
     * Stays null until setBottomDownloadStyle runs, so getBottomDownloadStyle may return null
     * before then.
     */
    public AdDownloadInfo bottomStyle = null;
    
    /**
     * Zero until setNavBackgroundColor is called, and only read back by getNavBackgroundColor.
     */
    public int navBackgroundColor;

    public QYWebDependentDelegateImp() {
    }

    @Override
    public String addParams(String url) {
        String resultUrl = url;
        if (resultUrl.contains("www.pps.tv")) {
            return resultUrl;
        }
        QyContext.getAppContext();
        return resultUrl;
    }

    /**
     * Returns a callback that turns each ShareItem from the page into a ShareBean, hands it to the
     * share module and reports a click statistic with rpage webview, rseat share_click and block
     * set to the share source string. The panel is captured, so its configuration and host
     * activity are read at share time rather than when the callback is created.
     */
    @Override
    public ShareCallback createSharePopWindow(final QYWebviewCorePanel webPanel) {
        return new ShareCallback() {
            @Override
            public void onShare(final ShareItem item, String str) {
                final ShareBean bean = new ShareBean();
                bean.setIgnoreMiniAppSwitch(true);
                bean.setTitle(item.title);
                bean.setUrl(item.link);
                bean.setRpage(item.link);
                bean.setDes(item.desc);
                if (item.showWbDesc) {
                    bean.setWbTitle(item.desc);
                }
                bean.setDialogTitle(item.dialogTitle);

                // A single custom item overrides item.platform as the target platform; with zero
                // or several items, item.platform is used and the array only lists the custom
                // items.
                if (item.toStringArray() != null && item.toStringArray().length == 1) {
                    bean.setPlatform(item.toStringArray()[0]);
                } else {
                    bean.setPlatform(item.platform);
                }

                bean.setShareType(item.shareType);
                // The common Weibo title is dropped only when hiding is requested and the
                // description is not already being used as the Weibo title.
                if (item.hideWeiboTitle && !item.showWbDesc) {
                    bean.setAddWeiboCommonTitle(false);
                }
                bean.setMiniAppBundle(item.mpBundle);
                if (item.toStringArray() != null) {
                    bean.setCustomizedSharedItems(item.toStringArray());
                }

                if (!StringUtils.isEmpty(item.imgUrl)) {
                    bean.setBitmapUrl(item.imgUrl);
                }
                if (item.imageBytes != null) {
                    bean.setImageDatas(item.imageBytes);
                }

                if (item.extraBundle != null) {
                    bean.setShareBundle(item.extraBundle);
                }

                if (StringUtils.isNotEmpty(item.shortCutName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shortcut_name", item.shortCutName);
                    bundle.putString("shortcut_img_url", item.shortCutImgUrl);
                    bundle.putString("shortcut_intent_data", item.shortCutDeepLink);

                    bean.setShowShortcut(true);
                    bean.setShortcutBundle(bundle);
                }

                // Shares started from the title bar always report rpage webview. So do items with
                // an empty link, because rpage was first set from item.link.
                if ("titlebar".equals(str) || StringUtils.isEmpty(bean.getRpage())) {
                    bean.setRpage("webview");
                }

                // Commercial pages with negative-feedback data switch to mode 1. This must run
                // before the extraList check, because a non-empty extraList later sets mode 2 and
                // wins.
                if (webPanel.getWebViewConfiguration().mIsCommercial == 1
                        && !StringUtils.isEmpty(webPanel.getWebViewConfiguration().mNegativeFeedBackData)) {
                    bean.setMode(1);
                    bean.setNegativeFeedbackParams(webPanel.getWebViewConfiguration().mNegativeFeedBackData,
                            webPanel.getWebViewConfiguration().mADMonitorExtra,
                            webPanel.getH5FeedbackInfo());
                }

                // The context must be set before the GIF job is posted, because that job reads
                // bean.context to get the application context.
                bean.context = webPanel.mHostActivity;
                ClickPingbackStatistics statistics = new ClickPingbackStatistics();
                statistics.rpage = "webview";
                statistics.rseat = "share_click";
                statistics.block = str;

                // 增加统计参数
                if (!StringUtils.isEmpty(item.mcnt)) {
                    Bundle staBundle = new Bundle();
                    staBundle.putString("mcnt", item.mcnt);
                    bean.setStatisticsBundle(staBundle);
                }

                // A non-empty extra list adds a second row of custom items, together with the
                // item's click callback.
                if (item.extraList != null && !item.extraList.isEmpty()) {
                    bean.setMode(2);
                    bean.setSecondRowCustomizedShareItems(item.extraList);
                    bean.setCustomizedShareItemClickListener(item.clickCallback);
                }

                // With a GIF URL, the download, the share and the statistic all run inside one
                // background job, so sharing waits for the download; without one they run at once
                // on the calling thread.
                if (StringUtils.isNotEmpty(item.gifImgUrl)) {
                    JobManagerUtils.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            String gifImgPath = "";

                            Context context = bean.context.getApplicationContext();
                            String url = item.gifImgUrl;

                            // Files go to a webview/gifPic folder under the internal cache, named
                            // by the current millisecond; an existing file with that name is
                            // deleted first.
                            File dir = StorageCheckor.getInternalStorageCacheDir(context, "webview/gifPic");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            File file = new File(dir, System.currentTimeMillis() + ".gif");
                            if (file.exists()) {
                                file.delete();
                            }

                            FileOutputStream fos = null;
                            try {
                                file.createNewFile();
                                URL u = new URL(url);
                                HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                                connection.setRequestMethod("GET");
                                // Only the connect timeout is set, to 6 seconds; reading the body
                                // has no timeout here.
                                connection.setConnectTimeout(6 * 1000);

                                int code = connection.getResponseCode();
                                // Any status other than 200, or an IOException, leaves gifImgPath
                                // empty, and the share still goes ahead without a local GIF.
                                if (code == 200) {
                                    byte[] data = GifSaver.readStream(connection.getInputStream());
                                    fos = new FileOutputStream(file);
                                    fos.write(data);
                                    gifImgPath = file.getAbsolutePath();
                                }

                            } catch (IOException e) {
                                ErrorReporter.info("", e.getMessage());
                            } finally {
                                if(fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        ErrorReporter.info("", e.getMessage());
                                    }
                                }
                            }

                            bean.setGifImgPath(gifImgPath);
                            ShareResultCallback callback = new ShareResultCallback(item.listener);
                            ModuleManager.getModule("share", IShareApi.class).shareWithResult(bean,
                                    callback);
                            MessageDelivery.getInstance().deliver(bean.context, statistics);
                        }
                    }, 1, 0L, "", "saveTempGif");
                } else {
                    ShareResultCallback callback = new ShareResultCallback(item.listener);
                    ModuleManager.getModule("share", IShareApi.class).shareWithResult(bean, callback);
                    MessageDelivery.getInstance().deliver(bean.context, statistics);
                }

            }
        };
    }

    /**
     * Tears down the bridge state shared through WebBridgeHelper.Holder.INSTANCE. It queues
     * GifCacheCleaner on the serial AsyncTask executor, stops the user tracker, unregisters the
     * gyroscope listener and releases the search module's recognizer. The activity, pending
     * callback and panel references are cleared last, which makes a later onActivityResult return
     * early.
     */
    @Override
    public void destroy() {
        WebBridgeHelper bridgeHelper = WebBridgeHelper.Holder.INSTANCE;
        AsyncTask.SERIAL_EXECUTOR.execute(new GifCacheCleaner());
        UserTracker userTracker = bridgeHelper.loader;
        if (userTracker != null) {
            userTracker.stopTracking();
            // Nulling the loader keeps a second destroy from stopping it again.
            bridgeHelper.loader = null;
        }
        SensorManager sensorManager = bridgeHelper.sensorManager;
        if (sensorManager != null) {
            WebBridgeHelper.GyroscopeListener sensorListener = bridgeHelper.gyroListener;
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                // A page still waiting on the gyroscope gets a final result with status 1 here;
                // this has to happen before pendingCallback is set to null below.
                QYWebviewCoreCallback callback = bridgeHelper.pendingCallback;
                if (callback != null) {
                    callback.invoke(WebBridgeHelper.buildResult(null, 1), true);
                }
            }
        }
        ModuleManager.getModule("search", IQYSearchApi.class).releaseRecognizer();
        bridgeHelper.activity = null;
        bridgeHelper.pendingCallback = null;
        bridgeHelper.webPanel = null;
    }

    @Override
    public void setNavBackgroundColor(int color) {
        navBackgroundColor = color;
    }

    /**
     * Only CommonWebView containers are refreshed; other QYWebContainer types are ignored.
     */
    @Override
    public void setIsImmersionTitleBar(QYWebContainer container) {
        if (container instanceof CommonWebView) {
            ((CommonWebView) container).refreshImmersionState();
        }
    }

    @Override
    public boolean loadNativeVedio(Activity activity, String url) {
        //目前暂不支持，返回false
        return false;
    }

    /**
     * True only when the web_convert_native_video switch is exactly "1"; any other value,
     * including an empty one, gives false.
     */
    @Override
    public boolean isConvertWebToNativeVedio() {
        ErrorReporter.verbose("", TAG, "value", "" + WebFusionSwitch.getSwitchValue("web_convert_native_video"));
        return TextUtils.equals("1", WebFusionSwitch.getSwitchValue("web_convert_native_video"));
    }

    @Override
    public int getNavBackgroundColor() {
        return navBackgroundColor;
    }

    /**
     * Handles results in two stages on the shared WebBridgeHelper state. First, for RESULT_OK and
     * request codes 0 to 3, it processes an image at bridgeHelper.imagePath or one returned in the
     * Intent, cropping it when bridgeHelper.enabled is set or else queuing an MD5 task on the
     * serial AsyncTask executor. Second, request codes 6428, 6429, 6430 and 8601 answer the page's
     * pending callback. Nothing runs without a stored activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebBridgeHelper bridgeHelper = WebBridgeHelper.Holder.INSTANCE;
        Activity activity = bridgeHelper.activity;
        if (activity == null) {
            return;
        }

        // photoUri is built from imagePath for every code, though only codes 0, 1 and 3 use it.
        if (resultCode == Activity.RESULT_OK) {
            Uri photoUri = FileUtils.getFileProviderUriFormPathName(activity, bridgeHelper.imagePath);
            if (requestCode == 0) {
                // Orientation is fixed in the file before it is cropped or hashed, so both see the
                // corrected image.
                WebImageUtils.fixExifOrientation(bridgeHelper.imagePath);
                if (bridgeHelper.enabled) {
                    bridgeHelper.cropImage(photoUri);
                } else {
                    AsyncTask.SERIAL_EXECUTOR.execute(new ImageMd5Task());
                }
            } else if (requestCode == 1) {
                if (photoUri != null) {
                    AsyncTask.SERIAL_EXECUTOR.execute(new LocalImageMd5Task());
                }
            } else if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                // The picked image's path is resolved in two ways, falling back to
                // getImagePathFromUri when getFilePath gives an empty path. No path, or a file
                // that does not exist, returns at once and so also skips the callback stage below.
                String path = WebImageUtils.getFilePath(bridgeHelper.activity.getContentResolver(), data.getData());
                if (StringUtils.isEmpty(path) && data.getData() != null) {
                    path = WebImageUtils.getImagePathFromUri(bridgeHelper.activity.getContentResolver(), data.getData());
                }
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }

                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    // The picked file is copied to a new path from createImageFilePath, and
                    // cropping works on that copy rather than on the original.
                    String copyPath = WebBridgeHelper.createImageFilePath(bridgeHelper.activity);
                    WebImageUtils.copyStreamToFile(copyPath, stream);
                    if (!bridgeHelper.enabled) {
                        bridgeHelper.imagePath = WebBridgeHelper.createImageFilePath(bridgeHelper.activity);
                        AsyncTask.SERIAL_EXECUTOR.execute(new LocalImageMd5Task());
                    } else {
                        bridgeHelper.cropImage(FileUtils.getFileProviderUriFormPathName(bridgeHelper.activity, copyPath));
                    }
                } catch (FileNotFoundException e) {
                    // A FileNotFoundException returns from the whole method after the finally
                    // block closes the stream, so the callback stage is skipped for this result.
                    ErrorReporter.error("", "QYWebViewCoreBridgerAgentCallbackImp", e);
                    return;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            ErrorReporter.error("", "QYWebViewCoreBridgerAgentCallbackImp", e);
                        }
                    }
                }
            } else if (requestCode == 3 && photoUri != null) {
                AsyncTask.SERIAL_EXECUTOR.execute(new LocalImageMd5Task());
            }
        }

        QYWebviewCorePanel panel = bridgeHelper.webPanel;
        // The callback stage runs only when both a panel and a pending callback exist. Code 6429
        // is the exception: it enters even without them and then invokes nothing if the callback
        // is null.
        if ((panel != null && bridgeHelper.pendingCallback != null) || requestCode == 6429) {
            // For code 6428 the callback always gets status 1. When the passport module answers
            // true for the bean obtained with code 100, the panel first reloads, or loads
            // bridgeHelper.nextUrl if that is non-empty.
            if (requestCode == 6428) {
                ICommunication passportModule = org.velreren.video.module.icommunication.ModuleManager.getInstance()
                        .getPassportModule();
                PassportExBean bean = PassportExBean.obtain(100);
                if (passportModule != null && ((Boolean) passportModule.getDataFromModule(bean)).booleanValue()) {
                    if (bridgeHelper.webPanel != null) {
                        if (StringUtils.isEmpty(bridgeHelper.nextUrl)) {
                            bridgeHelper.webPanel.reload();
                        } else {
                            bridgeHelper.webPanel.loadUrlWithOutFilter(bridgeHelper.nextUrl);
                        }
                    }
                    QYWebviewCoreCallback callback = bridgeHelper.pendingCallback;
                    if (callback != null) {
                        callback.invoke(WebBridgeHelper.buildResult(null, 1), true);
                    }
                } else {
                    QYWebviewCoreCallback callback = bridgeHelper.pendingCallback;
                    if (callback != null) {
                        callback.invoke(WebBridgeHelper.buildResult(null, 1), true);
                    }
                }
            } else if (requestCode == 6429) {
                // A non-empty RESULT extra such as "x" is returned as {"url":"x"} with status 1,
                // and an empty one with status 0. A failed result code or a missing Intent gives
                // status 2 when a callback exists.
                if (resultCode == Activity.RESULT_OK && data != null && bridgeHelper.pendingCallback != null) {
                    String result = data.getStringExtra("RESULT");
                    if (!StringUtils.isEmpty(result)) {
                        bridgeHelper.pendingCallback.invoke(WebBridgeHelper.buildResult(JsonUtils.toJsonObject(
                                Collections.singletonList("url"), Collections.singletonList(result)), 1), true);
                    } else {
                        bridgeHelper.pendingCallback.invoke(WebBridgeHelper.buildResult(JsonUtils.toJsonObject(
                                Collections.singletonList("url"), Collections.singletonList(result)), 0), true);
                    }
                } else {
                    QYWebviewCoreCallback callback = bridgeHelper.pendingCallback;
                    if (callback != null) {
                        callback.invoke(WebBridgeHelper.buildResult(null, 2), true);
                    }
                }
            } else if (requestCode == 6430) {
                QYWebviewCoreCallback callback = bridgeHelper.pendingCallback;
                if (callback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The state defaults to 0 when the Intent is missing, so RESULT_OK with no
                        // data sends {"state":0} with status 1; any other result code gives status
                        // 2.
                        int state = data != null ? data.getIntExtra("PAY_RESULT_STATE", 0) : 0;
                        bridgeHelper.pendingCallback.invoke(WebBridgeHelper.buildResult(JsonUtils.toJsonObject(
                                Collections.singletonList("state"), Collections.singletonList(Integer.valueOf(state))), 1), true);
                    } else {
                        callback.invoke(WebBridgeHelper.buildResult(null, 2), true);
                    }
                }
            } else if (requestCode == 8601 && data != null && bridgeHelper.pendingCallback != null) {
                // The router_async_result extra is wrapped as h5Result with status 1; if put
                // throws, the still-empty object is sent with status 0.
                JSONObject result = new JSONObject();
                try {
                    result.put("h5Result", data.getStringExtra("router_async_result"));
                    bridgeHelper.pendingCallback.invoke(WebBridgeHelper.buildResult(result, 1), true);
                } catch (JSONException e) {
                    bridgeHelper.pendingCallback.invoke(WebBridgeHelper.buildResult(result, 0), true);
                }
            }
        } else {
            ErrorReporter.verbose("", "QYWebViewCoreBridgerAgentCallbackImp", "onActivityResult will not execute");
        }
    }

    /**
     * The whole URL must appear as a substring of the web_wake_while_list switch value; this is
     * plain text containment, not matching against separate list entries.
     */
    @Override
    public boolean isURLCanStartThridAPP(String url) {
        ErrorReporter.verbose("", TAG, "value", "" + WebFusionSwitch.getSwitchValue("web_wake_while_list"));
        
        return WebFusionSwitch.getSwitchValue("web_wake_while_list").contains(url);
    }

    //获取云控下发的url列表
    @Override
    public String getCloudControlLoadUrl() {
        return WebFusionSwitch.getSwitchValue("web_load_url_list");
    }

    //获取云控的 tauthcookie
    @Override
    public String getTauthCookie() {
        // Reads the value from the passport module's host-process data for the bean obtained with
        // code 102 and casts it to String.
        return (String) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule()
                .getDataFromHostProcessModule(PassportExBean.obtain(102));
    }


    @Override
    public byte[] readOfflineCacheBuffer(String url) {
        return null;
    }

    @Override
    public String getTauthcookieSwitch(Context context) {
        // Read from the apm_policy preferences under webViewTauthCookie, giving an empty string
        // when unset; the context argument is not used.
        return SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "webViewTauthCookie", "", "apm_policy");
    }

    /**
     * Each of these integer settings passes its switch value with 0 to
     * WebFusionSwitch.parseIntOrDefault, and none of them uses the context argument.
     */
    @Override
    public int getHideProgressSec(Context context) {
        return WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.getSwitchValue("hide_progress_sec"));
    }

    @Override
    public int getRes4gDownloadFlag(Context context) {
        return WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.getSwitchValue("m_qiyi_web_res_4gdownload"));
    }

    @Override
    public int getAddImgSuffixFlag(Context context) {
        return WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.getSwitchValue("add_img_suffix"));
    }

    @Override
    public boolean isURLOfflineCache(String tempUrl) {
        return false;
    }

    @Override
    public int getLazyShowInterval(Context context) {
        return WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.getSwitchValue("lazy_show"));
    }

    @Override
    public int getWebviewOptimizel(Context context) {
        return WebFusionSwitch.parseIntOrDefault(0, WebFusionSwitch.getSwitchValue("pre_cache_on_demand"));
    }

    /**
     * Routes by suffix. URLs ending in .gif, a case-sensitive check, are saved by GifSaveTask in a
     * background job, so a URL like pic.gif?x=1 takes the bitmap path. Every other non-null URL is
     * loaded as a bitmap and written by ImageSaveListener, and a null URL does nothing.
     */
    @Override
    public void saveBitmap2Album(String imgUrl) {
        if (imgUrl == null) {
            return;
        }

        if (imgUrl.endsWith(".gif")) {
            JobManagerUtils.postRunnable(new GifSaveTask(imgUrl), 1, 0L, "", "saveGif");
        } else {
            ImageLoader.getBitmapRawData(QyContext.getAppContext(), imgUrl, true, new ImageSaveListener());
        }

    }

    @Override
    public void setLocationPermissionCallback(LocationPermissionCallback locationPermissionCallback) {
        this.locationPermissionCallback = locationPermissionCallback;
    }

    @Override
    public LocationPermissionCallback getLocationPermissionCallback() {
        return this.locationPermissionCallback;
    }

    @Override
    public boolean isInAPIInvokeWhiteList(String api) {
        return NativeApiUtils.isWhiteListedUrl(api);
    }

    /**
     * Builds an allowed-API list for the page host from the native_api_white_list_new switch, a
     * JSON object whose keys are host patterns and whose values are API arrays, then checks api
     * against that list. An empty host or api, an empty switch or malformed JSON all give false,
     * the last because whiteList is still empty when parsing throws.
     */
    @Override
    public boolean isInSpecialAPIInvokeHostWhiteList(String host, String api) {
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(api)) {
            return false;
        }

        List<String> whiteList = null;
        String nativeApiWhiteListStr = WebFusionSwitch.getSwitchValue("native_api_white_list_new");
        boolean toBeContinue = true;
        if (!StringUtils.isEmpty(nativeApiWhiteListStr)) {
            try {
                whiteList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(nativeApiWhiteListStr);
                Iterator<String> iterator = jsonObject.keys();
                // host is parsed as a URI, so a full page URL is expected, and only its host part
                // is compared with the keys.
                Uri uri = Uri.parse(host);
                String hostStr = uri.getHost();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    if (!StringUtils.isEmpty(entry)) {
                        // Keys starting with a dot match by suffix and the others must be equal;
                        // for example, key ".b.c" matches host "a.b.c", while key "a.b.c" matches
                        // only that exact host.
                        if (entry.startsWith(".")) {
                            if (!hostStr.endsWith(entry)) {
                                toBeContinue = false;
                            }
                        } else {
                            if (!hostStr.equals(entry)) {
                                toBeContinue = false;
                            }
                        }
                        // The flag is reset before skipping, so a miss on one key does not carry
                        // over to the next.
                        if(!toBeContinue) {
                            toBeContinue = true;
                            continue;
                        }

                        JSONArray array = jsonObject.optJSONArray(entry);
                        if (array != null) {
                            for (int j = 0; j < array.length(); j++) {
                                whiteList.add(array.optString(j));
                            }
                        }
                    }
                }

                // The array under the "*" key is added for every host. In the loop above it is
                // skipped unless the host equals "*", because that key neither starts with a dot
                // nor matches a real host.
                JSONArray array2 = jsonObject.optJSONArray("*");
                if (array2 != null) {
                    for (int j2 = 0; j2 < array2.length(); j2++) {
                        whiteList.add(array2.optString(j2));
                    }
                }
            } catch (JSONException e ) {
            }
        }

        if (whiteList != null && whiteList.size() > 0) {
            for (String str : whiteList) {
                // A "*" item allows any api, and other items go through matchApis; the first item
                // that matches returns true.
                if (!"*".equals(str)) {
                    if (!matchApis(str, api)) {
                        continue;
                    }
                }
                //api invoke in whiteList
                return true;
            }
        }
        return false;
    }

    /**
     * Each key of the native_api_black_list_new JSON is compiled as a regular expression and
     * searched for in api. The api is blocked only if a matching key's array holds "*"; named API
     * entries are not checked in this overload.
     */
    @Override
    public boolean isInAPIInvokeBlackList(String api) {
        JSONObject nativeBlackList = getNativeApiBlackList();
        if (nativeBlackList != null) {
            try {
                if (StringUtils.isNotEmpty(api)) {
                    Iterator<String> iter = nativeBlackList.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // Patterns are compiled afresh for every key on every call, and find()
                        // matches anywhere in the text, so key "b" matches "abc".
                        Pattern pattern = Pattern.compile(key);
                        if (pattern.matcher(api).find()) {
                            JSONArray array = nativeBlackList.optJSONArray(key);
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    String innerApi = array.optString(i);
                                    if ("*".equals(innerApi)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An invalid key pattern throws inside the loop, so the exception is reported and
                // the method returns false without checking later keys.
                ExceptionUtils2.reportException(e);
            }
        }
        return false;
    }

    /**
     * Same scan as the one-argument version, except that the key regex is searched in host. A
     * matching key blocks either every API through "*" or only the APIs its entries name, checked
     * with matchApis.
     */
    @Override
    public boolean isInAPIInvokeBlackList(String host, String api) {
        JSONObject nativeBlackList = getNativeApiBlackList();
        if (nativeBlackList != null) {
            try {
                if (StringUtils.isNotEmpty(host) && StringUtils.isNotEmpty(api)) {
                    Iterator<String> iter = nativeBlackList.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        Pattern pattern = Pattern.compile(key);
                        if (pattern.matcher(host).find()) {
                            JSONArray array = nativeBlackList.optJSONArray(key);
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    String innerApi = array.optString(i);
                                    if ("*".equals(innerApi)) {
                                        return true;
                                    }

                                    if (matchApis(innerApi, api)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
        return false;
    }

    /**
     * Compares a list entry with a called API name. When the API has a dot but the entry does not,
     * only the part before the first dot is compared: entry "share" matches api "share.toFriend",
     * while entry "a.b" must equal the api exactly.
     */
    public boolean matchApis(String entry, String api) {
        //被调用api格式不标准
        if(api.contains(".") && !entry.contains(".")) {
            api = api.substring(0, api.indexOf("."));
        }

        return entry.equals(api);
    }

    /**
     * Parses the native_api_black_list_new switch as JSON. It returns null when the switch is
     * empty or not valid JSON, and both black-list checks treat that as not blocked.
     */
    public static JSONObject getNativeApiBlackList() {
        try {
            String bkList = WebFusionSwitch.getSwitchValue("native_api_black_list_new");
            if (StringUtils.isEmpty(bkList)) {
                return null;
            }
            return new JSONObject(bkList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getNetWorkApnType(Context mContext) {
        return NetworkTypeUtils.getNetworkName(mContext);
    }

    @Override
    public String getDownloadRemindInterval(Context context) {
        return WebFusionSwitch.getSwitchValue("adDownloadTimes");
    }

    /**
     * Stores fixed colour strings in the AdDownloadInfo fields named url, packageName and title,
     * plus a state of 8, replacing any earlier style object.
     */
    @Override
    public void setBottomDownloadStyle() {
        AdDownloadInfo info = new AdDownloadInfo();
        this.bottomStyle = info;
        info.url = "#f5f5f5";
        this.bottomStyle.packageName = "#23D41E";
        this.bottomStyle.title = "#333333";
        this.bottomStyle.state = 8;
    }

    @Override
    public AdDownloadInfo getBottomDownloadStyle() {
        return this.bottomStyle;
    }

    /**
     * Builds a user-agent suffix of three space-prefixed tokens: an app token, the package
     * versionName, and the channel from PlatformUtil.getPingbackP1. The app token has one value
     * for the main video package, a second for the pad package and a third for any other package.
     */
    @Override
    public String initUserAgent() {
        String pkgName = QyContext.getAppContext().getPackageName();
        String platform = "iqiyi";
        boolean isQiyiVideo = "com.velreren.video".equals(pkgName);
        boolean isQiyiPad = "com.velreren.video.pad".equals(pkgName);
        if (!isQiyiVideo) {
            platform = isQiyiPad ? "gpad" : "pps";
        }

        StringBuffer stringBuffer = new StringBuffer();
        // getPackageInfo runs before anything is appended, so if it throws NameNotFoundException
        // the result is an empty string.
        try {
            PackageInfo pi = QyContext.getAppContext().getPackageManager().getPackageInfo(QyContext.getAppContext().getPackageName(), 0);
            String channelName = PlatformUtil.getPingbackP1(QyContext.getAppContext());

            stringBuffer.append(" ").append("IqiyiApp/").append(platform);
            stringBuffer.append(" ").append("IqiyiVersion/").append(pi.versionName);

            stringBuffer.append(" ").append("IqiyiPlatform/").append(channelName);
        } catch (PackageManager.NameNotFoundException e) {
           ErrorReporter.debug("", TAG, e);
        }
        return stringBuffer.toString();
    }

    /**
     * A new CustomWebViewClient is created on every call; no instance is shared.
     */
    @Override
    public INewBaseWebViewClient getIBaseWebViewClient() {
        return new CustomWebViewClient();
    }
    
}
