/*
 * Holds the image browser layout for a vertical pull-down listener, and declares no methods of its
 * own.
 */
package app.photo.card;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;
import com.iqiyi.sns.photo.browser.view.VerticalPullDownLayout;

public final class ImageBrowserPullDownListener implements VerticalPullDownLayout.PullDownListener {

    public final ImageBrowserLayout browser;

    public ImageBrowserPullDownListener(ImageBrowserLayout browser) {
        this.browser = browser;
    }
}
