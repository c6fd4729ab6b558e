/*
 * Bridges a WebView's file inputs and fullscreen video to Android camera, gallery and document
 * pickers, then returns the chosen files to the page. A chooser request is stored in the callback
 * fields and routed by launchChooser to a popup menu, a capture intent or a picker; any missing
 * runtime permission is requested first, and onRequestPermissionsResult resumes the flow after a
 * grant. onActivityResult then turns the returned data or the temp capture file into URIs,
 * copying, rotating or recompressing it as needed. It either answers the stored callback or pushes
 * Base64 data into the page by script. Capture and copy files live in tempDir, which onDestroy
 * empties, and the host activity must forward its activity-result and permission-result calls here
 * for any flow to finish.
 */
package app.webcontainer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.qywebcontainer.R;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreChromeClient;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.mixui.wrap.IMixWrappedActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.webview.helper.WebviewBusinessUtil;

import app.zaldaza.ExceptionUtils2;
import app.passport.trace.LoginHelper;
import app.webtools.ToastUtils2;
import ad.delivery.WebFusionSwitch;
import qos.pingback.QosReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.permission.PermissionPopupWindow;

public class FileChooserChromeClient extends QYWebviewCoreChromeClient {
    public static final int NO_FLAG = 0;

    public ValueCallback<Uri> fileChooserCallback;
    public String acceptType = "*/*";
    /**
     * Multi-URI callback answered by onActivityResult for request codes 6426, 200004, 200005 and
     * 6428; onShowFileChooser stores the same object here and in filePathCallback.
     */
    public ValueCallback<Uri[]> filePathsCallback;
    public File tempDir;
    /**
     * Paired with fileChooserParams; resetFileChooser answers it with null only while those params
     * are set, which cancels the pending page chooser.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    public WebChromeClient.FileChooserParams fileChooserParams = null;
    public boolean supportCamera = true;
    public boolean supportUploadForKitKat = false;
    public boolean ignoreFileName = true;
    /**
     * Fixed at "1", so startVideoCapture always takes the branch that puts camera-facing value 1
     * into the video capture intent.
     */
    public final String cameraFacing = "1";
    public final WebFileChooserBridge uploadBridge;
    public PopupWindow imageChooserPopup;
    public PopupWindow videoChooserPopup;
    public PopupWindow recordAudioPermissionPopup;
    public PopupWindow cameraPermissionPopup;
    public PopupWindow readStoragePermissionPopup;
    public PopupWindow readStorageRetryPopup;
    /**
     * Cleared just before the image or video popup is shown and set when the camera or gallery
     * entry is tapped, so it records whether the popup closed through a menu choice.
     */
    public boolean chooserPending = false;
    /**
     * Request code the popup menu hands to startCameraCapture or openGalleryChooser; set by
     * showImageChooser and by the video branch of launchChooser before the popup appears.
     */
    public int pendingRequestCode = 6426;
    /**
     * Path of the fixed TEMP_.jpg capture target in tempDir; onActivityResult treats a file here
     * larger than 512 bytes as a fresh photo and deletes it after use.
     */
    public String tempImagePath;
    public String tempVideoPath;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Handles the image popup: the first entry starts a photo capture, the second opens the
     * gallery, both with pendingRequestCode; tapping the root layout only dismisses the popup.
     */
    public final View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.web_avatar_popup_menu_choice_one) {
                chooserPending = true;
                startCameraCapture(pendingRequestCode);
            } else if (view.getId() == R.id.web_avatar_popup_menu_choice_two) {
                chooserPending = true;
                openGalleryChooser(pendingRequestCode);
            } else if (view.getId() == R.id.web_avatar_root_layout) {
                if (imageChooserPopup != null && imageChooserPopup.isShowing()) {
                    imageChooserPopup.dismiss();
                }
            }
        }
    };
    /**
     * Click listener for the video popup built in launchChooser, kept separate from
     * menuClickListener.
     */
    public final WebViewClickListener chooserClickListener = new WebViewClickListener(this, 0);
    public final QYWebviewCorePanel panel;

    /**
     * Picks the directory for capture and copy files: the internal-storage "app/download" cache if
     * StorageCheckor returns one, else the app cache dir, with a "webview" subdirectory created on
     * first use.
     */
    public FileChooserChromeClient(@NonNull QYWebviewCorePanel corePanel) {
        this.panel = corePanel;
        this.uploadBridge = new WebFileChooserBridge(this);
        File internalStorageCacheDir = StorageCheckor.getInternalStorageCacheDir(corePanel.mHostActivity.getApplicationContext(), "app/download");
        // Fallback used when StorageCheckor yields no directory.
        if (internalStorageCacheDir == null) {
            internalStorageCacheDir = corePanel.mHostActivity.getApplicationContext().getCacheDir();
        }
        if (internalStorageCacheDir != null) {
            File file = new File(internalStorageCacheDir, "webview");
            if (!file.exists()) {
                file.mkdirs();
                LoginHelper.logVerbose("c", "webview path = ", file.getAbsolutePath());
            }
            // tempDir is set whether or not mkdirs succeeded; it stays null only when both cache
            // lookups return null.
            this.tempDir = file;
            return;
        }
        LoginHelper.logVerbose("c", "webview path = null");
    }

    /**
     * Closes a stream or channel and swallows IOException, so several closes can run in a row
     * inside a finally block; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
    }

    // Maps document URIs to media/content or file URIs; local image files are looked up in the media store.
    @SuppressLint("NewApi")
    public static Uri resolveUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only document-provider URIs are rewritten here; every other URI goes straight to the
        // file-path media lookup below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equals(split[0])) {
                    File internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(context, "");
                    if (internalStorageFilesDir != null) {
                        String filePath = internalStorageFilesDir.getAbsolutePath() + "/" + split[1];
                        uri = Uri.parse("file://" + filePath);
                    }
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download documents carry a numeric id; a non-numeric id parses to 0 through
                // parseLongOrDefault.
                return ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), NumberUtils.parseLongOrDefault(0L, DocumentsContract.getDocumentId(uri)));
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media document ids carry a type and a row id, e.g. "image:42" gives the images
                // EXTERNAL_CONTENT_URI with 42 appended.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any other media type yields null, which callers pass on to their callback or
                    // treat as no selection.
                    return null;
                }
                return ContentUris.withAppendedId(contentUri, Long.parseLong(split2[1]));
            }
        }
        // The decoded path is needed to match the media store's _data column exactly.
        String path = Uri.decode(uri.getPath());
        if (!StringUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("file") && isImageFile(path)) {
            ContentResolver contentResolver = context.getContentResolver();
            // Looks up the media store row whose _data equals this file path, to swap a file URI
            // for a content URI of the same image.
            Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "(_data=?)", new String[]{path}, null);
            int id = 0;
            if (query != null) {
                query.moveToFirst();
                // If several rows match, the last id wins; an empty cursor leaves id at 0 because
                // moveToFirst fails and isAfterLast is already true.
                while (!query.isAfterLast()) {
                    id = query.getInt(query.getColumnIndex("_id"));
                    query.moveToNext();
                }
                query.close();
            }
            // Only a positive id produces a content URI; otherwise the URI is returned as it
            // stands.
            if (id > 0) {
                Uri parse = Uri.parse("content://media/external/images/media/" + id);
                LoginHelper.logVerbose("c", "uri_temp is ", parse);
                if (parse != null) {
                    return parse;
                }
            }
        }
        return uri;
    }

    /**
     * Inserts "WEBVIEW_<yyyyMMdd_HHmmss>" before the extension, e.g. TEMP_.jpg becomes
     * TEMP_WEBVIEW_<stamp>.jpg.
     */
    public static File renameCaptureFile(String path, boolean isImage) {
        String format = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (isImage) {
            // For images only the new File is returned and nothing is renamed;
            // rotateAndCompressImage writes the re-encoded bitmap to that path.
            return new File(path.replace(".jpg", format + ".jpg"));
        }
        File file = new File(path.replace(".mp4", format + ".mp4"));
        // Videos are renamed on disk; if renameTo fails the original path is returned so the
        // caller still gets an existing file.
        if (new File(path).renameTo(file)) {
            LoginHelper.logVerbose("c", "rename video file success");
            return file;
        }
        return new File(path);
    }

    /**
     * Compares the text after the last '.' case-insensitively with jpg, jpeg, png, gif and bmp;
     * text that isEmptyText rejects gives false.
     */
    public static boolean isImageFile(String path) {
        if (!StringUtils.isEmptyText(path)) {
            // With no dot, lastIndexOf gives -1 and the whole path is compared, so "/a/photo" is
            // false while "/a/b.JPG" is true.
            String substring = path.substring(path.lastIndexOf(46) + 1);
            return substring.equalsIgnoreCase("jpg") || substring.equalsIgnoreCase("jpeg") || substring.equalsIgnoreCase("png") || substring.equalsIgnoreCase("gif") || substring.equalsIgnoreCase("bmp");
        }
        return false;
    }

    /**
     * Asks the content resolver for the _data column of the URI to get a local file path; a null
     * URI gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
            // that is logged and the scheme fallback below is tried.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (IllegalArgumentException e) {
            LoginHelper.logError("c", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when no row was read or the query failed; only file URIs still yield a path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * After the superclass handles the change, forwards it to the delegate's location permission
     * callback when both are registered.
     */
    @Override
    public final void onLocationPermissionChanged(boolean allowed) {
        super.onLocationPermissionChanged(allowed);
        if (!(DelegateUtil.getInstance().delegate == null || DelegateUtil.getInstance().delegate.getLocationPermissionCallback() == null)) {
            DelegateUtil.getInstance().delegate.getLocationPermissionCallback().callback();
        }
    }

    /**
     * Flips the requested orientation from the current configuration: portrait (1) requests
     * landscape (0), anything else requests portrait; called on entering and again on leaving
     * fullscreen video.
     */
    public final void toggleOrientation() {
        QYWebviewCorePanel corePanel = this.panel;
        Context context = corePanel.mHostActivity;
        if (context != null) {
            if (context.getResources().getConfiguration().orientation == 1) {
                corePanel.mHostActivity.setRequestedOrientation(0);
            } else {
                corePanel.mHostActivity.setRequestedOrientation(1);
            }
        }
    }

    /**
     * Activity used to anchor permission requests and popups; on tablets a wrapped host is
     * replaced by its container activity.
     */
    public final Activity getActivity() {
        Activity activity = this.panel.mHostActivity;
        if (MixUIUtils.isTabletDevice() && (activity instanceof IMixWrappedActivity) && ((IMixWrappedActivity) activity).isWrapped()) {
            activity = ((IMixWrappedActivity) activity).getContainerActivity();
        }
        return activity;
    }

    /**
     * Returns the temp directory itself, not a file inside it; null if no cache directory was
     * found.
     */
    public File getTempFile() {
        return this.tempDir;
    }

    /**
     * Supplies an empty match-parent frame as the video loading view, so nothing is drawn while a
     * video buffers.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(this.panel.mHostActivity.getApplicationContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return frameLayout;
    }

    /**
     * Copies the file behind a URI into tempDir under a time-stamped name and returns a file URI
     * to the copy, so the page gets a neutral name; returns null when no local path can be found.
     */
    public final Uri copyToCache(Context context, Uri uri, boolean fromMedia) {
        if (uri == null) {
            return null;
        }
        String filePath;
        // fromMedia uses the shared lookup; the other branch runs the same _data query inline and
        // falls back to the file path only when no row was read.
        if (fromMedia) {
            filePath = getFilePathFromUri(context, uri);
        } else {
            filePath = null;
            boolean found = false;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    found = true;
                }
            } catch (IllegalArgumentException e) {
                LoginHelper.logError("c", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!found) {
                if ("file".equals(uri.getScheme())) {
                    filePath = uri.getPath();
                } else {
                    filePath = null;
                }
            }
        }
        // A URI that produced no path stops here with null, which callers forward to the page.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The extension keeps its dot, e.g. "/sdcard/x/clip.mp4" gives ".mp4" and a copy named
        // WEBVIEW_<yyyyMMdd_HHmmss>.mp4; a path with no dot gives no extension.
        int lastIndexOf = filePath.lastIndexOf(46);
        String extension = lastIndexOf != -1 ? filePath.substring(lastIndexOf) : "";
        Date date = new Date(System.currentTimeMillis());
        String fileName = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(date) + extension;
        File file = new File(filePath);
        File file2 = new File(this.tempDir, fileName);
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(file2);
            inChannel = fileInputStream.getChannel();
            outChannel = fileOutputStream.getChannel();
            // The channel transfer copies the full source size in one call; IO errors are printed
            // and the target URI below is returned either way.
            inChannel.transferTo(0L, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(inChannel);
            closeQuietly(fileOutputStream);
            closeQuietly(outChannel);
        }
        String absolutePath = file2.getAbsolutePath();
        LoginHelper.logVerbose("c", "path = ", absolutePath);
        return Uri.parse("file://" + Uri.decode(absolutePath));
    }

    /**
     * Re-encodes the captured photo at half resolution, turns it upright from its EXIF orientation
     * and writes it as JPEG quality 80 to a time-stamped file beside tempImagePath, which is
     * returned.
     */
    public final File rotateAndCompressImage() {
        int degrees = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // inSampleSize 2 halves width and height, e.g. 4000x3000 decodes to 2000x1500, a quarter
        // of the memory.
        options.inSampleSize = 2;
        Bitmap decodeFile = BitmapFactory.decodeFile(this.tempImagePath, options);
        String imagePath = this.tempImagePath;
        try {
            // EXIF orientation 3 maps to 180 degrees, 6 to 90 and 8 to 270; any other value, or an
            // unreadable file, leaves the bitmap unrotated.
            int attributeInt = new ExifInterface(imagePath).getAttributeInt("Orientation", 1);
            if (attributeInt == 3) {
                degrees = 180;
            } else if (attributeInt != 6) {
                if (attributeInt == 8) {
                    degrees = 270;
                }
            } else {
                degrees = 90;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate((float) degrees);
            // createBitmap with the rotation matrix returns a new bitmap whose width and height
            // swap for 90 and 270 degrees.
            decodeFile = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
        }
        // Only the target path is computed here; the JPEG written below creates the file, and the
        // caller deletes the raw capture.
        File renameCaptureFile = renameCaptureFile(this.tempImagePath, true);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(renameCaptureFile));
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return renameCaptureFile;
    }

    /**
     * Cancels a pending chooser from onShowFileChooser by answering null, which is how WebView's
     * callback API signals a cancel, then forgets both params and callback.
     */
    public final void resetFileChooser() {
        if (this.fileChooserParams != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.fileChooserParams = null;
        this.filePathCallback = null;
    }

    /**
     * Legacy single-URI entry point: marks upload support on the bridge and, when supported,
     * stores the callback and launches the chooser with request code 6425.
     */
    public final void openImageChooser(ValueCallback<Uri> valueCallback) {
        LoginHelper.logVerbose("c", "openFileChooser");
        // Android 4.4 releases with the KitKat flag set mark upload support 0; everything else
        // marks 1.
        if (Build.VERSION.RELEASE.substring(0, 3).equals("4.4") && this.supportUploadForKitKat) {
            this.uploadBridge.setIsSupportUpload(0);
        } else {
            this.uploadBridge.setIsSupportUpload(1);
        }
        // The chooser opens only when the bridge's isSupport returns true; otherwise the callback
        // is neither stored nor answered.
        if (this.uploadBridge.isSupport()) {
            this.fileChooserCallback = valueCallback;
            launchChooser(6425, null);
        }
    }

    /**
     * Posts the audio explanation popup, then requests RECORD_AUDIO with code 10007;
     * onRequestPermissionsResult dismisses the popup and starts video capture on a grant.
     */
    public final void requestAudioPermission() {
        final Activity activity;
        final View decorView;
        if (this.panel != null && this.panel.mHostActivity != null) {
            activity = getActivity();
            decorView = activity.getWindow().getDecorView();
            // Popup creation is posted to the UI thread; keeping it in the field lets
            // onRequestPermissionsResult dismiss it later.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    FileChooserChromeClient.this.recordAudioPermissionPopup = PermissionPopupWindow.createPermissionPopupWindow(decorView, PermissionNotificationManager.getInstance().getPermissionNotificationTitle(activity, "android.permission.RECORD_AUDIO"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(activity, "android.permission.RECORD_AUDIO"));
                }
            });
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 10007);
        }
    }

    /**
     * Same pattern for CAMERA with a caller-chosen code: 5 when audio is already held, so a grant
     * starts video, or 10008 when audio must be requested next.
     */
    public final void requestCameraPermission(final int requestCode) {
        final Activity activity;
        final View decorView;
        if (this.panel != null && this.panel.mHostActivity != null) {
            activity = getActivity();
            decorView = activity.getWindow().getDecorView();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    FileChooserChromeClient.this.cameraPermissionPopup = PermissionPopupWindow.createPermissionPopupWindow(decorView, PermissionNotificationManager.getInstance().getPermissionNotificationTitle(activity, "android.permission.CAMERA"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(activity, "android.permission.CAMERA"));
                }
            });
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
        }
    }

    /**
     * Dispatches on request code; the codes are distinct, so at most one block runs. Most blocks
     * treat a result other than RESULT_OK (-1), or a missing callback, as a cancel and answer
     * null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        QYWebviewCorePanel corePanel = this.panel;
        // 6425 serves the legacy single-URI callback set by openImageChooser.
        if (requestCode == 6425) {
            if (this.fileChooserCallback == null || resultCode != -1) {
                ValueCallback<Uri> valueCallback = this.fileChooserCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
            } else {
                // No temp capture, or one of 512 bytes or less, counts as no photo taken, so the
                // result comes from the intent data; e.g. a 300-byte TEMP_.jpg is ignored, while a
                // 2 MB one is rotated, compressed and returned.
                if (StringUtils.isEmpty(this.tempImagePath) || new File(this.tempImagePath).length() <= 512) {
                    if (intent != null) {
                        Uri resultUri = resolveUri(corePanel.mHostActivity.getApplicationContext(), intent.getData());
                        // With ignoreFileName on, the pick is copied into tempDir so the page
                        // receives a time-stamped name instead of the original.
                        if (this.ignoreFileName) {
                            resultUri = copyToCache(corePanel.mHostActivity.getApplicationContext(), resultUri, true);
                        }
                        if (resultUri != null) {
                            LoginHelper.logVerbose("c", "path = ", resultUri.toString());
                        }
                        this.fileChooserCallback.onReceiveValue(resultUri);
                    }
                } else {
                    // The rotated copy is returned first, then the raw capture is deleted so the
                    // fixed TEMP_.jpg name is free for the next capture.
                    this.fileChooserCallback.onReceiveValue(Uri.fromFile(rotateAndCompressImage()));
                    LoginHelper.logVerbose("c", "delete tempPicture: ", Boolean.valueOf(new File(this.tempImagePath).delete()));
                }
            }
            // Cleared in every case so a later result cannot reach an already answered callback.
            this.fileChooserCallback = null;
        }
        // 6426 serves onShowFileChooser and the permission retries; it checks a photo capture
        // first, then a video capture, then the item picked through the intent.
        if (requestCode == 6426) {
            if (this.filePathsCallback == null || resultCode != -1) {
                ValueCallback<Uri[]> valueCallback2 = this.filePathsCallback;
                if (valueCallback2 != null) {
                    valueCallback2.onReceiveValue(null);
                }
            } else if (!StringUtils.isEmpty(this.tempImagePath) && new File(this.tempImagePath).length() > 512) {
                Uri fromFile = Uri.fromFile(rotateAndCompressImage());
                if (fromFile != null) {
                    this.filePathsCallback.onReceiveValue(new Uri[]{fromFile});
                } else {
                    this.filePathsCallback.onReceiveValue(null);
                }
                LoginHelper.logVerbose("c", "delete tempPicture: ", Boolean.valueOf(new File(this.tempImagePath).delete()));
            } else if (StringUtils.isEmpty(this.tempVideoPath) || new File(this.tempVideoPath).length() <= 512 || corePanel.getWebViewConfiguration() == null) {
                if (intent != null) {
                    Uri resolvedUri = resolveUri(corePanel.mHostActivity.getApplicationContext(), intent.getData());
                    // Without storage permission the pick is refused with a toast and the chooser
                    // is cancelled through resetFileChooser.
                    if (ContextCompat.checkSelfPermission(corePanel.mHostActivity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        String message = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.permission_not_grannted_storage);
                        ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), message);
                        resetFileChooser();
                    } else {
                        // Video-only panels always get a copy; otherwise copying follows
                        // ignoreFileName.
                        if (corePanel.getWebViewConfiguration() != null && corePanel.getWebViewConfiguration().mIsOnlyInvokeVideo) {
                            resolvedUri = copyToCache(corePanel.mHostActivity.getApplicationContext(), resolvedUri, false);
                        } else if (this.ignoreFileName) {
                            resolvedUri = copyToCache(corePanel.mHostActivity.getApplicationContext(), resolvedUri, true);
                        }
                        if (resolvedUri != null) {
                            this.filePathsCallback.onReceiveValue(new Uri[]{resolvedUri});
                            LoginHelper.logVerbose("c", "path = ", resolvedUri.toString());
                        } else {
                            this.filePathsCallback.onReceiveValue(null);
                        }
                    }
                }
            } else {
                // A recorded video is renamed to a time-stamped name rather than copied.
                Uri fromFile2 = Uri.fromFile(renameCaptureFile(this.tempVideoPath, false));
                if (fromFile2 != null) {
                    this.filePathsCallback.onReceiveValue(new Uri[]{fromFile2});
                } else {
                    this.filePathsCallback.onReceiveValue(null);
                }
                LoginHelper.logVerbose("c", "delete tempPicture: ", Boolean.valueOf(new File(this.tempVideoPath).delete()));
            }
            // Cleared after every 6426 result, answered or not.
            this.filePathsCallback = null;
        }
        // 6427 serves openCustomFileChooser: results are pushed into the page as Base64 by script
        // instead of through a callback, and only RESULT_OK is handled.
        if (requestCode == 6427 && resultCode == -1) {
            // A photo capture is rotated, then downsampled and compressed before upload.
            if (!StringUtils.isEmpty(this.tempImagePath) && new File(this.tempImagePath).length() > 512) {
                compressAndUploadImage(rotateAndCompressImage().getAbsolutePath());
                LoginHelper.logVerbose("c", "delete tempPicture: ", Boolean.valueOf(new File(this.tempImagePath).delete()));
            } else if (intent != null && intent.getData() != null) {
                Uri resolvedUri2 = resolveUri(corePanel.mHostActivity.getApplicationContext(), intent.getData());
                String filePath = getFilePathFromUri(corePanel.mHostActivity.getApplicationContext(), resolvedUri2);
                // A pick is accepted if it has a path and either the accept type is not an image
                // type or the file has an image extension; anything else shows the not-supported
                // toast.
                if (!StringUtils.isEmpty(filePath) && (!this.acceptType.contains("image") || isImageFile(filePath))) {
                    String extension = filePath.substring(filePath.lastIndexOf(46) + 1);
                    // GIFs and non-image files are sent byte for byte, since decoding a GIF keeps
                    // one frame and other files cannot be decoded as bitmaps.
                    if (extension.equalsIgnoreCase("gif") || !isImageFile(filePath)) {
                        File file = new File(filePath);
                        long length = file.length();
                        LoginHelper.logVerbose("c", "file size = ", String.valueOf(length / 1024.0f / 1024.0f));
                        // 2097152 bytes is 2 MB; e.g. a 3 MB file logs "3.0" and shows the
                        // too-large toast without uploading.
                        if (length > 2097152L) {
                            String tooLarge = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.file_too_large);
                            ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), tooLarge);
                            return;
                        }
                        byte[] buffer = new byte[1024];
                        ByteArrayOutputStream byteArrayOutputStream = null;
                        FileInputStream fileInputStream = null;
                        try {
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            fileInputStream = new FileInputStream(file);
                            int read;
                            while ((read = fileInputStream.read(buffer)) > 0) {
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            byteArrayOutputStream.flush();
                            byteArrayOutputStream.close();
                            // Base64 flag 2 is NO_WRAP, so the string has no line breaks and fits
                            // inside one JavaScript string literal.
                            uploadBase64ToPage(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2), extension);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            closeQuietly(fileInputStream);
                            closeQuietly(byteArrayOutputStream);
                        }
                        return;
                    }
                    // Other images go through downsampling and JPEG compression before upload.
                    compressAndUploadImage(filePath);
                    return;
                }
                Context applicationContext = corePanel.mHostActivity.getApplicationContext();
                String notSupported = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.not_support_type);
                ToastUtils2.showToast(applicationContext, notSupported);
                LoginHelper.logVerbose("c", "not_support_type path = ", filePath);
                return;
            }
        }
        // 200005 serves the GET_CONTENT picker from openFilePicker; a cancel or an empty result
        // answers null.
        if (requestCode == 200005) {
            if (this.filePathsCallback == null) {
                return;
            }
            // The data check runs before parseResult, so a result without intent data is treated
            // as cancelled.
            if ((intent != null && resultCode == -1 ? intent.getData() : null) == null) {
                this.filePathsCallback.onReceiveValue(null);
                this.filePathsCallback = null;
                return;
            }
            // parseResult extracts the URIs for this result code from the intent.
            Uri[] parseResult = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            if (parseResult != null) {
                this.filePathsCallback.onReceiveValue(parseResult);
            } else {
                this.filePathsCallback.onReceiveValue(null);
            }
            this.filePathsCallback = null;
        }
        // 200004 serves the photo picker used on Android 13 and later; the URI is resolved but not
        // copied.
        if (requestCode == 200004) {
            ValueCallback<Uri[]> valueCallback7 = this.filePathsCallback;
            if (valueCallback7 == null || resultCode != -1) {
                if (valueCallback7 != null) {
                    valueCallback7.onReceiveValue(null);
                }
            } else {
                if (intent != null) {
                    Uri resolvedUri3 = resolveUri(corePanel.mHostActivity.getApplicationContext(), intent.getData());
                    if (resolvedUri3 != null) {
                        this.filePathsCallback.onReceiveValue(new Uri[]{resolvedUri3});
                        LoginHelper.logVerbose("c", "path = ", resolvedUri3.toString());
                    } else {
                        this.filePathsCallback.onReceiveValue(null);
                    }
                }
            }
        }
        // 6428 serves openDocumentPicker; parseResult gives null on cancel, which is passed to the
        // callback unchanged.
        if (requestCode == 6428) {
            Uri[] parseResult2 = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            ValueCallback<Uri[]> valueCallback10 = this.filePathsCallback;
            if (valueCallback10 != null) {
                valueCallback10.onReceiveValue(parseResult2);
            }
        }
    }

    /**
     * Deletes the contents of tempDir on a background thread, keeping file IO off the caller's
     * thread.
     */
    public void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Only entries directly inside tempDir are deleted; File.delete does not remove a
                // non-empty subdirectory.
                if (FileChooserChromeClient.this.tempDir.exists()) {
                    File[] listFiles = FileChooserChromeClient.this.tempDir.listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            LoginHelper.logVerbose("c", "delete file ", file.getName());
                            file.delete();
                        }
                    }
                }
            }
        }, "delteFile").start();
    }

    /**
     * Leaves fullscreen video: restores orientation, tells WebView through the saved callback and
     * hides whichever fullscreen container onShowCustomView used.
     */
    @Override
    public void onHideCustomView() {
        // Flipping again undoes the flip made on entering fullscreen.
        toggleOrientation();
        WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        QYWebviewCorePanel corePanel = this.panel;
        if (!(corePanel == null || corePanel.mHostActivity == null)) {
            Activity activity = this.panel.mHostActivity;
            // Container activities use their own customViewContainer and outerLayout; other hosts
            // use the panel's fullscreen video layout.
            if (activity instanceof QYWebContainer) {
                if (((QYWebContainer) activity).customViewContainer == null) {
                    return;
                }
                if (this.panel.getWebview() != null) {
                    this.panel.getWebview().setVisibility(0);
                }
                ((QYWebContainer) this.panel.mHostActivity).customViewContainer.setKeepScreenOn(false);
                ((QYWebContainer) this.panel.mHostActivity).customViewContainer.removeAllViews();
                ((QYWebContainer) this.panel.mHostActivity).customViewContainer.setVisibility(8);
                Activity activity2 = this.panel.mHostActivity;
                if (((QYWebContainer) activity2).outerLayout != null) {
                    ((QYWebContainer) activity2).outerLayout.setVisibility(0);
                }
            } else if (corePanel.getmFullScreenVideoLayout() != null) {
                if (this.panel.getWebview() != null) {
                    this.panel.getWebview().setVisibility(0);
                }
                this.panel.getmFullScreenVideoLayout().setKeepScreenOn(false);
                this.panel.getmFullScreenVideoLayout().removeAllViews();
                this.panel.getmFullScreenVideoLayout().setVisibility(8);
            }
            // The superclass is told only when a host activity exists.
            super.onHideCustomView();
        }
    }

    /**
     * Passes web permission requests such as camera or microphone to the superclass only for
     * whitelisted hosts or origins allowed by a remote config; every other request is denied.
     */
    @Override
    @RequiresApi(api = 21)
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if (!WebviewBusinessUtil.isWhitelistedHost(permissionRequest.getOrigin().toString())) {
            boolean faceVerifySupported = false;
            // Face-verify support in the panel configuration lets a matching origin through even
            // when its entry has allAllow false.
            if (this.panel != null && this.panel.getWebViewConfiguration() != null && this.panel.getWebViewConfiguration().mSupportWBH5FaceVerify) {
                faceVerifySupported = true;
            }
            try {
                if (permissionRequest.getOrigin() != null) {
                    String switchValue = WebFusionSwitch.getWebviewSwitchValue("web_permission_request_config");
                    // The config is a JSON array of objects with url and allAllow, read from a
                    // remote switch, with a built-in single-entry default when the switch is
                    // empty.
                    JSONArray jSONArray = new JSONArray(!StringUtils.isEmpty(switchValue) ? switchValue : "[{\"url\":\"https://miniprogram-kyc.tencentcloudapi.com\",\"allAllow\":false}]");
                    if (jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject optJSONObject = jSONArray.optJSONObject(i);
                            if (optJSONObject != null) {
                                String optString = optJSONObject.optString("url");
                                boolean optBoolean = optJSONObject.optBoolean("allAllow");
                                // Matching is a substring test: an entry url X matches any origin
                                // containing X, and the request passes when face verify is on or
                                // allAllow is true.
                                if (StringUtils.isNotEmpty(optString) && permissionRequest.getOrigin().toString().contains(optString) && (faceVerifySupported || optBoolean)) {
                                    super.onPermissionRequest(permissionRequest);
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when no entry matched or parsing threw, so an unreadable config denies the
            // request.
            permissionRequest.deny();
            return;
        }
        super.onPermissionRequest(permissionRequest);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }

    /**
     * Blanks titles that look like errors, URLs or file names before they reach the panel's title.
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (title != null) {
            String trimmed = title.trim();
            if (trimmed.startsWith("502") || trimmed.startsWith("404") || trimmed.startsWith("找不到网页") || trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.endsWith(".js") || trimmed.contains(".html")) {
                title = "";
            }
        }
        super.onReceivedTitle(webView, title);
        // The panel receives the filtered title; a null title is passed on as null.
        this.panel.onTitleChange(title);
    }

    /**
     * Resumes the chooser after a permission prompt: dismisses the matching explanation popup on
     * the main thread, then retries on a grant or shows a toast and cancels the chooser on a
     * denial. An empty grantResults leaves the chooser pending.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QYWebviewCorePanel corePanel = this.panel;
        // 5 is camera requested while audio was already held, so a grant starts video capture
        // directly.
        if (requestCode == 5) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (FileChooserChromeClient.this.cameraPermissionPopup != null) {
                        FileChooserChromeClient.this.cameraPermissionPopup.dismiss();
                    }
                }
            });
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    if (corePanel != null) {
                        // Uses 6426 and skips the permission check, since both permissions are now
                        // held.
                        startVideoCapture(6426, false);
                        return;
                    }
                    return;
                }
                String message = "因相机权限未开启，该功能尚无法使用，去设置中开启。";
                ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), message);
                resetFileChooser();
            }
        } else if (requestCode == 10010) {
            // 10010 is storage for openFilePicker; a grant retries with the check turned off.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (FileChooserChromeClient.this.readStorageRetryPopup != null) {
                        FileChooserChromeClient.this.readStorageRetryPopup.dismiss();
                        FileChooserChromeClient.this.readStorageRetryPopup = null;
                    }
                }
            });
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    openFilePicker(false);
                    return;
                }
                String string = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.permission_not_grannted_storage);
                ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), string);
                resetFileChooser();
            }
        } else if (requestCode == 101) {
            // 101 is camera for a photo capture started by startCameraCapture.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (FileChooserChromeClient.this.cameraPermissionPopup != null) {
                        FileChooserChromeClient.this.cameraPermissionPopup.dismiss();
                    }
                }
            });
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                String string2 = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.permission_not_grannted_camera);
                ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), string2);
                resetFileChooser();
                return;
            }
            // Retried with 6426 whatever request code the first attempt used.
            startCameraCapture(6426);
        } else if (requestCode == 102) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (FileChooserChromeClient.this.readStoragePermissionPopup != null) {
                        FileChooserChromeClient.this.readStoragePermissionPopup.dismiss();
                    }
                }
            });
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                String string3 = corePanel.mHostActivity.getApplicationContext().getString(org.velreren.webview.R.string.permission_not_grannted_storage);
                ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), string3);
                resetFileChooser();
                return;
            }
            // 102 is storage for the gallery below Android 13; a grant reopens it with 6426.
            openGalleryChooser(6426);
        } else if (requestCode != 10007) {
            // 10008 is camera requested when neither camera nor audio was held; a grant chains
            // into the audio request, whose own result starts video capture.
            if (requestCode == 10008) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        if (FileChooserChromeClient.this.cameraPermissionPopup != null) {
                            FileChooserChromeClient.this.cameraPermissionPopup.dismiss();
                            FileChooserChromeClient.this.cameraPermissionPopup = null;
                        }
                    }
                });
                if (grantResults.length > 0) {
                    if (grantResults[0] == 0) {
                        requestAudioPermission();
                        return;
                    }
                    String message2 = "因相机权限未开启，该功能尚无法使用，去设置中开启。";
                    ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), message2);
                    resetFileChooser();
                }
            }
        } else {
            // 10007 is the audio request; a grant starts video capture with 6426.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (FileChooserChromeClient.this.recordAudioPermissionPopup != null) {
                        FileChooserChromeClient.this.recordAudioPermissionPopup.dismiss();
                        FileChooserChromeClient.this.recordAudioPermissionPopup = null;
                    }
                }
            });
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    if (corePanel != null) {
                        startVideoCapture(6426, false);
                        return;
                    }
                    return;
                }
                String message3 = "因录音权限未开启，该功能尚无法使用，去设置中开启。";
                ToastUtils2.showToast(corePanel.mHostActivity.getApplicationContext(), message3);
                resetFileChooser();
            }
        }
    }

    /**
     * Enters fullscreen video: flips orientation, hides the WebView, shows the custom view in the
     * host's container and keeps the screen on; nothing happens without a host activity and
     * WebView.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        QYWebviewCorePanel corePanel = this.panel;
        if (corePanel != null && corePanel.mHostActivity != null && this.panel.getWebview() != null) {
            toggleOrientation();
            // Container activities also hide their outer layout so the video fills the window.
            if (this.panel.mHostActivity instanceof QYWebContainer) {
                this.panel.getWebview().setVisibility(8);
                Activity activity = this.panel.mHostActivity;
                if (((QYWebContainer) activity).customViewContainer == null) {
                    return;
                }
                ((QYWebContainer) activity).customViewContainer.setVisibility(0);
                Activity activity2 = this.panel.mHostActivity;
                if (((QYWebContainer) activity2).outerLayout != null) {
                    ((QYWebContainer) activity2).outerLayout.setVisibility(8);
                }
                ((QYWebContainer) this.panel.mHostActivity).customViewContainer.addView(view);
                ((QYWebContainer) this.panel.mHostActivity).customViewContainer.setKeepScreenOn(true);
            } else if (this.panel.getmFullScreenVideoLayout() != null) {
                this.panel.getWebview().setVisibility(8);
                this.panel.getmFullScreenVideoLayout().setVisibility(0);
                this.panel.getmFullScreenVideoLayout().addView(view);
                this.panel.getmFullScreenVideoLayout().setKeepScreenOn(true);
            }
            // Saved so onHideCustomView can tell WebView the view was hidden.
            this.customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * File input handler for Android 5 and later: stores the callback and params, takes the first
     * accept type and hands off to launchChooser with 6426; returning true tells WebView the
     * callback will be answered.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams params) {
        LoginHelper.logVerbose("c", "onShowFileChooser");
        // Upload support is always marked 1 on this path; the bridge's isSupport still decides.
        this.uploadBridge.setIsSupportUpload(1);
        if (!this.uploadBridge.isSupport()) {
            return true;
        }
        this.fileChooserParams = params;
        this.filePathCallback = valueCallback;
        // Both fields hold the same callback: results go through filePathsCallback, cancels
        // through filePathCallback in resetFileChooser.
        this.filePathsCallback = valueCallback;
        String[] acceptTypes = null;
        if (params != null) {
            try {
                // Guarded with a Throwable catch for a method missing at runtime; a failure is
                // logged and reported, and the chooser then uses the current acceptType.
                acceptTypes = params.getAcceptTypes();
            } catch (Throwable th) {
                LoginHelper.logWarn("c", "cant find getAcceptTypes method " + th.getMessage());
                ExceptionUtils2.reportThrowable(th);
            }
        }
        if (acceptTypes != null && acceptTypes.length > 0) {
            this.acceptType = acceptTypes[0];
        }
        launchChooser(6426, acceptTypes);
        return true;
    }

    /**
     * Page-driven chooser whose result is uploaded as Base64 by script under 6427 instead of
     * through a WebView callback.
     */
    public void openCustomFileChooser(String type, String capture) {
        this.acceptType = type;
        if (this.panel.mHostActivity.getApplicationContext() != null) {
            launchChooser(6427, null);
        }
    }

    /**
     * Legacy entry point that records the page's accept type and delegates to openImageChooser.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String type, String capture) {
        LoginHelper.logVerbose("c", "openFileChooser 4.1");
        this.acceptType = type;
        openImageChooser(valueCallback);
    }

    /**
     * Chooses how to collect files from acceptType, the accept-type array and the capture flag, in
     * order: video-only config or video with capture, two fixed accept lists, the video popup,
     * then camera, image and file keywords, with the image popup as default.
     */
    public final void launchChooser(int requestCode, String[] acceptTypes) {
        if (StringUtils.isEmpty(this.acceptType)) {
            this.acceptType = "*/*";
        }
        boolean captureEnabled = false;
        // isCaptureEnabled is guarded; any failure counts as no capture.
        try {
            if (this.fileChooserParams != null) {
                captureEnabled = this.fileChooserParams.isCaptureEnabled();
            }
        } catch (Throwable ignored) {
            captureEnabled = false;
        }
        QYWebviewCorePanel corePanel = this.panel;
        if ((corePanel.getWebViewConfiguration() != null && corePanel.getWebViewConfiguration().mIsOnlyInvokeVideo) || (this.acceptType.contains("video") && captureEnabled)) {
            startVideoCapture(requestCode, true);
        } else if (this.acceptType.contains("video") && acceptTypes != null && TextUtils.equals(acceptTypes[0], ".mp4")) {
            openDocumentPicker(false);
        } else if (acceptTypes != null && acceptTypes.length == 3 && acceptTypes[0].contains("image") && acceptTypes[1].contains("video") && acceptTypes[2].contains(".mp4")) {
            openDocumentPicker(true);
        } else if (this.acceptType.contains("video") && !captureEnabled) {
            // Saved so the video popup's entries start capture or picking with this request code.
            this.pendingRequestCode = requestCode;
            // The video popup is inflated once from the image-chooser layout, its first entry
            // relabelled for video, and reused on later calls.
            if (this.videoChooserPopup == null) {
                View inflate = LayoutInflater.from(corePanel.mHostActivity).inflate(R.layout.web_child_choose_image_layout, null);
                this.videoChooserPopup = new PopupWindow(inflate, -1, -1, true);
                ((TextView) inflate.findViewById(R.id.web_avatar_popup_menu_choice_one)).setText(R.string.web_child_choose_video_from_camera);
                inflate.findViewById(R.id.web_avatar_popup_menu_choice_one).setOnClickListener(this.chooserClickListener);
                inflate.findViewById(R.id.web_avatar_popup_menu_choice_two).setOnClickListener(this.chooserClickListener);
                inflate.findViewById(R.id.web_avatar_root_layout).setOnClickListener(this.chooserClickListener);
                this.videoChooserPopup.setOnDismissListener(new SecondaryPopupDismissListener(this));
            }
            // Cleared before showing so it only turns true if an entry is chosen this time.
            this.chooserPending = false;
            // Shown centred (gravity 17) over the panel.
            this.videoChooserPopup.showAtLocation(corePanel, 17, 0, 0);
        } else if (this.acceptType.contains("camera")) {
            startCameraCapture(requestCode);
        } else if (this.acceptType.contains("image")) {
            showImageChooser(requestCode);
        } else if (this.acceptType.contains("file")) {
            openFilePicker(true);
        } else {
            showImageChooser(requestCode);
        }
    }

    /**
     * Starts a photo capture into tempDir/TEMP_.jpg once camera permission is held; without it,
     * requests it with code 101 and returns.
     */
    public final void startCameraCapture(int requestCode) {
        PopupWindow popupWindow = this.imageChooserPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.imageChooserPopup.dismiss();
        }
        QYWebviewCorePanel corePanel = this.panel;
        // onRequestPermissionsResult resumes this with 6426 after a grant.
        if (ContextCompat.checkSelfPermission(corePanel.mHostActivity.getApplicationContext(), "android.permission.CAMERA") != 0) {
            final Activity activity = getActivity();
            final View decorView = activity.getWindow().getDecorView();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    FileChooserChromeClient.this.cameraPermissionPopup = PermissionPopupWindow.createPermissionPopupWindow(decorView, PermissionNotificationManager.getInstance().getPermissionNotificationTitle(activity, "android.permission.CAMERA"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(activity, "android.permission.CAMERA"));
                }
            });
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 101);
            return;
        }
        // The capture intent is wrapped in a CHOOSER intent via EXTRA_INTENT so the user can pick
        // a camera app.
        Intent intent = new Intent("android.intent.action.CHOOSER");
        // mPreCamera adds the camera-facing extra with value 1 for the front camera; both branches
        // otherwise build the same capture intent.
        if (corePanel.getWebViewConfiguration() != null && corePanel.getWebViewConfiguration().mPreCamera) {
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(this.tempDir, "TEMP_.jpg");
            // The output is a FileProvider URI, which the camera app needs to write into
            // app-private storage; tempImagePath keeps the plain path for onActivityResult.
            intent2.putExtra("output", FileUtils.getFileProviderUriFormPathName(corePanel.mHostActivity.getApplicationContext(), file.getPath()));
            this.tempImagePath = file.getPath();
            intent2.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extra.INTENT", intent2);
        } else {
            Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
            File file2 = new File(this.tempDir, "TEMP_.jpg");
            intent3.putExtra("output", FileUtils.getFileProviderUriFormPathName(corePanel.mHostActivity.getApplicationContext(), file2.getPath()));
            this.tempImagePath = file2.getPath();
            intent.putExtra("android.intent.extra.INTENT", intent3);
        }
        // The result arrives in onActivityResult under requestCode.
        corePanel.mHostActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Offers camera or gallery through a popup, or goes straight to the gallery when camera
     * support is off.
     */
    public final void showImageChooser(int requestCode) {
        if (!this.supportCamera) {
            openGalleryChooser(requestCode);
        } else if (this.panel != null) {
            this.pendingRequestCode = requestCode;
            // Inflated and wired once, then reused; menuClickListener reads pendingRequestCode
            // when an entry is tapped.
            if (this.imageChooserPopup == null) {
                QYWebviewCorePanel corePanel = this.panel;
                View inflate = LayoutInflater.from(corePanel.mHostActivity).inflate(R.layout.web_child_choose_image_layout, null);
                this.imageChooserPopup = new PopupWindow(inflate, -1, -1, true);
                inflate.findViewById(R.id.web_avatar_popup_menu_choice_one).setOnClickListener(this.menuClickListener);
                inflate.findViewById(R.id.web_avatar_popup_menu_choice_two).setOnClickListener(this.menuClickListener);
                inflate.findViewById(R.id.web_avatar_root_layout).setOnClickListener(this.menuClickListener);
                this.imageChooserPopup.setOnDismissListener(new AvatarPopupDismissListener(this));
            }
            this.chooserPending = false;
            this.imageChooserPopup.showAtLocation(this.panel, 17, 0, 0);
        }
    }

    /**
     * Opens a GET_CONTENT picker for any type with result code 200005, checking read-storage
     * permission only when asked and below Android 10.
     */
    public final void openFilePicker(boolean checkPermission) {
        final Activity activity;
        final View decorView;
        QYWebviewCorePanel corePanel = this.panel;
        // The check is skipped when checkPermission is false, as on the retry after a grant, or on
        // SDK 29 and up.
        if (!checkPermission || Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(corePanel.mHostActivity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            corePanel.mHostActivity.startActivityForResult(Intent.createChooser(intent, "文件选择"), 200005);
            return;
        }
        activity = getActivity();
        decorView = activity.getWindow().getDecorView();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                FileChooserChromeClient.this.readStorageRetryPopup = PermissionPopupWindow.createPermissionPopupWindow(decorView, PermissionNotificationManager.getInstance().getPermissionNotificationTitle(activity, "android.permission.READ_EXTERNAL_STORAGE"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(activity, "android.permission.READ_EXTERNAL_STORAGE"));
            }
        });
        // Code 10010 makes onRequestPermissionsResult call back here with checkPermission false.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10010);
    }

    public void setIBaseWebChromeClient(WebChromeClientDelegate webChromeClientDelegate) {
    }

    /**
     * When true, picked files are copied into tempDir under a time-stamped name before being
     * returned.
     */
    public void setIsIgnoreFileName(boolean ignore) {
        this.ignoreFileName = ignore;
    }

    /**
     * When false, image requests skip the popup and open the gallery.
     */
    public void setIsNeedSupportCamera(boolean support) {
        this.supportCamera = support;
    }

    /**
     * Enabling also exposes uploadBridge to page scripts under the name
     * "CheckSupportUploadContainer".
     */
    public void setIsNeedSupportUploadForKitKat(boolean support) {
        this.supportUploadForKitKat = support;
        if (support && this.panel != null && this.panel.getWebview() != null) {
            this.panel.getWebview().addJavascriptInterface(this.uploadBridge, "CheckSupportUploadContainer");
        }
    }

    /**
     * Opens an image source: the system photo picker on Android 13 and later, otherwise a
     * GET_CONTENT chooser filtered by acceptType after a storage permission check.
     */
    public final void openGalleryChooser(int requestCode) {
        final Activity activity;
        final View decorView;
        PopupWindow popupWindow = this.imageChooserPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.imageChooserPopup.dismiss();
        }
        QYWebviewCorePanel corePanel = this.panel;
        // The photo picker needs no storage permission and reports under 200004 whatever
        // requestCode was given; a launch failure is only reported.
        if (Build.VERSION.SDK_INT >= 33) {
            Intent intent2 = new Intent("android.provider.action.PICK_IMAGES");
            intent2.setType("image/*");
            try {
                corePanel.mHostActivity.startActivityForResult(intent2, 200004);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        } else if (ContextCompat.checkSelfPermission(corePanel.mHostActivity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            activity = getActivity();
            decorView = activity.getWindow().getDecorView();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    FileChooserChromeClient.this.readStoragePermissionPopup = PermissionPopupWindow.createPermissionPopupWindow(decorView, PermissionNotificationManager.getInstance().getPermissionNotificationTitle(activity, "android.permission.READ_EXTERNAL_STORAGE"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(activity, "android.permission.READ_EXTERNAL_STORAGE"));
                }
            });
            // Code 102 makes onRequestPermissionsResult reopen the gallery with 6426 on a grant.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 102);
        } else {
            // GET_CONTENT is wrapped in a chooser; the result goes to the caller's requestCode.
            Intent intent3 = new Intent("android.intent.action.CHOOSER");
            Intent intent4 = new Intent("android.intent.action.GET_CONTENT");
            intent4.addCategory("android.intent.category.OPENABLE");
            intent4.setType(this.acceptType);
            intent3.putExtra("android.intent.extra.INTENT", intent4);
            corePanel.mHostActivity.startActivityForResult(intent3, requestCode);
        }
    }

    /**
     * Starts a video capture into tempDir/TEMP_.mp4 once camera and audio are held; with
     * checkPermissions false the check is skipped, as after a grant.
     */
    public final void startVideoCapture(int requestCode, boolean checkPermissions) {
        PopupWindow popupWindow = this.videoChooserPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.videoChooserPopup.dismiss();
        }
        QYWebviewCorePanel corePanel = this.panel;
        if (corePanel != null && corePanel.mHostActivity != null) {
            String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            // Both permissions are needed to record; otherwise the branches below request only
            // what is missing.
            if (!checkPermissions || QosReporter.hasAllPermissions(corePanel.mHostActivity.getApplicationContext(), permissions)) {
                Intent intent = new Intent("android.intent.action.CHOOSER");
                Intent intent2 = new Intent();
                intent2.setAction("android.media.action.VIDEO_CAPTURE");
                if ("1".equals(this.cameraFacing)) {
                    intent2.putExtra("android.intent.extras.CAMERA_FACING", 1);
                } else {
                    intent2.putExtra("android.intent.extras.CAMERA_FACING", 0);
                }
                // 104857600 bytes is a 100 MB size limit; video quality 1 asks for high quality.
                intent2.putExtra("android.intent.extra.sizeLimit", Long.valueOf(104857600L));
                intent2.putExtra("android.intent.extra.videoQuality", 1);
                File file = new File(this.tempDir, "TEMP_.mp4");
                intent2.putExtra("output", FileUtils.getFileProviderUriFormPathName(corePanel.mHostActivity.getApplicationContext(), file.getPath()));
                // Remembered so onActivityResult can find the recording by path and size.
                this.tempVideoPath = file.getPath();
                intent.putExtra("android.intent.extra.INTENT", intent2);
                corePanel.mHostActivity.startActivityForResult(intent, requestCode);
            } else if (QosReporter.hasAllPermissions(corePanel.mHostActivity.getApplicationContext(), new String[]{"android.permission.RECORD_AUDIO"})) {
                // Only camera missing: code 5 starts video on a grant.
                requestCameraPermission(5);
            } else if (QosReporter.hasAllPermissions(corePanel.mHostActivity.getApplicationContext(), new String[]{"android.permission.CAMERA"})) {
                // Only audio missing: the request uses code 10007.
                requestAudioPermission();
            } else {
                // Both missing: camera first with 10008, then audio is requested from its result.
                requestCameraPermission(10008);
            }
        }
    }

    /**
     * Opens the system document picker for videos, or for images plus videos; results come back
     * under 6428.
     */
    public final void openDocumentPicker(boolean imagesAndVideos) {
        PopupWindow popupWindow = this.videoChooserPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.videoChooserPopup.dismiss();
        }
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        if (imagesAndVideos) {
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
        } else {
            intent.setType("video/*");
        }
        this.panel.mHostActivity.startActivityForResult(intent, 6428);
    }

    /**
     * Sends file data to the page by loading a javascript: URL that calls the page's upload
     * handler with an object holding _content and _type.
     */
    public final void uploadBase64ToPage(String content, String type) {
        StringBuilder sb = new StringBuilder();
        // The content goes inside single quotes unescaped; callers pass NO_WRAP Base64, whose
        // letters, digits, '+', '/' and '=' cannot end the literal.
        sb.append("javascript:IqiyiUploader.onupload({\"_content\":'");
        sb.append(content);
        sb.append("',\"_type\":\"");
        sb.append(escapeJsString(type));
        sb.append("\"})");
        String script = sb.toString();
        LoginHelper.logVerbose("c", script);
        if (this.panel != null) {
            // Nothing is sent without a panel.
            this.panel.loadUrlWithOutFilter(script);
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    // Downsamples to about 480x800 and lowers JPEG quality until the image is at most 200 KB.
    public final void compressAndUploadImage(String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            // The first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // E.g. 1920x1080 gives round(1920/480)=4 and round(1080/800)=1, so the larger value 4
            // is used; a 400x600 image keeps 1.
            if (outWidth > 480 || outHeight > 800) {
                sampleSize = Math.round(((float) outWidth) / 480.0f);
                int round = Math.round(((float) outHeight) / 800.0f);
                if (sampleSize <= round) {
                    sampleSize = round;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (bitmap != null) {
                int quality = 100;
                // Quality starts at 100 and drops by 10 after each try, stopping once the output
                // is at most 200 KB or after the attempt at quality 10.
                do {
                    byteArrayOutputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    quality -= 10;
                } while (byteArrayOutputStream.toByteArray().length / 1024 > 200 && quality > 0);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // The upload type is "jpg" because the data was re-encoded as JPEG.
                uploadBase64ToPage(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2), "jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The decoded bitmap is recycled on every path, freeing its pixel memory at once.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Older legacy entry point: records the accept type and delegates to openImageChooser.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String type) {
        LoginHelper.logVerbose("c", "openFileChooser 3.0");
        this.acceptType = type;
        openImageChooser(valueCallback);
    }

    public static final class WebChromeClientDelegate {
    }
}
