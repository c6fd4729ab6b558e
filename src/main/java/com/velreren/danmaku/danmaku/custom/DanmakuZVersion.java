/*
 * Lists client versions, each with a version name and a note. isSupported compares a version
 * string against V1230 by its numeric parts.
 */
package com.velreren.danmaku.danmaku.custom;

import android.text.TextUtils;

public enum DanmakuZVersion {
    V980("9.8.0", "已支持角色弹幕、系统弹幕、顶部系统弹幕、顶部底部普通弹幕"),
    
    V1090("10.9.0", "取消顶部系统弹幕支持"),
    
    V1165("11.6.5", "增加明星发送的弹幕类型"),
    
    V1230("12.3.0", "增加明星回复弹幕"),
    ;
    
    /**
     * Every isSupported call compares against this constant.
     */
    private static final DanmakuZVersion mSupportedVersion = V1230;
    
    private String mVersionName;
    private String mVersionNote;
    
    private DanmakuZVersion(String name, String note) {
        mVersionName = name;
        mVersionNote = note;
    }
    
    // Compares dot-separated numeric parts; empty or equal target counts as supported
    private boolean higherOrEqual(String targetVersion) {
        if (TextUtils.isEmpty(targetVersion)) {
            return true;
        }
        if (targetVersion.equals(mVersionName)) {
            return true;
        }
        String[] targetVersions = targetVersion.split("\\.");
        String[] srcVersions = mVersionName.split("\\.");
        for (int i = 0; i < targetVersions.length; i++) {
            if (i > (srcVersions.length - 1)) {
                return true;
            }
            // Both parts must be decimal integers, or parseInt throws NumberFormatException.
            int targetValue = Integer.parseInt(targetVersions[i]);
            int srcValue = Integer.parseInt(srcVersions[i]);
            if (targetValue != srcValue) {
                return srcValue > targetValue;
            }
        }
        return false;
    }
    
    public static boolean isSupported(String versionStr) {
        return mSupportedVersion.higherOrEqual(versionStr);
    }

    @Override
    public String toString() {
        return "v" + mVersionName + " - note: " + mVersionNote;
    }
}
