package appinfo;

/**
 * The app's package name and version name, read once from the package manager and kept for the
 * URL builders that send them with every request. Null until first read.
 */
public final class AppInfoHolder {
    public static String packageName;
    public static String versionName;

    private AppInfoHolder() {
    }
}
