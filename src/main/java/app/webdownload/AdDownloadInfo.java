/*
 * Mutable holder for a download's package name, state, title and URL.
 */
package app.webdownload;

public final class AdDownloadInfo {
    public String packageName;
    public int state;
    public String title;
    public String url;
}
