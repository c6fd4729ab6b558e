/*
 * Click handler bound to one tab frame that makes its stored index the current item, unless the
 * tab strip is marked forbidden.
 */
package com.velreren.qyui.component;

import android.view.View;
import android.widget.FrameLayout;

public final class TabClickListener implements View.OnClickListener {
    public final BaseCompTab tab;
    public final int index;
    public final FrameLayout frame;

    public TabClickListener(BaseCompTab tab, int index, FrameLayout frame) {
        this.tab = tab;
        this.index = index;
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        BaseCompTab t = tab;
        // While forbidden is set, clicks are ignored and the selection stays where it was.
        if (t.forbidden) {
            return;
        }
        t.getCurrentItem();
        t.setCurrentItem(index);
    }
}
