/*
 * Posted by the controller listener when its controller is released, it detaches that listener's
 * temporary image view.
 */
package app.common2;

import org.velreren.basecard.common.utils.ViewLayoutUtils;

public final class ReleaseClearRunnable implements Runnable {
    public final FlyControllerListener listener;

    public ReleaseClearRunnable(FlyControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ViewLayoutUtils.removeFromParent(listener.view);
    }
}
