/*
 * Opens the system package installer for an APK whose path was saved earlier in shared preferences
 * under the scheme key. The saved path becomes a file-provider URI, and read and write URI grants
 * let the installer open it.
 */
package webview.plugin.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.webview.plugins.DownloadPlugin;

import app.zaldaza.SharedPrefsHelper;

import org.velreren.basecore.io.FileUtils;

public final class InstallApkTask implements Runnable {

    public final Activity activity;

    public final String scheme;

    public InstallApkTask(DownloadPlugin plugin, Activity activity, String scheme) {
        this.activity = activity;
        this.scheme = scheme;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The scheme and the preference file name must match those used when the path was saved,
        // or no stored path is found.
        Uri uri = FileUtils.getFileProviderUriFormPathName(this.activity, SharedPrefsHelper.getStringFrom(this.activity.getApplicationContext(), scheme, "", "downloadqipaiapppath"));
        // The APK MIME type directs the view intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.activity.startActivity(intent);
    }
}
