/*
 * Runnable that calls dismiss on an AnimatedPopupWindow only when it is showing and not already
 * dismissing, so a late or repeated run does nothing.
 */
package app.effects;

public final class DismissIfShowingTask implements Runnable {
    public final AnimatedPopupWindow popupWindow;

    public DismissIfShowingTask(AnimatedPopupWindow animatedPopupWindow) {
        this.popupWindow = animatedPopupWindow;
    }

    @Override
    public final void run() {
        AnimatedPopupWindow animatedPopupWindow = this.popupWindow;
        if (animatedPopupWindow.isShowing()) {
            if (!animatedPopupWindow.isDismissing()) {
                animatedPopupWindow.dismiss();
            }
        }
    }
}
