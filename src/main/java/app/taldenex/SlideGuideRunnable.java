/*
 * Runnable that shows the slide guide on the manager's popup window at most once, then stores
 * slide_guide_show in shared preferences. It acts only when the window exists and is showing, the
 * flag is still unset, and the popup info allows slide close.
 */
package app.taldenex;

import app.zaldaza.SharedPrefsHelper;

import org.velreren.context.back.TaldeNexLayerManager;

public final class SlideGuideRunnable implements Runnable {

    public final TaldeNexLayerManager manager;

    public SlideGuideRunnable(TaldeNexLayerManager taldeNexLayerManager) {
        this.manager = taldeNexLayerManager;
    }

    @Override
    public final void run() {
        // the slide guide is shown only once
        if (manager.popupWindow != null && manager.popupWindow.isShowing() && !SharedPrefsHelper.getBoolean(manager.popupWindow.getContext(), "slide_guide_show", false) && manager.popupInfo.mShowSlideClose) {
            manager.popupWindow.showSlideGuide();
            SharedPrefsHelper.putBooleanAsString(manager.popupWindow.getContext(), "slide_guide_show", true, false);
        }
    }
}
