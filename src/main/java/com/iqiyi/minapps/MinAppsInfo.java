package com.iqiyi.minapps;

/**
 * A mini program's info as the mini-app server returns it (MiniAppRepository fills it from the
 * response's data object and caches it by appKey).
 */
public class MinAppsInfo {
    public String appKey;
    public String appName;
    public String appDesc;
    /** The icon's address; the round one is also used as appIcon. */
    public String circularAddr;
    public String appIcon;
    /** The share/cover picture's address. */
    public String photoAddr;
    public String minSwanVersion;
    public String status;
    /** The program's qipu id (server key "progqpid"). */
    public String progQpid;
    public String category;
    /** The name of the company behind the program. */
    public String qualificationName;
}
