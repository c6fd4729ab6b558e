/*
 * Receives the result of an image save and reports it on the browser activity's UI thread: success
 * posts a type 0 ResultRunnable carrying the Boolean, and failure posts a SaveFailRunnable.
 */
package app.photo.card;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

import org.velreren.video.module.icommunication.Callback;

public final class SaveCallback extends Callback {

    public final ImageBrowserLayout browser;

    public SaveCallback(ImageBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public final void onSuccess(Object result) {
        Boolean data = (Boolean) result;
        // The success result must be a Boolean; false still takes this path and shows the failure
        // toast.
        browser.activity.runOnUiThread(new ResultRunnable(0, this, data));
    }

    @Override
    public final void onFail(Object result) {
        ImageBrowserLayout browser = this.browser;
        browser.activity.runOnUiThread(new SaveFailRunnable());
    }
}
