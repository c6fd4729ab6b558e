/*
 * Lets a web page pick a photo from the gallery, take one with the camera, save an image to the
 * gallery, and start or stop voice search, each as an asynchronous plugin call. Each entry method
 * stores its call in the shared pluginCall field, then asks for a runtime permission or starts an
 * activity. The answer returns through handleRequestPermissionsResult or handleOnActivityResult,
 * and the request code chooses the next step. Captured and picked images flow through filePath
 * into a temporary file, an optional crop, and then an ActionRunnable. Every failure goes through
 * rejectCall, which settles the stored call once and then clears it.
 */
package com.iqiyi.webview.plugins;

import app.scan.MediaSaveRunnable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.download.ActionRunnable;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;
import org.velreren.context.permission.PermissionPopupWindow;
import webview.plugin.callbacks.SpeechCallback;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.webview.helper.WebImageUtils;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.api.search.IQYSearchApi;
import org.velreren.video.module.v2.ModuleManager;

import com.velreren.baselib.utils.StringUtils;

/**
 * The listed codes are the permission request codes (10001, 10002, 10004, 10005) and activity
 * request codes (20000, 200001, 200002) used below, so results carrying them are sent to this
 * plugin.
 */
@WebViewPlugin(name = "Media", requestCodes = { 10002, 10001, 10004, 10005, 20000, 200001, 200002})
public class MediaPlugin extends Plugin {
    // Holds the single pending call that later callbacks resolve or reject; a new entry call
    // replaces any earlier pending one, and a null value means nothing is waiting.
    public PluginCall pluginCall = null;
    public PopupWindow popupWindow;
    // Set from the page's forbidCrop flag; when true, images skip the crop activity and go
    // straight to ActionRunnable.
    public boolean forbidCrop = false;
    // Values above 100 are capped at 5120 by selectImage, for example 8000 becomes 5120 while 300
    // stays 300; values of 100 or less are kept as given.
    public int compressedMaxSize = 100;
    // Path of the current working image, rewritten by launchCamera, by the gallery copy and by
    // startCrop, so after cropping it names the crop output rather than the source.
    public String filePath = "";
    // url and base64 keep the inputs of saveImageToGallery so that MediaSaveRunnable, which
    // receives this plugin, runs after the permission step has finished.
    public String url = "";
    public String base64 = "";


    @PluginMethod
    public void selectImage(PluginCall pluginCall) {
        this.pluginCall = pluginCall;
        // Only the exact value 1 turns cropping off; a missing key or any other number leaves
        // cropping on.
        this.forbidCrop = pluginCall.getData().optInt("forbidCrop", 0) == 1;
        this.compressedMaxSize = pluginCall.getData().optInt("compressedMaxSize", 100);
        if (compressedMaxSize > 100) {
            compressedMaxSize = Math.min(compressedMaxSize, 5 * 1024);
        }

        // A missing mode reads as 0, which selects the gallery; any other value selects the
        // camera.
        final int mode = pluginCall.getData().optInt("mode");
        if (mode == 0) {
            List<String> needRequestPermission = null;
            // From API 33 the system photo picker is used, and it needs no storage permission, so
            // no permission check happens on this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final Intent photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                photoPickerIntent.setType("image/*");
                try {
                    getActivity().startActivityForResult(photoPickerIntent, 200001);
                } catch (Exception e) {
                    rejectCall("打开相册失败");
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断是否需要请求存储权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The list is created only when the permission is missing, so a null list
                    // means the gallery can open at once.
                    needRequestPermission = new ArrayList<>();
                    needRequestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (needRequestPermission != null && needRequestPermission.size() > 0) {
                    String[] permissions = new String[needRequestPermission.size()];
                    needRequestPermission.toArray(permissions);
                    // The popup is built on the UI thread and stored in popupWindow so that the
                    // 10002 result handler can dismiss it once the user answers.
                    if (getActivity() != null) {
                        // This runs before the permission dialog is requested.
                        // The storage permission's purpose is shown while the system asks for it.
                        getActivity().runOnUiThread(() -> popupWindow = PermissionPopupWindow.createPermissionPopupWindow(
                                getActivity().getWindow().getDecorView(),
                                PermissionNotificationManager.getInstance().getPermissionNotificationTitle(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE),
                                PermissionNotificationManager.getInstance().getPermissionNotificationMessage(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)));
                    }
                    // The grant or denial comes back in handleRequestPermissionsResult under
                    // 10002, which opens the gallery only when the permission was granted.
                    ActivityCompat.requestPermissions(getActivity(), permissions, 10002);
                } else {
                    launchGallery();
                }
            } else {
                // fallback
                launchGallery();
            }
        } else {
            // The camera path follows the same pattern with CAMERA and request code 10001; below
            // API 23 permissions are granted at install, so the camera opens directly.
            List<String> needRequestPermission = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermission = new ArrayList<>();
                    needRequestPermission.add(Manifest.permission.CAMERA);
                }
                if (needRequestPermission != null && needRequestPermission.size() > 0) {
                    String[] permissions = new String[needRequestPermission.size()];
                    needRequestPermission.toArray(permissions);
                    ActivityCompat.requestPermissions(getActivity(), permissions, 10001);
                } else {
                    launchCamera();
                }
            } else {
                // fallback
                launchCamera();
            }
        }
    }

    /**
     * 启动相机拍照
     */
    public final void launchCamera() {
        // The new timestamped path becomes filePath, which the 20000 result handler reads once the
        // camera returns.
        String dirPath = createImageFile();
        filePath = dirPath;
        Uri uri = FileUtils.getFileProviderUriFormPathName(getActivity(), dirPath);
        // Any non-empty file already at this path is deleted before the camera writes to it.
        if (uri != null && new File(uri.getPath()).exists() && FileUtils.getFileSize(uri.getPath()) != 0) {
            new File(uri.getPath()).delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI goes to the camera app as EXTRA_OUTPUT, so the photo is written to filePath and
        // the result intent carries no image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // The outcome arrives in handleOnActivityResult under 20000; when no camera activity
            // can start, the pending call is rejected.
            getActivity().startActivityForResult(intent, 20000);
        } catch (Exception e) {
            rejectCall("打开相机失败");
        }
        FileUtils.applyUriPermission(getActivity(), intent, uri);
    }

    /**
     * 启动相册选择
     */
    public final void launchGallery() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choices to images that can be
        // opened as a stream; the result comes back under 200001, the same code the photo picker
        // uses.
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            getActivity().startActivityForResult(photoPickerIntent, 200001);
        } catch (Exception e) {
            rejectCall("打开相册失败");
        }
    }

    @Override
    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is returned by a request that was cancelled or interrupted, so
        // nothing is done and the call stays pending.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }

        // Each request asks for exactly one permission, so only grantResults[0] is checked.
        switch (requestCode) {
            case 10002:
                // Closes the explanation popup that selectImage opened before this storage
                // request.
                if (getActivity() != null && popupWindow != null) {
                    getActivity().runOnUiThread(() -> popupWindow.dismiss());
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The toast and rejection happen only when the system will not show a
                    // rationale again, the usual case after the user chose not to be asked again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtils.defaultToast(getActivity(), "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。", Toast.LENGTH_LONG);
                        if (pluginCall != null) {
                            pluginCall.reject("存储空间权限未开启", "0");
                            pluginCall = null;
                        }
                    }
                } else {
                    launchGallery();
                }
                break;
            case 10001:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        ToastUtils.defaultToast(getActivity(), "因相机权限未开启，该功能尚无法使用，去设置中开启。", Toast.LENGTH_LONG);
                        if (pluginCall != null) {
                            pluginCall.reject("相机权限未开启", "0");
                            pluginCall = null;
                        }
                    }
                }
                break;
            case 10005:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once audio permission is granted, recognition starts just as it does on the
                    // direct path in openVoiceSearch.
                    ModuleManager.getModule("search", IQYSearchApi.class)
                            .voiceRecognition(getActivity(), new SpeechCallback(this), true);
                } else {
                    if (this.pluginCall != null) {
                        pluginCall.reject("录音权限未开启");
                        pluginCall = null;
                    }
                }
                break;
            case 10004:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same job as the granted path of saveImageToGallery, posted only after the
                    // write permission was granted.
                    JobManagerUtils.postRunnable(new MediaSaveRunnable(this, 1), 1, 0, "", "saveImageToGallery");
                } else {
                    if (pluginCall != null) {
                        pluginCall.reject("写入权限未开启", "0");
                        pluginCall = null;
                    }
                }
                break;
        }
    }

    @Override
    public final void handleOnDestroy() {
        super.handleOnDestroy();
        // Dropping the call keeps late callbacks from settling it after the page is gone, and the
        // voice recognizer is then released.
        pluginCall = null;
        ModuleManager.getModule("search", IQYSearchApi.class).releaseRecognizer();
    }

    @Override
    public final void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20000:
                if (resultCode != Activity.RESULT_OK) {
                    rejectCall("取消拍照");
                    return;
                }
                // filePath still holds the camera output path set by launchCamera, and its EXIF
                // orientation is fixed before it is cropped or processed.
                WebImageUtils.fixExifOrientation(filePath);
                if (this.forbidCrop) {
                    AsyncTask.SERIAL_EXECUTOR.execute(new ActionRunnable(MediaPlugin.this, 1));
                } else {
                    startCrop(FileUtils.getFileProviderUriFormPathName(getActivity(), filePath));
                }

                break;
            case 200001:
                if (resultCode != Activity.RESULT_OK) {
                    rejectCall("取消选择照片");
                    return;
                }
                // The content URI is turned into a file path, and a second helper is tried when
                // the first one returns nothing.
                String realPathFromURI = WebImageUtils.getImagePathFromUri(getActivity().getContentResolver(), data.getData());
                if (StringUtils.isEmpty(realPathFromURI) && data.getData() != null) { // 取不到路径时换一种方式获取
                    realPathFromURI = WebImageUtils.getFilePath(getActivity().getContentResolver(), data.getData());
                }
                if (StringUtils.isEmpty(realPathFromURI)) {
                    rejectCall("照片不存在");
                    return;
                }
                File sourceFile = new File(realPathFromURI);
                if (!sourceFile.exists()) {
                    rejectCall("照片不存在");
                    return;
                }
                FileInputStream inputStream = null;
                try {
                    // The picked image is copied into a new app-owned temporary file, so cropping
                    // and later processing use filePath and not the source file.
                    inputStream = new FileInputStream(sourceFile);
                    filePath = createImageFile();
                    WebImageUtils.copyStreamToFile(filePath, inputStream);
                    if (MediaPlugin.this.forbidCrop) {
                        AsyncTask.SERIAL_EXECUTOR.execute(new ActionRunnable(MediaPlugin.this, 1));
                    } else {
                        startCrop(FileUtils.getFileProviderUriFormPathName(getActivity(), filePath));
                    }
                } catch (FileNotFoundException e) {
                    rejectCall("照片不存在");
                    ExceptionUtils2.reportException(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
                break;
            case 200002:
                if (resultCode != Activity.RESULT_OK) {
                    rejectCall("取消裁剪照片");
                    return;
                }
                // filePath now names the crop output written by startCrop, and ActionRunnable goes
                // on from there.
                AsyncTask.SERIAL_EXECUTOR.execute(new ActionRunnable(MediaPlugin.this, 1));
                break;
            default:
                break;
        }
    }

    // Asks for a square 1:1 crop scaled to 200 by 200 pixels, written as JPEG to a new temporary
    // file, with the result coming back under 200002.
    public final void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // A fresh file is created for the crop output so the crop does not overwrite its own
        // input; it replaces filePath for the 200002 handler.
        String filePath = createImageFile();
        this.filePath = filePath;
        Uri outputUri = FileUtils.getFileProviderUriFormPathName(getActivity(), filePath);
        // With no output URI, only a toast is shown and no crop activity is started.
        if (outputUri == null) {
            ToastUtils.defaultToast(getActivity(), "请插入内存卡后重试", Toast.LENGTH_LONG);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // return-data set to false asks for the image to be written to EXTRA_OUTPUT rather than
        // returned as a bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            // Unlike the camera and gallery launches, a failure here is only reported and the
            // pending call is not rejected.
            getActivity().startActivityForResult(intent, 200002);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        FileUtils.applyUriPermission(getActivity(), intent, outputUri);
    }


    /**
     * 创建临时图片文件
     */
    public final String createImageFile() {
        Date now = new Date(System.currentTimeMillis());
        // The quotes make IMG literal text, giving names such as IMG_ followed by date digits, an
        // underscore, time digits and the .jpg suffix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(now);
        String imageFileName = timeStamp + ".jpg";
        File dir;
        // When external storage is mounted, the folder sits under the storage helper's Pictures
        // directory; otherwise it sits under the app cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(StorageCheckor.getInternalStorageFilesDir(getActivity(), Environment.DIRECTORY_PICTURES), "h5_temp_file_path");
        } else {
            dir = new File(getActivity().getCacheDir(), "h5_temp_file_path");
        }
        if (!dir.exists()) {
            boolean mSuccess = dir.mkdirs();
            // If the folder cannot be created, the file goes straight into the cache directory
            // root.
            if (!mSuccess) {
                dir = getActivity().getCacheDir();
            }
        }
        File imageFile = new File(dir, imageFileName);
        return imageFile.getPath();
    }

    @PluginMethod
    public void openVoiceSearch(PluginCall call){
        int voicePermission = ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.RECORD_AUDIO);
        // The call is stored before branching so that SpeechCallback, or the 10005 permission
        // handler, can settle it later.
        pluginCall = call;
        if (voicePermission == PackageManager.PERMISSION_GRANTED) {
            ModuleManager.getModule("search", IQYSearchApi.class).voiceRecognition(getActivity(), new SpeechCallback(this), true);
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 10005);
        }
    }

    @PluginMethod
    public void stopVoiceSearch(PluginCall call) {
        // The call is cleared before listening stops, so no callback settles the stored call after
        // this, and the stop call itself resolves at once.
        pluginCall = null;
        ModuleManager.getModule("search", IQYSearchApi.class).stopListening();
        call.resolve();
    }

    @PluginMethod
    public void saveImageToGallery(PluginCall pluginCall) {
        //先判断地址还是base64
        this.url = pluginCall.getData().optString("url");
        this.base64 = pluginCall.getData().optString("base64");
        // The call is rejected only when both inputs are empty; when both are set, both are stored
        // and MediaSaveRunnable decides between them.
        if (StringUtils.isEmpty(url) && StringUtils.isEmpty(base64)) {
            pluginCall.reject("url或者base64不能同时为空");
            return;
        }
        // The call is stored only after validation, so a rejected request does not replace a call
        // that is still pending.
        this.pluginCall = pluginCall;
        // The write permission is requested only below API 33; from API 33 the save job is posted
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10004);
        } else {
            JobManagerUtils.postRunnable(new MediaSaveRunnable(MediaPlugin.this, 1), 1, 0, "", "saveImageToGallery");
        }
    }

    // Settles the pending call at most once: after the first rejection the field is null and later
    // calls do nothing.
    public final void rejectCall(String msg) {
        if (pluginCall != null) {
            pluginCall.reject(msg);
            pluginCall = null;
        }
    }

}
