/*
 * Runnable that replays page selection for the browser's imageIndex, reading the index when it
 * runs rather than when it is posted.
 */
package app.photo.card;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

public final class PageSelectRunnable implements Runnable {

    public final ImageBrowserLayout browser;

    public PageSelectRunnable(ImageBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public final void run() {
        ImageBrowserLayout browser = this.browser;
        browser.onPageSelected(browser.imageIndex);
    }
}
