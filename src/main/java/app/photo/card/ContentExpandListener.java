package app.photo.card;

import android.view.View;

import app.social.ImageBrowserBottomBar;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

public final class ContentExpandListener implements ImageBrowserBottomBar.BottomBarListener {

    public final ImageBrowserLayout browser;
    public final ImageBrowserBottomBar holder;

    public ContentExpandListener(ImageBrowserLayout browser, ImageBrowserBottomBar holder) {
        this.browser = browser;
        this.holder = holder;
    }

    /**
     * indexHidden is set before updateIndexText so the update sees the new value. Hiding removes
     * the back button, the index text and both shadows. Showing restores the button and the text,
     * and the shadows only while the bottom bar content is expanded.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        browser.indexHidden = hidden;
        browser.updateIndexText();
        if (hidden) {
            browser.backButton.setVisibility(View.GONE);
            browser.indexText.setVisibility(View.GONE);
            browser.bottomShadow.setVisibility(View.GONE);
            browser.topShadow.setVisibility(View.GONE);
        } else {
            browser.backButton.setVisibility(View.VISIBLE);
            browser.indexText.setVisibility(View.VISIBLE);
            if (holder.getMContentExpanded()) {
                browser.bottomShadow.setVisibility(View.VISIBLE);
                browser.topShadow.setVisibility(View.VISIBLE);
            } else {
                browser.bottomShadow.setVisibility(View.GONE);
                browser.topShadow.setVisibility(View.GONE);
            }
        }
    }
}
