package com.iqiyi.passportsdk.zalvofen.core;

/**
 * An app that may ask this app to sign it in: its package, signature and display data, as the
 * authorized-callers lists (SignChecker) hold them.
 */
public class CallerInfo {
    /** The caller's package name. */
    public String apkName;
    /** The caller's signing certificate digest; a call is only served when it matches. */
    public String apkSign;
    /** The caller's icon address. */
    public String apkLogo;
    public String appName;
    /** The lowest version of the caller that may use the authorization. */
    public String miniVersion;
    public String agentType;
}
