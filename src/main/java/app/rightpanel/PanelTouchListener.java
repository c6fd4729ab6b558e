/*
 * Touch handler that consumes every event while a panel is visible and passes events on otherwise.
 * When the finger lifts, it hides only the current panel if the manager reports it is hiding;
 * otherwise it hides all panels.
 */
package app.rightpanel;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class PanelTouchListener implements View.OnTouchListener {

    public final RightPanelManager panel;

    public PanelTouchListener(RightPanelManager panel) {
        this.panel = panel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (panel.visible) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (panel.hiding) {
                    panel.hideCurrentPanel(true);
                } else {
                    panel.hideAllPanels(0, true);
                }
            }
            return true;
        }
        return false;
    }
}
