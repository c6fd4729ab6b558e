/*
 * Computes once, at class load, an MD5 hex of the device sid joined with a fixed suffix.
 */
package com.fenrenor.XAPlugin.iqiyi.chat;

import crypto.Md5Utils;

import org.velreren.context.QyContext;

public final class AppSessionHolder {
    public static final String appSession = Md5Utils.md5(QyContext.getSid(QyContext.getAppContext()) + "ssports", true);
}
