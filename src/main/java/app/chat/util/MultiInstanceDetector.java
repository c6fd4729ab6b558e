/*
 * Looks for signs that the app runs cloned or as a second instance, and returns the codes of the
 * checks that fired, joined by commas. detectCloning binds a local socket once per detector object
 * and keeps it in a field so the name stays taken. It then counts installed packages from a fixed
 * list through PackageBlacklist.isPackageInstalled, and compares the files directory with the two
 * standard data paths.
 */
package app.chat.util;

import android.content.Context;
import android.net.LocalServerSocket;

import app.fingerprint3.FingerprintUtils;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MultiInstanceDetector {
    public final List<String> cloneAppPackages;
    /**
     * Held open after the first successful bind, so another process binding the same name gets an
     * error.
     */
    public volatile LocalServerSocket socket;

    public static volatile MultiInstanceDetector instance;

    public MultiInstanceDetector() {
        this.cloneAppPackages = Arrays.asList(
                "do.multiple.cloner",
                "com.vphonegaga.faqweb",
                "com.vphonegaga.appmarket");
    }

    public final String detectCloning(Context context) {
        ArrayList localArrayList = new ArrayList();
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        // A second instance of the app fails to bind the same abstract socket name
        if (socket == null) {
            try {
                socket = new LocalServerSocket("dfp" + packageName);
            } catch (IOException e) {
                // Only the address-in-use error counts as check 1. Other bind failures add
                // nothing, and socket stays null, so the bind is retried on the next call.
                if (e.getMessage() != null && e.getMessage().equals("Address already in use")) {
                    localArrayList.add("1");
                }
            }
        }

        int cloneAppCount = 0;
        try {
            for (String localString : this.cloneAppPackages) {
                if (PackageBlacklist.isPackageInstalled(context, localString)) {
                    cloneAppCount++;
                }
            }
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
        // At least two listed packages must be installed; one alone does not set check 3.
        if (cloneAppCount >= 2) {
            localArrayList.add("3");
        }
        String filesPath = context.getFilesDir().getAbsolutePath();
        String appPackage = context.getPackageName();
        // Check 4 fires when the files directory matches neither standard path, for example when
        // it lies under another user's directory such as /data/user/10.
        if ((!("/data/data/" + appPackage + "/files").equals(filesPath)) && (!(("/data/user/0/" + appPackage + "/files").equals(filesPath)))) {
            localArrayList.add("4");
        }
        return FingerprintUtils.join(localArrayList, ",");
    }

}
