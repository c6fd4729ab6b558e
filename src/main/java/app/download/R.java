package app.download;

/**
 * What a handler's prepareLaunch found for one task: whether it can launch, and the package,
 * apk name, url or deep link that its launch uses.
 */
public final class R {
    public boolean valid;
    public String packageName;
    public String apkName;
    public String url;
    public String deeplink;
}
