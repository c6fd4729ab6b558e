/*
 * Panel tip piece shown with a NormalTipsView and a mutable tip text, tagged with PanelTipsType 1.
 */
package panel.tips;

import player.tips.NormalTipsView;

public final class CustomPanelTips extends AbstractPanelTips<NormalTipsView> {

    public String tipText;

    public CustomPanelTips() {
        super(new PanelTipsType(1));
    }
}
