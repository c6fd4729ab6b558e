/*
 * Holds the video app's package name, built by replacing each '|' with '.'.
 */
package zalvofen;

public final class PackageNames {
    public static final String videoAppPackageName = "com|qiyi|video".replace('|', '.');
}
