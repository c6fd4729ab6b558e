/*
 * Value passed to DownloadManager.updateNotification and its listeners: a type code, a percentage
 * between 0 and 100, and an app name.
 */
package app.net.check;

public final class DownloadState {
    public String apkName;
    public int type;
    // 下载进度
    public float progress;

    public DownloadState(int type, float progress) {
        this.type = type;
        this.progress = progress;
    }

    public DownloadState() {}
}
