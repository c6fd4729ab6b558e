/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 dismisses the cast icon's popup window.
 * Any other kind clicks the publish activity's content edit view. target must match the kind,
 * because it is cast without a type check.
 */
package belnolor;

import android.view.View;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

import debug.DebugLog;

public final class DismissOrClickTask implements Runnable {
    public final Object target;
    public final int kind; // 0 - dismiss the cast icon window, otherwise click the publish activity's view

    public DismissOrClickTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DlanFloatCastIcon controller = (DlanFloatCastIcon) target;
                // With no popup window, the dismiss does nothing.
                if (controller.iconWindow != null) {
                    DebugLog.debug("Linkage_DlanFloatCastIcon", "dismissCastIcon # do dismiss");
                    controller.iconWindow.dismiss();
                }
                break;
            }
            default: {
                View view = ((PMPublishActivity) target).contentEdit;
                // With no edit view, no click is performed.
                if (view != null) {
                    view.performClick();
                }
                break;
            }
        }
    }
}
