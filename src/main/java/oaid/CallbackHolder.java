package oaid;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;

import org.velreren.android.coreplayer.bigcore.update.LibInstallHandler;

/**
 * The kernel store of LibsVerManager for the app's own client types: kernel ids, timestamps and
 * configs as strings in the app's default preferences (the other client types keep them in
 * "sp_kernel_info" through DownloadIpcHelper).
 */
public final class CallbackHolder implements LibInstallHandler {

    @Override
    public void installLib(Context context, String key, String value, boolean copyToSdCard) {
        SharedPrefsHelper.putString(context, key, value, true);
    }

    /** An empty string when nothing is stored under the key. */
    @Override
    public String resolveLibPath(Context context, String key) {
        return SharedPrefsHelper.getString(context, key, "");
    }
}
