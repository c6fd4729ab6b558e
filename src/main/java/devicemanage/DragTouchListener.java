/*
 * Lets the user drag the AddTrustDeviceDialog panel vertically and decides on release whether to
 * close it. Finger positions are kept in the dialog's startY and dragOffset fields, and movement
 * goes through applyDragOffset.
 */
package devicemanage;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    public final AddTrustDeviceDialog dialog;

    public DragTouchListener(final AddTrustDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        final int action = event.getAction();

        final AddTrustDeviceDialog dialog = this.dialog;

        switch (action){
            case MotionEvent.ACTION_DOWN:
                dialog.startY     = event.getRawY();
                // Both fields start at the touch point, so the first MOVE measures movement from
                // here.
                dialog.dragOffset = dialog.startY;
                break;

            case MotionEvent.ACTION_MOVE:
                dialog.startY = event.getRawY();
                // Example: a previous y of 500 and a current y of 520 give (520 - 500) * 1.2 = 24
                // px added to the current translation, so the panel moves faster than the finger.
                final float f = (dialog.startY - dialog.dragOffset) * 1.2f;
                final View rootView = dialog.rootView;
                final float ty = (rootView != null)? rootView.getTranslationY() : 0.0f;
                AddTrustDeviceDialog.applyDragOffset(dialog, f + ty);
                dialog.dragOffset = dialog.startY;
                break;

            case MotionEvent.ACTION_UP:
                final View v1      = dialog.rootView;
                final float ty1    = (v1 != null)? v1.getTranslationY() : 0.0f;
                // Uses the absolute value, so a drag in either direction counts. With peekHeight
                // 300, an offset of 320 animates to the full height and dismisses; an offset of
                // 200 springs back to 0 over 250 ms.
                final boolean flag = (Math.abs(ty1) >= dialog.peekHeight);
                final View v2 = dialog.rootView;
                final float ty2 = (v2 != null)? v2.getTranslationY() : 0.0f;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(ty2, flag? dialog.rootView.getHeight() : 0.0f).setDuration(250L);
                valueAnimator.addUpdateListener(new DragAnimatorUpdateListener(dialog));
                valueAnimator.addListener(new DragEndListener(dialog, flag));
                valueAnimator.start();
                break;
        }

        // Consuming every event, DOWN included, keeps the MOVE and UP events coming to this
        // listener.
        return true;
    }
}
