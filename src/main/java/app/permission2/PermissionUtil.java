/*
 * Permission helpers. hasPermissions checks whether a set of permissions is granted;
 * requestPermissionsWithDesc asks the system for the missing ones and builds an explanation popup.
 * The popup texts come from PermissionDescs, chosen by the first permission passed in.
 * PermissionDescs.currentPopup keeps the popup across calls so the old one is dismissed before a
 * new one is built, and the width is the window width minus 40 dp converted by ScreenUtil.
 */
package app.permission2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.paopao.base.R;

import debug.DebugLog;
import app.webtools.DispatchRunnable;
import app.display.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    /**
     * Returns true only if every permission is granted; a check that throws counts as denied, and
     * an empty list gives true. Example: CAMERA granted and RECORD_AUDIO denied gives false.
     */
    public static boolean hasPermissions(FragmentActivity activity, String... perms) {

        boolean hasAllPermissions = true;
        for (String perm : perms) {
            try {
                boolean hasPerm = (ContextCompat.checkSelfPermission(activity, perm) ==
                        PackageManager.PERMISSION_GRANTED);
                if (hasPerm && hasAllPermissions) {
                    continue;
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    DebugLog.error("PermissionUtil", e.getMessage());
                }
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
            hasAllPermissions = false;
        }

        return hasAllPermissions;
    }

    /**
     * Requests permissions necessary and explains reasoning
     *
     * @param listener 需要权限的地方
     * @param request  请求码
     * @param perms    需要请求的全部权限
     */
    @TargetApi(23)
    public static void requestPermissionsWithDesc(int request, FragmentActivity listener, String[] perms) {
        String className = listener.getClass().getName();
        if (!(listener instanceof Activity)) {
            throw new IllegalArgumentException(className + " is not supported");
        }
        // A destroyed or finishing activity gets neither a request nor a popup.
        if (listener.isDestroyed() || listener.isFinishing()) {
            return;
        }

        List<String> notGrantedPerms = new ArrayList<>();

        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(listener, perm) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPerms.add(perm);
            }
        }
        // When every permission is already granted, nothing is requested and no popup is built.
        if (notGrantedPerms.size() <= 0) return;

        // Only the missing permissions are sent, under the caller's request code.
        ActivityCompat.requestPermissions(listener, notGrantedPerms.toArray(new String[notGrantedPerms.size()]), request);

        // The previous popup is dismissed and cleared first; if dismiss throws, the exception is
        // ignored and the field keeps its old value.
        if (PermissionDescs.currentPopup != null && PermissionDescs.currentPopup.isShowing()) {
            try {
                PermissionDescs.currentPopup.dismiss();
                PermissionDescs.currentPopup = null;
            } catch (Exception e) {
            }
        }

        String[] desc = null;
        // The text is chosen from perms[0] of the caller's array; a permission outside the four
        // groups gives no popup.
        if (perms.length >= 1) {
            switch (perms[0]) {
                case android.Manifest.permission.RECORD_AUDIO:
                    desc = PermissionDescs.micDesc;
                    break;
                case android.Manifest.permission.CAMERA:
                    desc = PermissionDescs.cameraDesc;
                    break;
                case android.Manifest.permission.READ_CONTACTS:
                    desc = PermissionDescs.contactsDesc;
                    break;
                case android.Manifest.permission.READ_EXTERNAL_STORAGE:
                case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case "android.permission.READ_MEDIA_IMAGES":
                    desc = PermissionDescs.storageDesc;
                    break;
                default:
                    desc = null;
            }
        }

        if (desc == null) return;

        View decor = listener.getWindow().getDecorView();
        // Example: a 1080 px window at density 3 gives 1080 − 120 = 960 px of popup width; the
        // height wraps the content.
        int width = ScreenUtils2.getWindowWidth(listener);
        int paddingSize = ScreenUtil.dpToPx(40);

        int titleId = R.id.title;

        LayoutInflater inflater = LayoutInflater.from(listener);
        View contentView = inflater.inflate(R.layout.permission_desc_layout, null);
        TextView tvTitle = (TextView) contentView.findViewById(titleId);
        tvTitle.setText(desc[0]);
        TextView tvDesc = (TextView) contentView.findViewById(android.R.id.content);
        tvDesc.setText(desc[1]);
        PermissionDescs.currentPopup = new PopupWindow(contentView, width - paddingSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is only created here. The next step is deferred by posting a DispatchRunnable
        // to the decor view, so it runs on a later pass of the UI thread's queue.
        decor.post(new DispatchRunnable(decor, 1));
    }
}
