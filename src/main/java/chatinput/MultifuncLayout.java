/*
 * A chat input panel that turns grid taps into image attachment flows. onItemClick maps item id
 * 8000 to the gallery and 8001 to the camera, stores a pick type and a request code in fields, and
 * calls handleSelection. handleSelection checks the matching permission and either launches right
 * away or sends a permission request. The request's callback later calls back into launchCamera or
 * openImageSelector. The context and strangerGuidance fields are dereferenced without null checks,
 * so they must be assigned before a tap.
 */
package chatinput;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.chat.list2.GridAdapter;
import app.debug.EvvolioLog;
import app.imchat.ImChatBaseActivity;

import com.iqiyi.qyim.R;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.photo.selector.ui.activity.TakePhotoActivity;
import com.iqiyi.sns.photo.selector.util.FileProviderUtil;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.widget.ToastUtils;

import message.MessageExtra;

public final class MultifuncLayout extends RelativeLayout implements AdapterView.OnItemClickListener, InputMultiFunc {

    /**
     * The file a captured photo is written to; its content URI is given to the camera as
     * EXTRA_OUTPUT.
     */
    public File imageFile;

    public GridAdapter attachHelper;

    /**
     * Used for toasts and to start the image selector. It is separate from the view's
     * getContext(), which the permission and camera code use.
     */
    public Context context;

    /**
     * When its albumRestricted or cameraRestricted flag is set, the matching item only shows a
     * toast.
     */
    public MessageExtra strangerGuidance;

    /**
     * 2 selects the gallery and 0 the camera. -1, or any other value, makes handleSelection do
     * nothing.
     */
    public int pickType;

    /**
     * Holds the tapped item id and is read again by the camera permission callback after the user
     * answers, so a change before then alters the code the capture result returns under.
     */
    public int requestCode;

    /**
     * ExpressionCallback fills this layout through initData.
     */
    public ExpressionsLayoutBase expressionsLayout;

    public ExpressionsLayoutBase getExpressionsLayout() {
        return expressionsLayout;
    }

    public MultifuncLayout(Context context) {
        super(context);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Context localContext = context;
        // The adapter row id picks the action, not the position i. Any id other than 8000 or 8001
        // does nothing.
        switch ((int) l) {
            case 8000: {
                // A restricted album shows a toast and returns before pickType or requestCode
                // change.
                if (strangerGuidance.albumRestricted) {
                    ToastUtils.defaultToast(localContext, R.string.msg_stranger_guidance_image_toast);
                    return;
                }
                pickType = 2;
                requestCode = 8000;
                handleSelection();
                break;
            }
            case 8001: {
                if (strangerGuidance.cameraRestricted) {
                    ToastUtils.defaultToast(localContext, R.string.msg_stranger_guidance_image_toast);
                    return;
                }
                pickType = 0;
                requestCode = 8001;
                handleSelection();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The hosting context must be an ImChatBaseActivity; otherwise the method returns without
     * acting.
     */
    public final void handleSelection() {
        if (pickType == -1) {
            return;
        }
        if (!(getContext() instanceof ImChatBaseActivity)) {
            return;
        }
        final ImChatBaseActivity activity = (ImChatBaseActivity) getContext();
        switch (pickType) {
            case 0: {
                int permissionResult = PermissionHelper.
                        checkPermissionStatus(activity, "im", Manifest.permission.CAMERA, getPermissionMap());
                EvvolioLog.debugVarargs("PPInputMultifuncLayout", "RecordButton: permissionResult: ", permissionResult);
                // Status 101 launches the camera at once, and 102 or 103 sends a request. Any
                // other status does nothing.
                if (permissionResult == 101) {
                    launchCamera(requestCode);
                } else if (permissionResult == 102
                        || permissionResult == 103) {
                    // Not granted yet: request it with an explanatory title and content
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    PermissionRequest2 request2 = new PermissionRequest2();
                    request2.style = 1;
                    request2.allowTimeLimitGuide = true;
                    request2.context = activity;
                    request2.sceneType = "im";
                    request2.bizParams = getPermissionMap();
                    request2.permissions = permissions;
                    request2.systemTitle = activity.getResources().getString(R.string.permission_des_gallery_title);
                    request2.systemContent = activity.getResources().getString(R.string.permission_des_gallery_content);
                    // The callback holds this layout and launches the camera only if the first
                    // entry of the result is CAMERA.
                    request2.callback = new CameraPermissionCallback(this);
                    PermissionHelper.requestPermissions(request2);
                }
                break;
            }
            case 2: {
                String permission;
                // Above S_V2 (API 32) the media-images permission is checked, and older releases
                // check storage read.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                int permissionResult = PermissionHelper.checkPermissionStatus(activity, "im", permission, getPermissionMap());
                EvvolioLog.debugVarargs("PPInputMultifuncLayout", "RecordButton: permissionResult: ", permissionResult);
                // Above S_V2 the selector opens whatever the status. So the request branch below
                // runs only on older releases, where the permission is storage read.
                if (permissionResult == 101 || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    openImageSelector();
                } else if (permissionResult == 102
                        || permissionResult == 103) {
                    // Not granted yet: request it with an explanatory title and content
                    String[] permissions;
                    // Storage write is requested together with read. The callback still compares
                    // only the first entry it receives with the read permission.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    } else {
                        permissions = new String[]{permission};
                    }
                    PermissionRequest2 request2 = new PermissionRequest2();
                    request2.style = 1;
                    request2.allowTimeLimitGuide = true;
                    request2.context = activity;
                    request2.sceneType = "im";
                    request2.bizParams = getPermissionMap();
                    request2.permissions = permissions;
                    request2.systemTitle = activity.getResources().getString(R.string.permission_des_gallery_title);
                    request2.systemContent = activity.getResources().getString(R.string.permission_des_gallery_content);
                    request2.callback = new GalleryPermissionCallback(this, permission);
                    PermissionHelper.requestPermissions(request2);
                }
                break;
            }
        }
    }

    /**
     * Builds a new map on each call, carrying fixed business tags to both the status check and the
     * request.
     */
    private Map<String, String> getPermissionMap() {
        Map<String, String> map = new HashMap<>();
        map.put("biz_name", "biz_interact");
        map.put("module_name", "qyim");
        return map;
    }

    /**
     * Both branches put imageFile's content URI in EXTRA_OUTPUT and start the activity for a
     * result under the given requestCode. If the context is not an Activity, nothing starts.
     */
    public final void launchCamera(int requestCode) {
        // Device models whose name starts with "HM NOTE 1" use the library's TakePhotoActivity
        // instead of the system capture intent.
        if (Build.MODEL.startsWith("HM NOTE 1")) { //红米NOTE1特殊处理
            Intent takePhotoIntent = new Intent(getContext(), TakePhotoActivity.class);
            Uri photoUri = FileProviderUtil.getUriForFile(getContext(), imageFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(takePhotoIntent, requestCode);
            }
        } else {
            Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri photoUri = FileProviderUtil.getUriForFile(getContext(), imageFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(takePhotoIntent, requestCode);
            }
        }
    }

    /**
     * Uses the context field and startActivity rather than startActivityForResult, so no result
     * returns to this view's requestCode. The selection is identified by sourceId, which is set to
     * the string form of that context.
     */
    public final void openImageSelector() {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        final PictureSelectionConfig selectionConfig = PictureSelectionConfig.getCleanInstance();
        selectionConfig.selectionMode = 2;
        selectionConfig.maxSelectNum = 9;
        selectionConfig.selectionMedias = new ArrayList<>();
        selectionConfig.showSelectedImage = false;
        selectionConfig.supportGif = false;
        selectionConfig.sourceId = context + "";
        selectionConfig.supportWebp = false;
        selectionConfig.sceneType = "im";
        selectionConfig.useSystemPhotoPicker = true;
        intent.putExtra("config", selectionConfig);
        context.startActivity(intent);
    }
}
