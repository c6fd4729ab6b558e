/*
 * A Geometry that also exposes a Panel through getPanel.
 */
package app.bridge;

import com.iqiyi.im.core.utils.Panel;

public interface PanelHost extends Geometry {
    Panel getPanel();
}
