package ad.delivery;

/**
 * An app installed on the device as the ad side reports it: package and label, and the install
 * time, update time (milliseconds, as text) and version name.
 */
public final class InstalledAppInfo {
    public final String packageName;
    public final String appName;
    public final String installTime;
    public final String updateTime;
    public final String versionName;

    public InstalledAppInfo(String packageName, String appName, String installTime, String updateTime, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }
}
