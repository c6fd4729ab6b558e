/*
 * Holds an HCDNDownloaderCreator, and deleteLocalFiles notifies the cube downloader only when it
 * is non-null.
 */
package app.download3;

import com.velreren.hcdndownloader.HCDNDownloaderCreator;

public final class DownloaderHolder {
    public final HCDNDownloaderCreator creator;

    public DownloaderHolder(HCDNDownloaderCreator creator) {
        this.creator = creator;
    }
}
