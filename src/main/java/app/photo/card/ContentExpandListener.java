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
     * hideIndex is set before updateIndexText so the update sees the new value. Hiding removes
     * the back button, the index text and both shadows. Showing restores the button and the text,
     * and the shadows only while the bottom bar content is expanded.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        browser.setHideIndex(hidden);
        browser.updateIndexText();
        if (hidden) {
            browser.getBackButton().setVisibility(View.GONE);
            browser.getIndexText().setVisibility(View.GONE);
            browser.getBottomMaskView().setVisibility(View.GONE);
            browser.getTopMaskView().setVisibility(View.GONE);
        } else {
            browser.getBackButton().setVisibility(View.VISIBLE);
            browser.getIndexText().setVisibility(View.VISIBLE);
            if (holder.getMContentExpanded()) {
                browser.getBottomMaskView().setVisibility(View.VISIBLE);
                browser.getTopMaskView().setVisibility(View.VISIBLE);
            } else {
                browser.getBottomMaskView().setVisibility(View.GONE);
                browser.getTopMaskView().setVisibility(View.GONE);
            }
        }
    }
}
