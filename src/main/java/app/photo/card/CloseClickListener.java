/*
 * Click handler that resets the image browser layout given at construction, whichever view fired
 * the click.
 */
package app.photo.card;

import android.view.View;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

public final class CloseClickListener implements View.OnClickListener {

    public final ImageBrowserLayout browser;

    public CloseClickListener(ImageBrowserLayout browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View v) {
        browser.reset();
    }
}
