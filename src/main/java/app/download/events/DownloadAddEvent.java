/*
 * A download event whose second parameter marks a download being added.
 */
package app.download.events;

public final class DownloadAddEvent extends BigCoreDownloadEvent {
    
    @Override
    public final String getSecondParam() {
        return "DOWNLOAD_ADD";
    }
}
