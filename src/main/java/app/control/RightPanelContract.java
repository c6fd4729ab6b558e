/*
 * Declares the right-panel operations a host implements, on top of the HDR callbacks it inherits.
 */
package app.control;

import hdr.HdrCallback;

public interface RightPanelContract extends HdrCallback {

    void resetRightPanel();

    // 显示右侧面板
    void showRightPanel(int transparency);

    boolean onRightPanelRequested(boolean full);

    void setRightPanelVisible(boolean isShow);
}
