package com.iqiyi.im.core.utils;

import passport3.PassportHelper;

/**
 * File names of the IM database under getDatabasePath("im"). The old name is one file shared by
 * every account, the new one belongs to the logged-in account: LoginCallback renames the old file
 * to the new name once and then sets databaseReady, which tells BaseDao which name to open.
 */
public final class ImDbNameUtils {
    public static volatile boolean databaseReady;

    public static String generateOldDbName() {
        return "im.db";
    }

    public static String generateNewDbName() {
        return "im_" + PassportHelper.getUserId() + ".db";
    }
}
