/*
 * Runnable whose run branch is picked by type. Type 0 hands a NavigationState to an
 * AvatarDialogCallback's onSuccess. Type 1 turns a JSObject of package fields into PackageData and
 * asks the connector's service to register and install it, unless the package is already on the
 * device. target and payload change meaning with type, so each must hold the class that the chosen
 * branch casts it to.
 */
package passport.callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.iqiyi.pexui.editinfo.AvatarDialogCallback;
import com.iqiyi.webview.JSObject;
import com.velreren.baselib.vivoinstaller.PackageData;

import app.check.NavigationState;
import app.webview.helper.VivoServiceConnector;

import org.json.JSONException;

/**
 * 按 type 分派执行的任务
 */
public final class ResultTask implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * General constructor; the caller must pair i with objects that fit the casts in that branch
     * of run.
     */
    public ResultTask(int i, Object t, Object p) {
        this.type = i;
        this.target = t;
        this.payload = p;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 does nothing.
        switch (this.type) {
            case 0:
                ((AvatarDialogCallback)
                        this.payload).onSuccess(
                                (NavigationState) this.target);
                break;
            case 1:
                PackageData packageData;

                VivoServiceConnector vivoServiceConnector = (VivoServiceConnector) this.target;

                // Without a bound service the task does nothing, and the payload is not even
                // parsed.
                if (vivoServiceConnector.service != null) {
                    JSObject instance = (JSObject) this.payload;

                    try {
                        packageData = new PackageData();
                        packageData.downloadUrl = instance.getString("download_url");
                        packageData.iconUrl = instance.getString("icon_url");
                        packageData.title = instance.getString("package_title");
                        packageData.packageName = instance.getString("package_name");
                        packageData.totalSize = instance.getInt("total_size");
                        packageData.packageId = instance.getInt("package_id");
                        packageData.versionCode = instance.getInt("package_version");
                        packageData.versionName = instance
                                .getString("package_version_name");
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                        // A missing or mistyped field makes the whole package invalid, so nothing
                        // is sent to the service.
                        packageData = null;
                    }

                    if (packageData != null) {
                        boolean installed = false;

                        Context appContext =
                                vivoServiceConnector.appContext;

                        String packageName = packageData.packageName;

                        // With no context or no package name, the installed check is skipped and
                        // installed stays false, so the package is still sent.
                        if (appContext != null
                            && !TextUtils.isEmpty(packageName)) {
                            PackageManager pm
                            = appContext.getPackageManager();

                            try {
                                // Flag 0 asks only for basic package info; a NameNotFoundException
                                // means the package is not installed.
                                PackageInfo packageInfo =
                                        pm.getPackageInfo(packageName, 0);

                                if (packageInfo != null) {
                                    installed = true;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // 未安装，继续处理
                            }
                        }

                        // 已安装的应用不再交给服务处理
                        if (!installed) {
                            // Registration comes before installation, and both use the same
                            // PackageData.
                            vivoServiceConnector
                                    .service.registerPackage(packageData);

                            vivoServiceConnector
                                    .service.installPackage(packageData);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Type-0 constructor: the callback goes in payload and the state in target, matching the casts
     * in run.
     */
    public ResultTask(AvatarDialogCallback callback, NavigationState state) {
        this.type = 0;
        this.payload = callback;
        this.target = state;
    }
}
