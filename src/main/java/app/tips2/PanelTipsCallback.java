/*
 * Slot type for pieces that hold AbstractPanelTips; the class adds no members of its own.
 */
package app.tips2;

import panel.tips.AbstractPanelTips;
import video.piecemeal.PieceView;

public final class PanelTipsCallback
        implements PieceView.Slot<AbstractPanelTips> {
}
