/*
 * Runnable that passes a stored color to the container's web panel through
 * updateBackgroundMainThread. It reads the panel when run, not when built, and does nothing if the
 * panel is null.
 */
package app.webcontainer;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

public final class BackgroundColorTask implements Runnable {
    public final QYWebContainer container;
    public final int color;

    public BackgroundColorTask(QYWebContainer container, int color) {
        super();
        this.container = container;
        this.color = color;
    }

    @Override
    public final void run() {
        QYWebContainer ctn = this.container;
        if (ctn.webPanel == null) {
            return;
        }
        ctn.webPanel.updateBackgroundMainThread(color);
    }
}
