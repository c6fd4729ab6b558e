/*
 * Drives the avatar pick flow for an edit-info screen. A click chooses camera or gallery, and the
 * result comes back through onActivityResult. The image then goes to the system crop activity, and
 * the cropped file is compressed by AvatarCompressTask before upload() is called. External
 * activities are launched from the fragment with request codes 0 (camera), 2 (crop) and 5 (gallery
 * or document picker). The shared imagePath holds the file the current step writes to; it is
 * replaced with a fresh save path whenever openImageSource or cropImage runs. Subclasses decide
 * what upload() does.
 */
package account.phone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import app.common.Logger2;

import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.device.DeviceCompat;

import intents.IntentUtils;
import permission.PermissionUtils;

import app.zaldaza.ExceptionUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.compat2.ThemeSupportFragment;

import app.passport.util.PassportManager;

import app.page.PassportBaseActivity;

import org.velreren.basecore.widget.ToastUtils2;

import util.AppEnv;
import util.PermissionHelper;
import app.passport.login.PassportUtils;

/**
 * Picks, crops and stores the avatar image.
 */
public class AvatarHelper {
    /**
     * Set by PermissionPopupTask once the explanation popup is built, and cleared only after a
     * dismiss that does not throw.
     */
    public PopupWindow permissionPopup;
    /**
     * True after the user denies camera permission; while set, the camera button skips the
     * explanation popup. A later grant resets it.
     */
    public boolean permissionDenied = false;
    public final PassportBaseActivity host;
    public final ThemeSupportFragment fragment;
    /**
     * Same object as the EditInfoView passed to the constructor; it is cast back to EditInfoView
     * to go back, cancel or report a new icon.
     */
    public final ThemeSupportFragment editInfoView;
    /**
     * Path of the file the current step writes to; AvatarCompressTask and upload() read it after
     * the crop.
     */
    public String imagePath;

    public AvatarHelper(PassportBaseActivity host, ThemeSupportFragment fragment, EditInfoView editInfoView, Bundle bundle) {
        this.host = host;
        this.fragment = fragment;
        // The EditInfoView must also be a ThemeSupportFragment, or construction throws ClassCastException.
        this.editInfoView = (ThemeSupportFragment) editInfoView;
        if (bundle != null) {
            // Restores the path saved under mAvatarPath, so a helper built from saved state
            // resumes with the same file.
            imagePath = bundle.getString("mAvatarPath");
        }
    }

    public final void showCameraPermissionPopup(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        String message = activity.getString(R.string.psdk_check_camera_permission_info);
        // Posting to the decor view runs popup creation on the UI thread after the current
        // message; the task stores the window in permissionPopup.
        decorView.post(new PermissionPopupTask(this, decorView, "\u76f8\u673a\u6743\u9650\u4f7f\u7528\u8bf4\u660e", message));
    }

    /**
     * Launches the crop activity on uri with a 750 x 750 JPEG output written to a freshly created
     * file, which becomes the new imagePath; its result comes back with request code 2.
     */
    public final void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        String brand = Build.BRAND;
        Logger2.log("BasePhoneHelperHolder", brand);
        //  HUAWEI devices get a near-square ratio instead of 1:1
        if (!PassportUtils.isInvalidString(brand) && brand.contains("HUAWEI")) {
            // The brand test is a substring match, so any brand containing HUAWEI takes this
            // branch, while an invalid brand string falls to 1:1.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 750);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", "true");
        intent.putExtra("scaleUpIfNeeded", true);
        PassportBaseActivity host = this.host;
        // The assignment happens before the null check, so imagePath changes even when the method
        // returns early.
        Uri output = EditInfoUtils.getFileUri(host, imagePath = EditInfoUtils.createImageSavePath(host));
        if (output == null) {
            ToastUtils2.showText(host, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra("output", output);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no activity can handle the crop intent, nothing is started and no result arrives, but
        // the URI grant below still runs.
        if (IntentUtils.canResolve(host, intent)) {
            //  request code 2: crop
            fragment.startActivityForResult(intent, 2);
        }
        EditInfoUtils.grantUriToActivities(host, intent, output);
    }

    public final void dismissPermissionPopup() {
        PopupWindow popup = permissionPopup;
        if (popup == null) {
            return;
        }
        // If dismiss throws, the reference is kept and the exception only logged.
        try {
            popup.dismiss();
            permissionPopup = null;
        } catch (Exception e) {
            ExceptionUtils2.printStackTrace(e);
        }
    }

    /**
     * @param source 0 for the camera, 1 for the gallery
     */
    public final void openImageSource(int source) {
        PassportBaseActivity host = this.host;
        // A new save path is created on every call, including gallery picks that never write to
        // it.
        Uri uri = EditInfoUtils.getFileUri(host, imagePath = EditInfoUtils.createImageSavePath(host));
        Fragment fragment = this.fragment;
        // Values other than 0 and 1 start nothing but still replace imagePath.
        if (source != 0) {
            if (source == 1) {
                // Read as (API 30 or later and the device prefers the document picker) or the
                // config value use_all_image_type_content equals 1, which defaults to 0.
                if (Build.VERSION.SDK_INT >= 30 && DeviceCompat.preferDocumentPicker() || "1"
                        .equals(ScrollBridgeUtil.getStringConfig("use_all_image_type_content", "0",
                        "com.iqiyi.passportsdk.SharedPreferences"))) {
                    openDocumentPicker();
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Handler mainHandler = PassportUtils.mainHandler;
                    // The fragment must still be attached, because startActivityForResult on a
                    // detached fragment throws.
                    if (IntentUtils.canResolve(host, intent) && fragment.isAdded()) {
                        //  request code 5: gallery
                        fragment.startActivityForResult(intent, 5);
                    }
                } catch (Exception e) {
                    // Any failure building or launching the pick intent falls back to the document
                    // picker, which returns under the same code 5.
                    openDocumentPicker();
                    return;
                }
            }
            return;
        }
        // A leftover non-empty file is deleted first, so the check in onActivityResult only sees
        // content written by this capture.
        if (EditInfoUtils.hasNonEmptyFile(uri)) {
            new File(uri.getPath()).delete();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Handler mainHandler = PassportUtils.mainHandler;
        if (IntentUtils.canResolve(host, intent) && fragment.isAdded()) {
            //  request code 0: camera
            fragment.startActivityForResult(intent, 0);
        }
        EditInfoUtils.grantUriToActivities(host, intent, uri);
    }

    /**
     * The URI is rebuilt from the current imagePath, so it points at the right file only if no
     * other request replaced the path in between.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = imagePath;
        Context context = host;
        Uri uri = EditInfoUtils.getFileUri(context, path);
        // A camera result with a non-empty output file goes straight to crop even when resultCode
        // is not OK, because the check relies on the file rather than the result.
        if (requestCode == 0 && EditInfoUtils.hasNonEmptyFile(uri)) {
            cropImage(uri);
            return;
        }
        // Any other cancelled or failed request, including crop and gallery, tells the view to go
        // back.
        if (resultCode != Activity.RESULT_OK) {
            ((EditInfoView) editInfoView).onBack();
            return;
        }
        // Reached for a camera result only when the output file is missing or empty; crop is still
        // attempted.
        if (requestCode == 0) {
            String currentPath = imagePath;
            if (PassportUtils.isInvalidString(currentPath)) {
                Logger2.log("EditInfoUtils", "local path is null");
            } else {
                try {
                    ExifInterface exif = new ExifInterface(currentPath);
                    if (exif.getAttributeInt("Orientation", 1) != 1) {
                        exif.setAttribute("Orientation", "1");
                        Logger2.log("checkPicture", "reset orientation normal");
                    }
                } catch (IOException e) {
                    Logger2.logFormat("checkPicture:%s", e.getMessage());
                }
            }
            cropImage(uri);
        } else if (requestCode == 1 || requestCode == 2) {
            if (uri != null) {
                AsyncTask.SERIAL_EXECUTOR.execute(new AvatarCompressTask(this));
            }
        } else if (requestCode == 5 && data != null && data.getData() != null) {
            //  copy the picked image into a local file before cropping
            ContentResolver resolver = context.getContentResolver();
            FileInputStream stream = null;
            ParcelFileDescriptor descriptor = null;
            try {
                // The picked content is opened read-only through a file descriptor; a null
                // descriptor ends the flow without cropping.
                descriptor = resolver.openFileDescriptor(data.getData(), "r");
                if (descriptor == null) {
                    return;
                }
                stream = new FileInputStream(descriptor.getFileDescriptor());
                // The copy goes to a new path that is not stored in imagePath; cropImage then
                // creates another path for its own output.
                String newPath = EditInfoUtils.createImageSavePath(context);
                EditInfoUtils.writeStreamToFile(newPath, stream);
                cropImage(EditInfoUtils.getFileUri(context, newPath));
            } catch (FileNotFoundException | SecurityException | IllegalStateException e) {
                ExceptionUtils2.printStackTrace(e);
            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        ExceptionUtils2.printStackTrace(e);
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        ExceptionUtils2.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * The left image button starts the camera flow behind a permission check, the right one starts
     * the gallery, and any other id is ignored.
     */
    public final void onClick(int viewId) {
        if (viewId == R.id.psdk_half_info_images_left) {
            PassportBaseActivity host = this.host;
            // Outside standalone mode and the standalone package, the host's own permission
            // request is used with an explanation popup. Otherwise PermissionHelper requests the
            // permission and opens the camera when it is granted.
            if (!AppEnv.isStandalone(host)) {
                String packageName = host.getPackageName();
                if (!AppEnv.STANDALONE_PACKAGE.equals(packageName)) {
                    // The explanation popup shows only while permission is missing and the user
                    // has not denied it through this helper.
                    if (!PermissionUtils.hasPermission(host, "android.permission.CAMERA") && !permissionDenied) {
                        showCameraPermissionPopup(host);
                    }
                    // The request runs even when permission is already held; the callbacks decide
                    // whether the camera opens.
                    host.requestCameraPermission(new PassportBaseActivity.PermissionCallback() {
                        @Override
                        public final void onPermissionDenied(boolean shouldShowRationale, boolean firstRequest) {
                            AvatarHelper helper = AvatarHelper.this;
                            PassportBaseActivity activity = helper.host;
                            // The settings hint toast appears only when both flags are false.
                            if (!shouldShowRationale && !firstRequest) {
                                ToastUtils2.showMessage(activity,
                                        "\u56e0\u76f8\u673a\u6743\u9650\u672a\u5f00\u542f\uff0c\u8be5\u529f\u80fd\u5c1a\u65e0\u6cd5\u4f7f\u7528\uff0c\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u3002");
                            }
                            helper.dismissPermissionPopup();
                            helper.permissionDenied = true;
                        }

                        @Override
                        public final void onPermissionGranted(boolean granted) {
                            AvatarHelper helper = AvatarHelper.this;
                            PassportBaseActivity activity = helper.host;
                            if (granted) {
                                // The camera opens only when granted is true, but the popup is
                                // dismissed and the denied flag cleared either way.
                                helper.openImageSource(0);
                            }
                            helper.dismissPermissionPopup();
                            helper.permissionDenied = false;
                        }
                    });
                    return;
                }
            }
            PermissionHelper.requestCamera(host, () -> openImageSource(0));
            return;
        }
        if (viewId == R.id.psdk_half_info_images_right) {
            openImageSource(1);
        }
    }

    /**
     * GET_CONTENT with the openable category limits results to image content that can be opened as
     * a stream, which the code 5 branch of onActivityResult needs to copy it.
     */
    public final void openDocumentPicker() {
        Fragment fragment = this.fragment;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            PassportBaseActivity host = this.host;
            Handler mainHandler = PassportUtils.mainHandler;
            if (IntentUtils.canResolve(host, intent) && fragment.isAdded()) {
                fragment.startActivityForResult(intent, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by AvatarCompressTask after compression; this base version throws a
     * NullPointerException, so a helper given to that task needs an override, as both subclasses
     * provide.
     */
    public void upload() {
        throw null;
    }
}
