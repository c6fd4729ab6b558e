/*
 * A download event whose second parameter marks a successful download.
 */
package app.download.events;

// 下载成功事件
public final class DownloadSuccessEvent extends BigCoreDownloadEvent {
    
    @Override
    public final String getSecondParam() {
        return "DOWNLOAD_SUCCESS";
    }
}
