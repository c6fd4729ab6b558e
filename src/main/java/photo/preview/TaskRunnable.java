/*
 * Runs one of two delayed actions, chosen by kind. Kind 0 treats the target as a
 * BasePreviewFragment and checks through getLocalVisibleRect whether any part of its view is on
 * screen. Any other kind treats the target as a PhoneVerifyCodeFragment and focuses its
 * authCodeEdit, showing the soft keyboard through AccountViewUtils. The kind must match the
 * target's class, or the cast throws ClassCastException.
 */
package photo.preview;

import android.graphics.Rect;

import app.compat2.ThemeSupportFragment;
import app.verify2.PhoneVerifyCodeFragment;
import login.match.AccountViewUtils;
import psdk.view.PE;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final ThemeSupportFragment target;

    public TaskRunnable(ThemeSupportFragment value, int what) {
        this.kind = what;
        this.target = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BasePreviewFragment fragment = (BasePreviewFragment) this.target;
                // A missing view counts as not visible, which avoids calling getLocalVisibleRect
                // on null.
                boolean isVisible = fragment.getView() != null
                        && fragment.getView().getLocalVisibleRect(new Rect());
                if (isVisible) {
                    System.currentTimeMillis();
                }
                break;
            }
            default: {
                PhoneVerifyCodeFragment target = (PhoneVerifyCodeFragment) this.target;
                PE view = target.authCodeEdit;
                AccountViewUtils.focusAndShowSoftInput(target.activity, view);
                break;
            }
        }
    }
}
