/*
 * TextViewItem subclass whose only change is reporting view type 3.
 */
package app.badge;

import android.view.View;

public final class SquareImageTarget extends TextViewItem {

    @Override
    public final int getViewType() {
        return 3;
    }

    public SquareImageTarget(View container) {
        super(container);
    }
}
