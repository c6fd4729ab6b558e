/*
 * Immutable holder of a nullable panel type and JSON string, read by RightCommonPanelView.setData.
 */
package player.panel;

import androidx.annotation.Nullable;

public final class PanelInfo 
{
    public final String panelType;
    public final String jsonStr;

    public PanelInfo(@Nullable String varPanelType, @Nullable String varJsonStr) {
        panelType = varPanelType;
        jsonStr = varJsonStr;
    }
}
