/*
 * Runnable whose job is fixed by the constructor used: the ScanLineView constructor sets kind 0,
 * which starts that view's scan animation, and the downloader constructor sets kind 1, which reads
 * the downloader's listener and URL when pauseState is not 2. The current and total counts passed
 * to that constructor are not stored.
 */
package app.scan;

import com.velreren.scan.ScanLineView;
import app.download.FileDownloader;
import app.net.check.AiFastForwardCallback;

public final class ScanLineRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScanLineRunnable(ScanLineView scanLineView) {
        this.kind = 0;
        this.target = scanLineView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ScanLineView scanLineView = (ScanLineView) obj;
                scanLineView.startAnimation(scanLineView.scanAnimation);
                return;
            default:
                FileDownloader fileDownloader = (FileDownloader) obj;
                if (fileDownloader.pauseState != 2) {
                    AiFastForwardCallback aiFastForwardCallback = fileDownloader.listener;
                    String downloadUrl = fileDownloader.adInfo.downloadUrl;
                    aiFastForwardCallback.getClass();
                    break;
                }
                break;
        }
    }

    public ScanLineRunnable(FileDownloader fileDownloader, long current, long total) {
        this.kind = 1;
        this.target = fileDownloader;
    }
}
