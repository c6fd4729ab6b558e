/*
 * A download event whose second parameter marks a failed download.
 */
package app.download.events;

// 下载失败事件
public final class DownloadFailEvent extends BigCoreDownloadEvent {
    
    @Override
    public final String getSecondParam() {
        return "DOWNLOAD_FAIL";
    }
}
