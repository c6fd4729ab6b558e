/*
 * Adapts one untyped target object to two unrelated callers. onStateChanged treats it as an
 * IMChatSettingActivity and updates its account entity, while setOverlayAlpha and dismiss treat it
 * as an ImageBrowserLayout. Each method casts target for itself, so a target of the wrong type for
 * the method called throws ClassCastException.
 */
package app.photo.card;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

import app.im.model.StateChangeListener;

/**
 * Bridges host-specific callbacks with the shared image browser UI.
 */
public final class BrowserBridge implements StateChangeListener {

    public final Object target;

    public BrowserBridge(Object target) {
        this.target = target;
    }

    @Override
    public void onStateChanged(int state, boolean enabled) {
        IMChatSettingActivity activity = (IMChatSettingActivity) target;
        // State 2 passes enabled to setMsgIgnore and any other state passes it to setMsgTop;
        // updateBlacklistStatus runs after either.
        if (state == 2) {
            activity.accountEntity.setMsgIgnore(enabled);
        } else {
            activity.accountEntity.setMsgTop(enabled);
        }
        activity.updateBlacklistStatus();
    }

    public void setOverlayAlpha(float alpha) {
        ImageBrowserLayout layout = (ImageBrowserLayout) target;
        // All three overlay controls get the same alpha, which ImageAnimationHelper feeds from
        // animation progress between 0 and 1.
        layout.indexText.setAlpha(alpha);
        layout.saveButton.setAlpha(alpha);
        layout.backButton.setAlpha(alpha);
    }

    public void dismiss() {
        ImageBrowserLayout layout = (ImageBrowserLayout) target;
        layout.updateIndexText();
    }
}
