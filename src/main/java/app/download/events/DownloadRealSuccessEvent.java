/*
 * A download event whose second parameter marks a real download success, kept separate from
 * DownloadSuccessEvent.
 */
package app.download.events;

public final class DownloadRealSuccessEvent extends BigCoreDownloadEvent {
    
    @Override
    public final String getSecondParam() {
        return "DOWNLOAD_REAL_SUCCESS";
    }
}
