/*
 * A deferred UI update, run as a Runnable, that branches on an integer type fixed at construction.
 * Type 0 refreshes one row of the poster highlight list and reports the current selection. Any
 * other type sets a render mode on a GL surface view, using position as the mode.
 */
package app.share.ui;

import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView;

public final class DeferredUpdateTask implements Runnable {
    public final int type;
    public final Object target;
    public final int position;

    /**
     * The arguments are not in field order: the last one becomes type, and the middle one is the
     * row position or the render mode.
     */
    public DeferredUpdateTask(Object target, int position, int id) {
        this.type = id;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                PosterHighEnergySelectDialog.HighlightAdapter owner = (PosterHighEnergySelectDialog.HighlightAdapter) target;
                // The CHANGE_ITEM_BG payload sends the adapter to its payload bind, which redraws
                // only the row background and does not rebind image or text.
                owner.notifyItemChanged(position, "CHANGE_ITEM_BG");
                PosterHighEnergySelectDialog.ItemSelectListener listener0 = owner.dialog.listener;
                // The dialog's listener may be null, so the selection is reported only when one
                // was supplied.
                if (listener0 != null) {
                    listener0.onItemSelected(owner.selectedIndex);
                }
                break;
            }
            default: {
                ColorBendsGLSurfaceView surfaceView = (ColorBendsGLSurfaceView) target;
                surfaceView.setRenderMode(position);
                break;
            }
        }
    }
}
