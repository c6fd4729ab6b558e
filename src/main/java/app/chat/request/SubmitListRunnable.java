/*
 * When run, hands a captured list to the owner's adapter; a null or empty list is skipped, so the
 * adapter keeps its current data.
 */
package app.chat.request;

import java.util.List;

public final class SubmitListRunnable implements Runnable {

    public final List items;
    public final MessageJumpController owner;

    public SubmitListRunnable(List items, MessageJumpController owner) {
        this.items = items;
        this.owner = owner;
    }

    public void run() {
        List list = this.items;
        if (list != null && !list.isEmpty()) {
            owner.adapter.setData(list);
        }
    }
}
