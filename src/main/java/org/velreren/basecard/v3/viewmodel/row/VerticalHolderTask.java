/*
 * Runnable bound to a VerticalScrollRowHolder, which it keeps as owner.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class VerticalHolderTask implements Runnable {
    public final VerticalScrollRowModel.VerticalScrollRowHolder owner;

    public VerticalHolderTask(VerticalScrollRowModel.VerticalScrollRowHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
