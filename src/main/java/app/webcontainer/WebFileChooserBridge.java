/*
 * Lets page JavaScript open a custom file chooser, and records in uploadState whether the page
 * path is supported. uploadState starts at 0 and only its first change sticks. Opening the chooser
 * sets it to -1, so the request is passed to the chooser client unless 1 was recorded earlier.
 */
package app.webcontainer;

import android.webkit.JavascriptInterface;

public class WebFileChooserBridge {

    public final FileChooserChromeClient chooser;

    public int uploadState = 0;

    public final Object lock = new Object();

    public WebFileChooserBridge(FileChooserChromeClient fileChooser) {
        this.chooser = fileChooser;
    }

    public int getIsSupportUpload() {
        return uploadState;
    }

    @JavascriptInterface
    public boolean isSupport() {
        return getIsSupportUpload() == 1;
    }

    public void setIsSupportUpload(int uploadState) {
        synchronized (lock) {
            // Once the state is nonzero, later values are ignored. The lock makes the check and
            // the write one step for concurrent callers.
            if (getIsSupportUpload() == 0) {
                this.uploadState = uploadState;
            }
        }
    }

    @JavascriptInterface
    public void openCustomFileChooser() {
        // With no arguments, images are accepted and no capture mode is passed.
        openCustomFileChooser("image/*", null);
    }

    @JavascriptInterface
    public void openCustomFileChooser(String acceptType, String capture) {
        setIsSupportUpload(-1);
        if (!isSupport() && chooser != null) {
            chooser.openCustomFileChooser(acceptType, capture);
        }
    }
}
