/*
 * Holds the list fragment and one view as a CountdownTask, with no methods of its own.
 */
package app.danmaku.sendpanel;

import android.view.View;

public final class ItemBinding implements CountdownTask {

    public final DanmakuListFragment owner;

    public final View view;

    public ItemBinding(DanmakuListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
