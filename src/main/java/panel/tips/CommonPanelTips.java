/*
 * Panel tip piece shown with a BlankTipsView, tagged with PanelTipsType 0.
 */
package panel.tips;

import player.tips.BlankTipsView;

public final class CommonPanelTips extends AbstractPanelTips<BlankTipsView> {
    public CommonPanelTips() {
        super(new PanelTipsType(0));
    }
}
