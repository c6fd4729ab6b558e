/*
 * Runs one of three actions chosen by the mode passed to the constructor, casting target to the
 * type that mode expects. Mode 0 sends two accessibility events on the SMS login fragment, first
 * from the phone field and then from its layout. Mode 1 runs the title text animation with false.
 * Any other mode reapplies a dialog theme.
 */
package app.login.lite;

import com.iqiyi.sns.publisher.impl.view.materiallib.MaterialLibGuideHelper;

import app.wechat.dialog.GroupShareDialog;

public final class AccessibilityRunnable implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException when target does not match the mode, so
                // callers must pass them as a matching pair.
                SmsLoginFragment2 fragment = (SmsLoginFragment2) target;
                fragment.phoneEdit.sendAccessibilityEvent(8);
                fragment.phoneEditLayout.sendAccessibilityEvent(4096);
                break;
            case 1:
                ((MaterialLibGuideHelper) target).animateTitleText(false);
                break;
            default:
                ((GroupShareDialog) target).applyTheme();
                break;
        }

    }

    public AccessibilityRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
