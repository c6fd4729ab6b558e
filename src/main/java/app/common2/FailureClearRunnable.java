/*
 * Posted by the controller listener after a load failure, it detaches that listener's temporary
 * image view from its parent.
 */
package app.common2;

import org.velreren.basecard.common.utils.ViewLayoutUtils;

public final class FailureClearRunnable implements Runnable {
    public final FlyControllerListener listener;

    public FailureClearRunnable(FlyControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ViewLayoutUtils.removeFromParent(listener.view);
    }
}
