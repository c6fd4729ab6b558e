/*
 * Runnable holding FlexAnimCallbacks; run() throws NullPointerException through getClass() if
 * callbacks is null, then calls ViewLayoutUtils.makeInvisible with a null argument.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecard.common.utils.ViewLayoutUtils;

public final class StopAnimTask implements Runnable {
    public final FlexAnimRowModel.FlexAnimCallbacks callbacks;

    public StopAnimTask(FlexAnimRowModel.FlexAnimCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.getClass();
        ViewLayoutUtils.makeInvisible(null);
    }
}
