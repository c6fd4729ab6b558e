/*
 * Releases the native HCDN downloader held by the shared CubeLoadManager, then clears the
 * reference so that a second run does nothing.
 */
package download.cube;

import app.zaldaza.ExceptionUtils2;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import debug.DebugLog;

public final class CubeDestroyTask implements Runnable {
    public final CubeLoadManager manager;
    public CubeDestroyTask(CubeLoadManager manager) { this.manager = manager; }

    @Override
    public final void run() {
        CubeLoadManager mgr = manager;
        try {
            DebugLog.infoObject("destroy hcdndownloader", "{CubeLoadManager}");
            HCDNDownloaderCreator downloader = mgr.downloader;
            if (downloader != null) {
                downloader.DestroyHCDNDownloaderCreator();
                mgr.downloader = null;
            }
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils2.handleError(e);
        }
    }
}
