/*
 * Bridges pull-to-refresh position changes to a PtrScrollObserver: after the base handler runs,
 * only the indicator's current position is forwarded, and the touch flag and status are dropped.
 */
package ui.scroll2;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

public final class PositionChangeWrapper extends PtrAbstractHandler {
    public final PtrScrollObserver listener;

    public PositionChangeWrapper(PtrScrollObserver listener) {
        this.listener = listener;
    }

    @Override
    public final void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isUnderTouch, status);
        int i = indicator.currentPos;
        listener.onPositionChange(i);
    }
}
