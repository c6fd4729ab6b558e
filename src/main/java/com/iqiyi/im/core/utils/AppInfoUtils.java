/*
 * Maps the running app's package name to a numeric app id and reads the client version from the
 * shared app context.
 */
package com.iqiyi.im.core.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

public final class AppInfoUtils {
    public static int getAppId(@NonNull Context context) {
        String packageName = context.getPackageName();
        // One literal package is checked first and gets 47; otherwise ApkInfoUtil.PPS_PACKAGE_NAME
        // gets 2 and every other package gets 1.
        if ("com.iqiyi.nadouai".equals(packageName)) {
            return 47;
        }
        return packageName.equals(ApkInfoUtil.PPS_PACKAGE_NAME) ? 2 : 1;
    }

    public static String getClientVersion() {
        // Reading the shared lock makes sure its holder class is initialized.
        ReentrantReadWriteLock lock = LockHolder.lock;
        return QyContext.getClientVersion(QyContext.getAppContext());
    }
}
