/*
 * Exposes download actions to web pages as the "Download" plugin. It saves videos to the gallery
 * through the app cache, saves files into a folder the user picks, fetches APKs, installs plugins
 * through the plugin-center module, and feeds app-download status back to the page. Permission
 * prompts and the folder chooser return asynchronously, so the waiting call is parked in
 * pendingCall and picked up again in handleRequestPermissionsResult or handleOnActivityResult.
 * Only one call can be parked at a time, so a newer request replaces an older one. Each download
 * reports back through a listener that resolves or rejects the call.
 */
package com.iqiyi.webview.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import logging.ErrorReporter;
import media.gallery.GalleryUtils;

import java.io.File;
import java.io.IOException;

import app.webview.helper.ClickCallbackHelper;

import com.velreren.baselib.utils.StringUtils;

import crypto.Md5Utils;

import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.permission.PermissionPopupWindow;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

import app.webdownload.AppDownloadBridge;

import url.cache.UrlEntryCache;

import download.handler.DownloadListener2;

import download3.DownloadTaskManager;

import webview.plugin.callbacks.DownloadCallback;
import webview.plugin.callbacks.DownloadToDocumentListener;

@WebViewPlugin(
        name = "Download",
        requestCodes = {
                DownloadPlugin.REQ_CODE_WRITE_EXTERNAL, DownloadPlugin.REQUEST_PERMISSION_CODE
                , DownloadPlugin.APP_DOWNLOAD_PATH}
)
public class DownloadPlugin extends Plugin {
    // This code and the two below are listed in the @WebViewPlugin requestCodes. The permission
    // and activity-result handlers branch on them to know which flow the result belongs to.
    public static final int REQ_CODE_WRITE_EXTERNAL = 10006;
    public static final int REQUEST_PERMISSION_CODE = 10011;
    public static final int APP_DOWNLOAD_PATH = 200006;
    private static final String TAG = "DownloadPlugin";
    // Holds the call waiting on a permission or folder-chooser result. It is shared by
    // downloadVideo and downloadFile and is cleared on rejection.
    public PluginCall pendingCall;
    // Explanation popup shown beside the storage permission dialog. It is created in
    // requestStorageAndPickFolder on the UI thread and dismissed when the REQUEST_PERMISSION_CODE
    // result arrives.
    public PopupWindow permissionPopup = null;
    // Waits for one package to reach InstalledState, resolves the call from downloadPlugin with
    // downloadplugin=true, then unregisters itself from the plugin-center module.
    public static final class PluginStateObserver implements PluginObserver {

        public final String targetPackage;
        public PluginCall pendingCall;

        public PluginStateObserver(String targetPackage, PluginCall pendingCall) {
            this.targetPackage = targetPackage;
            this.pendingCall = pendingCall;
        }

        @Override
        public boolean careAbout(OnLineInstance instance) {
            // Filters events so that only instances whose non-empty package name equals
            // targetPackage reach onPluginStateChanged.
            return instance != null && !TextUtils.isEmpty(instance.packageName) && TextUtils.equals(instance.packageName, this.targetPackage);
        }

        @Override
        public void onPluginStateChanged(OnLineInstance instance) {
            if (instance != null && instance.mPluginState instanceof InstalledState) {
                // The call is nulled after resolving, so later installed events for the same
                // package cannot resolve it a second time.
                if (pendingCall != null) {
                    JSObject result = new JSObject();
                    result.put("downloadplugin", true);
                    pendingCall.resolve(result);
                    pendingCall = null;
                }
                // After reaching installed state, the observer passes itself in a bean obtained
                // with code 118. Registration in downloadPlugin used code 117.
                ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();
                PluginCenterExBean exBean = PluginCenterExBean.obtain(118);
                exBean.observer = this;
                pluginCenterModule.sendDataToModule(exBean);
            }
        }
    }
    public DownloadPlugin(QYWebviewCorePanel webPanel) {
        this.webPanel = webPanel;
    }

    public final QYWebviewCorePanel webPanel;

    // Resolves both paths with getCanonicalPath, so ".." segments and symlinks are collapsed
    // first. A trailing separator is added to the base so that a sibling such as ".../WebX" does
    // not pass as inside ".../Web". For example, base "/d/Web" with target name "../a.apk" gives
    // "/d/a.apk", which fails. An IOException counts as outside.
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Asks the plugin-center module with a bean of code 100 carrying the package name. Any reply
    // other than a Boolean is treated as not installed.
    public static boolean isPluginInstalled(String str) {
        boolean z = false;
        PluginCenterExBean obtain = PluginCenterExBean.obtain(100);
        obtain.packageName = str;
        Object dataFromModule = ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(obtain);
        if (dataFromModule instanceof Boolean) {
            z = ((Boolean) dataFromModule).booleanValue();
        }
        return z;
    }

    @PluginMethod
    public void downloadVideo(final PluginCall pluginCall) {
        JSONObject data = pluginCall.getData();
        String videoUrl = data.optString("url");
        if (StringUtils.isEmpty(videoUrl)) {
            pluginCall.reject("参数错误: url不能为空", "0");
            return;
        }
        // From API 33 WRITE_EXTERNAL_STORAGE is no longer granted to apps, so the check is skipped
        // there instead of requesting a permission that would be refused.
        if (Build.VERSION.SDK_INT >= 33 || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadToCache(pluginCall);
        } else {
            pendingCall = pluginCall;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_WRITE_EXTERNAL);
        }
    }

    // Downloads into the activity cache dir, then inserts the file into the gallery through
    // GalleryUtils and deletes the cache copy. The call is resolved with state 2 and a percent on
    // progress and with state 1 at completion. Failures reject it.
    public final void downloadToCache(PluginCall pluginCall) {
        JSONObject data = pluginCall.getData();
        long localTime = System.currentTimeMillis();
        final String videoUrl = data.optString("url");
        // The extension comes from the URL and falls back to "mp4". For example, ".../clip.mov"
        // gives "mov", and a URL with no extension gives "mp4".
        String format = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
        if (StringUtils.isEmpty(format)) {
            format = "mp4";
        }
        // The name is the URL's MD5 followed by the current millis and the extension, so repeated
        // downloads of one URL get distinct cache files.
        String str = Md5Utils.md5(videoUrl, true) + localTime + "." + format;
        File file = new File(getActivity().getCacheDir(), str);

        // Removes any leftover file with the same name so the task starts from an empty target.
        if (file.exists()) {
            file.delete();
        }

        final PluginCall call = pluginCall;
        final File videoFile = file;

        FileDownloadObject mFileDownloadObject = new FileDownloadObject(file.getAbsolutePath(), str, file.getAbsolutePath());
        mFileDownloadObject.setDownloadUrl(videoUrl);
        mFileDownloadObject.getDownloadConfig().setAllowedInMobile(true);
        mFileDownloadObject.getDownloadConfig().needVerify = false;
        mFileDownloadObject.getDownloadConfig().priority = 10;
        // Queued at the head of the download queue with priority 10, mobile data allowed and
        // verification off, so it runs ahead of other tasks.
        DownloadTaskManager.addFileDownloadTaskAtHead(getActivity(), mFileDownloadObject, new DownloadListener2() {
            @Override
            public void onStart(FileDownloadObject downloadObject) {
                ErrorReporter.info("", TAG, "onStart");
            }

            @Override
            public void onDownloading(FileDownloadObject downloadObject) {
                // Progress is reported by resolving the same call repeatedly with state 2.
                JSObject result = new JSObject();
                result.put("state", 2);
                result.put("downloadPercent", downloadObject.getDownloadPercent());
                call.resolve(result);
            }

            @Override
            public void onComplete(FileDownloadObject downloadObject) {
                ErrorReporter.info("", TAG, "onComplete");
                // The cache copy is deleted only after a successful gallery insert. On failure it
                // stays and the call is rejected with code "0".
                boolean flag = GalleryUtils.insertVideo(getActivity().getContentResolver(), videoFile.getPath());
                if (flag) {
                    videoFile.delete();
                    JSObject result = new JSObject();
                    result.put("state", 1);
                    result.put("downloadPercent", 100);
                    call.resolve(result);
                } else {
                    call.reject("保存到相册时失败", "0");
                }
            }

            @Override
            public void onError(FileDownloadObject downloadObject) {
                ErrorReporter.info("", TAG, "onError");
                String errMsg = downloadObject.getErrorInfo();
                String errCode = downloadObject.getErrorCode();
                call.reject(errMsg, errCode);
            }

            @Override
            public void onAbort(FileDownloadObject downloadObject) {
                ErrorReporter.info("", TAG, "onAbort");
                // An aborted download rejects with code "2", which keeps it apart from the errors
                // the downloader reports with its own codes.
                call.reject("下载中止", "2");
            }
        });
    }

    @Override
    public final void handleRequestPermissionsResult(int lastIdx, String[] strArr, int[] iArr) {
        super.handleRequestPermissionsResult(lastIdx, strArr, iArr);
        // An empty or null result array means the request was interrupted, and nothing happens.
        // Only the first entry is read because each request asks for a single permission.
        if (iArr != null && iArr.length > 0) {
            if (lastIdx == REQ_CODE_WRITE_EXTERNAL) {
                if (iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the parked downloadVideo call. It is not cleared here because
                    // downloadToCache keeps its own reference for the listener.
                    downloadToCache(pendingCall);
                } else {
                    pendingCall.reject("无文件访问权限", "0");
                    pendingCall = null;
                }
            } else if (lastIdx == REQUEST_PERMISSION_CODE) {
                // Dismiss the permission notification manually
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (permissionPopup != null) {
                            permissionPopup.dismiss();
                            permissionPopup = null;
                        }
                    }
                });
                // When granted, the folder chooser opens with checkPermission=false, so the
                // permission is not checked again.
                if (iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    requestStorageAndPickFolder(false);
                } else {
                    pendingCall.reject("无文件访问权限", "0");
                    pendingCall = null;
                }
            }
        }
    }

    @Override
    public final void handleOnActivityResult(int codeID, int resultCode, Intent dataIntent) {
        super.handleOnActivityResult(codeID, resultCode, dataIntent);
        // Handles the folder chooser started by requestStorageAndPickFolder. With RESULT_OK and a
        // parked call that has a url, it works out a file name, creates the document in the picked
        // tree, and starts a download whose listener receives that document.
        if (codeID == APP_DOWNLOAD_PATH) {
            if (resultCode == Activity.RESULT_OK) {
                PluginCall call = pendingCall;
                if (call != null) {
                    String downloadUrl = call.getData().optString("url");
                    String fileName = call.getData().optString("fileName");

                    if (StringUtils.isNotEmpty(downloadUrl)) {
                        if (StringUtils.isEmpty(fileName)) {
                            // Without a fileName, the name becomes the text after the last '/',
                            // with the slash position found in the normalized form of the URL.
                            fileName = downloadUrl.substring(UrlEntryCache.normalizeUrl(downloadUrl).lastIndexOf('/') + 1);
                        }

                        Uri treeUri = dataIntent.getData();
                        if (treeUri != null) {
                            DocumentFile dir = DocumentFile.fromTreeUri(getContext(), treeUri);
                            if (dir != null) {
                                // 检查文件是否已存在
                                DocumentFile existed = dir.findFile(fileName);
                                if (existed != null && existed.exists()) {
                                    // 重命名文件，可以在原文件名后添加时间戳
                                    int dot = fileName.lastIndexOf('.');
                                    if (dot > 0) {
                                        fileName = fileName.substring(0, dot) + "_" + System.currentTimeMillis() + fileName.substring(dot);
                                    } else if (dot == 0) {
                                        fileName = System.currentTimeMillis() + fileName;
                                    } else {
                                        fileName = fileName + System.currentTimeMillis();
                                    }
                                }
                                File downloadDir = StorageCheckor.getInternalDataFilesDir(getContext(), "Download/Web");
                                // Rejects names that would resolve outside Download/Web, such as
                                // ones containing "../". This stops the internal targetPath built
                                // below from escaping that directory.
                                if (!isInsideDir(downloadDir, new File(downloadDir, fileName))) {
                                    call.reject("文件名无效", "0");
                                    pendingCall = null;
                                    return;
                                }
                                DocumentFile outFile = null;
                                String extension = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
                                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                // An unknown extension gives a null MIME type, and an empty string
                                // is passed to createFile instead.
                                if (StringUtils.isEmpty(mime)) {
                                    mime = "";
                                }
                                outFile = dir.createFile(mime, fileName);
                                // If createFile returns null, an existing document with that name
                                // is reused.
                                if (outFile == null) outFile = dir.findFile(fileName);
                                if (outFile != null) {
                                    // The download goes to the internal Download/Web path. The
                                    // picked-folder document outFile and that path are both handed
                                    // to DownloadToDocumentListener along with this plugin.
                                    String targetPath = downloadDir.getAbsolutePath() + File.separator + fileName;
                                    FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
                                    builder.bizType(14);
                                    builder.allowedInMobile(true);
                                    // downloadConfig is null-checked because the builder may not
                                    // have created one. Jump-queue support and the start callback
                                    // are only set when it exists.
                                    if (builder.downloadConfig != null) builder.downloadConfig.supportJumpQueue = true;
                                    builder.url = downloadUrl;
                                    builder.filePath = targetPath;
                                    if (builder.downloadConfig != null) builder.downloadConfig.setNeedStartCallback(false);
                                    FileDownloadObject downloadObject = builder.build();
                                    DownloadTaskManager.addFileDownloadTaskAtHead(getContext(), downloadObject, new DownloadToDocumentListener(this, targetPath, outFile));
                                }
                            }
                        }
                    }
                }
            } else {
                // 用户取消选择时返回错误
                PluginCall call = pendingCall;
                if (call != null) {
                    call.reject("没有选择保存的文件夹", "0");
                    pendingCall = null;
                }
            }
        }
    }

    // With checkPermission true, below Android 10 (Q), and without storage permission, it shows an
    // explanation popup and requests the permission under REQUEST_PERMISSION_CODE. In every other
    // case it opens the system folder-tree chooser, whose result comes back under
    // APP_DOWNLOAD_PATH.
    public final void requestStorageAndPickFolder(boolean checkPermission) {
        if (checkPermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final Activity currentActivity = getActivity();
                final View decorView = currentActivity.getWindow().getDecorView();
                // Show permission notification first
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = PermissionNotificationManager.getInstance().getPermissionNotificationTitle(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        String message = PermissionNotificationManager.getInstance().getPermissionNotificationMessage(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        PopupWindow popupWindow = PermissionPopupWindow.createPermissionPopupWindow(decorView, title, message);
                        permissionPopup = popupWindow;
                    }
                });

                ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                Intent chooser = Intent.createChooser(intent, "选择文件夹");
                getActivity().startActivityForResult(chooser, APP_DOWNLOAD_PATH);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            Intent chooser = Intent.createChooser(intent, "选择文件夹");
            getActivity().startActivityForResult(chooser, APP_DOWNLOAD_PATH);
        }
    }

    @PluginMethod
    public void downloadPlugin(PluginCall pluginCall) {
        JSONObject data = pluginCall.getData();
        String packageName = data.optString("scheme");
        if (TextUtils.isEmpty(packageName)) {
            pluginCall.reject("scheme为空", "1");
            return;
        }
        // 1. 检查插件是否已安装
        if (isPluginInstalled(packageName)) {
            pluginCall.reject("Plugin已安装", "7");
            return;
        }
        // 2. 监听插件状态变化
        ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();
        PluginCenterExBean startObserver = PluginCenterExBean.obtain(117);
        PluginStateObserver observer = new PluginStateObserver(packageName, pluginCall);
        startObserver.observer = observer;
        pluginCenterModule.sendDataToModule(startObserver);
        PluginCenterExBean exBean = PluginCenterExBean.obtain(104);
        exBean.packageName = packageName;
        exBean.sValue1 = "manually download";
        pluginCenterModule.sendDataToModule(exBean);
    }

    @PluginMethod
    public void downloadFile(PluginCall pluginCall) {
        requestStorageAndPickFolder(true);
        pendingCall = pluginCall;
    }

    @PluginMethod
    public void checkPluginStatus(PluginCall call) {
        JSONObject data = call.getData();
        String packageName = data.optString("scheme");
        boolean status = isPluginInstalled(packageName);
        JSObject result = new JSObject();
        result.put("plugininstallstatus", status);
        call.resolve(result);
    }

    @PluginMethod
    public void downloadApp(final PluginCall pluginCall) {
        JSONObject data = pluginCall.getData();
        String url = data.optString("url");
        String scheme = data.optString("scheme");

        if (TextUtils.isEmpty(url)) {
            pluginCall.reject("url为空", "0");
            return;
        }

        if (TextUtils.isEmpty(scheme)) {
            pluginCall.reject("scheme为空", "1");
            return;
        }

        File path = StorageCheckor.getInternalStorageCacheDir(getActivity().getApplicationContext(), "app/download");
        File file = new File(path, "webApp");
        // Checks that scheme cannot lead the APK path out of webApp, for example with "../x".
        if (!isInsideDir(file, new File(file, scheme + ".apk"))) {
            pluginCall.reject("scheme无效", "1");
            return;
        }
        if (!file.exists()) {
            if (file.mkdirs()) {
                ErrorReporter.verbose("", TAG, "webApp path = ", file.getAbsolutePath());
            }
        }

        if (file.exists()) {
            // A path saved for this scheme in SharedPrefsHelper marks an earlier download. The
            // download is skipped only when that file still exists.
            String apppath = SharedPrefsHelper.getStringFrom(getActivity().getApplicationContext(), scheme, "", "downloadqipaiapppath");
            boolean flag = false;
            if (!TextUtils.isEmpty(apppath)) {
                File apppaths = new File(apppath);
                flag = apppaths.exists();
            }
            if (!flag) {
                FileDownloadObject fileDownloadObject = new FileDownloadObject(url, scheme, file + "/" + scheme + ".apk");
                FileDownloadObject.DownloadConfig downloadConfig = new FileDownloadObject.DownloadConfig();
                downloadConfig.needVerify = false;
                downloadConfig.type = 15;
                downloadConfig.allowedInMobile = true;
                downloadConfig.supportJumpQueue = true;
                downloadConfig.priority = 10;
                downloadConfig.setNeedStartCallback(false);
                fileDownloadObject.mDownloadConfig = downloadConfig;

                // autoinstall defaults to true and is handed to DownloadCallback together with the
                // scheme and the call.
                boolean autoInstall = data.optBoolean("autoinstall", true);

                DownloadTaskManager.addFileDownloadTask(getActivity(), fileDownloadObject, new DownloadCallback(this, scheme, pluginCall, autoInstall));
            } else {
                pluginCall.reject("APP已存在", "2");
            }
        } else {
            pluginCall.reject("文件创建失败");
        }

    }

    @PluginMethod
    public void flushDownloadStatus(PluginCall pluginCall) {
        JSONObject data = pluginCall.getData();
        if (data != null && webPanel != null && webPanel.webDependent != null) {
            String tunnelData = data.optString("appDownloadUrl");
            String iconUrl = data.optString("url");
            String appDownloadUrl = data.optString("tunnelData");
            String appName = data.optString("appName");
            String appImageUrl = data.optString("appImageUrl");
            String appPackageName = data.optString("appPackageName");
            int currentStatus = data.optInt("currentStatus");
            int isStimulateVideo = data.optInt("isStimulateVideo", 1);
            AppDownloadBridge appDownloadBridge = new AppDownloadBridge();
            appDownloadBridge.init(getActivity(), iconUrl, tunnelData, appDownloadUrl, appImageUrl, appName, appPackageName, null);
            appDownloadBridge.pluginCallback = new PluginResultCallback(pluginCall);
            appDownloadBridge.registerCallback2(
                currentStatus
            );
            appDownloadBridge.handleDownloadAction(currentStatus, webPanel.webDependent);
            // A click is dispatched through ClickCallbackHelper unless currentStatus is 100.
            // isStimulateVideo defaults to 1, so the click fires unless the page sends a different
            // value.
            if (currentStatus != 100 && isStimulateVideo == 1) {
                ClickCallbackHelper.instance.dispatchClick();
            }
            webPanel.webDependent.helperState = appDownloadBridge;
        } else {
            pluginCall.reject("无效的参数");
        }
    }
}
