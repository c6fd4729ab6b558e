/*
 * Decides whether a runtime permission may be requested again, based on when the user last denied
 * it. Deny times are stored twice, in shared preferences and in a properties file managed by a
 * PermissionStore; reads prefer the preferences and fall back to the file. canRequestPermission
 * reads the time through getDenyTime and blocks a new request within two days of a denial.
 * setDenyTime must be called when a denial happens for that window to take effect. One shared
 * instance is handed out by getInstance.
 */
package app.contact;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import store.PermissionStore;

import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 隐私API权限申请规则处理
 */

public final class PermissionPolicy {
    public static final String TAG = "PermissionPolicy";
    public static PermissionPolicy instance;
    public final PermissionStore store;

    public PermissionPolicy() {
        PermissionStore permissionStore = new PermissionStore();
        // The store receives a new ConcurrentHashMap as its cache before the policy uses it.
        permissionStore.cache = new ConcurrentHashMap<>();
        store = permissionStore;
    }

    /**
     * Lazily builds the instance on the first call and returns the same object afterwards; the
     * inner null check stops two threads racing past the first check from each creating one.
     */
    public static PermissionPolicy getInstance() {
        if (instance == null) {
            synchronized (PermissionPolicy.class) {
                if (instance == null) {
                    instance = new PermissionPolicy();
                }
            }
        }
        return instance;
    }

    /**
     * 断对于指定的权限，是否可申请
     */
    public boolean canRequestPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // When nothing is stored, getDenyTime returns -2, so now minus -2 always exceeds the
        // window and the lastDenyTimeStamp > 0 branch is skipped, returning true.
        long lastDenyTimeStamp = getDenyTime(context, permission);
        long now = System.currentTimeMillis();
        // The window is 2*24*60*60*1000 = 172,800,000 ms, which fits in an int. For example, a
        // denial three days ago gives 259,200,000 > 172,800,000, so result is true. Math.abs also
        // treats a deny time in the future by its distance from now.
        boolean result = Math.abs(now - lastDenyTimeStamp) > 2 * 24 * 60 * 60 * 1000;
        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, "permission: ", permission
                    , ", lastDenyTimeStamp: ", lastDenyTimeStamp
                    , ", currentTimeStamp: ", now
                    , ", result: ", result);
        }
        if (result) {
            if (lastDenyTimeStamp > 0) {
                // After the window has passed, an earlier denial of a permission that is still not
                // granted defers to shouldShowRequestPermissionRationale, but only for an Activity
                // context. When that returns false the answer is false. A non-Activity context or
                // a granted permission falls through to true.
                if (ContextCompat.checkSelfPermission(context,
                        permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (context instanceof Activity) {
                        result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                        if (DebugLog.enabled) {
                            DebugLog.info(TAG, "canRequestPermission#shouldShowRationale:" + result);
                        }
                        return result;
                    }
                }
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取指定系统权限的拒绝时间
     *
     * @return -1 : 参数无效；-2：没有找到或结果为0
     */
    public long getDenyTime(Context context, String permission) {
        // 优先从sp中获取
        if (context == null || TextUtils.isEmpty(permission)) {
            // -1 marks invalid arguments, a case canRequestPermission has already rejected before
            // it calls here.
            return -1;
        }
        long timeStamp = SharedPrefsHelper.getLongFrom(context,
                "key_permission_dnt_" + permission, 0L,
                "qy_private_policy");
        // 获取不到，再从文件中获取
        if (timeStamp <= 0) {
            String key = "key_permission_dnt_" + permission;
            try {
                // A missing key defaults to "0". A non-numeric value throws, is logged and becomes
                // 0.
                timeStamp = Long.parseLong(store.loadProperties(context).getProperty(key, String.valueOf(0L)));
            } catch (Throwable e) {
                ExceptionUtils2.logThrowable(e);
                timeStamp = 0L;
            }
        }
        // Zero and every negative value collapse to -2, so callers can treat any positive return
        // as a real deny time.
        return timeStamp > 0 ? timeStamp : -2;
    }

    /**
     * 记录拒绝时间
     */
    public void setDenyTime(Context context, long now, String permission) {
        if (context == null) {
            return;
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, "setDenyTime permission:", permission, ", timeStamp:", now);
        }
        // 记录到sp
        SharedPrefsHelper.putLongTo(context, "key_permission_dnt_" + permission, now,
                "qy_private_policy", true);
        // 记录到文件中
        String key = "key_permission_dnt_" + permission;
        try {
            Properties properties = store.loadProperties(context);
            properties.put(key, String.valueOf(now));
            PermissionStore.saveProperties(context, properties);
        } catch (Throwable e) {
            ExceptionUtils2.logThrowable(e);
        }
    }
}
