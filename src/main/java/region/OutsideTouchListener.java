/*
 * Dismisses the owning RegionPopup when a touch is released above the top edge of its region list,
 * and consumes every touch.
 */
package region;

import android.view.MotionEvent;
import android.view.View;

import org.velreren.android.video.ui.account.R;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final RegionPopup popup;

    public OutsideTouchListener(RegionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RegionPopup tmp = this.popup;
        View view = tmp.contentView.findViewById(R.id.locale_side_recycleView);
        int top = view.getTop();
        // Action 1 is ACTION_UP, so dismissal happens on release, not on press.
        if (event.getAction() == 1 && ((int) event.getY()) < top) {
            tmp.dismiss();
        }
        return true;
    }
}
