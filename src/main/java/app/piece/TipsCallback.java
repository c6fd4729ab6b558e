/*
 * Callback given to the piecemeal parts; it reaches back into the owning PiecemealController to
 * check tips readiness and to show boxes.
 */
package app.piece;

import app.bottombox.PiecemealBoxManager;
import app.tips2.PiecemealTipsController;

import player.base.BoxHolder;

import video.piecemeal.PlayerController;

public final class TipsCallback implements PlayerController {
    public final PiecemealController controller;

    public TipsCallback(PiecemealController piecemealController) {
        this.controller = piecemealController;
    }

    /**
     * Ready means the default tips exist and have a current kind. It is false until
     * initPiecemealViews builds them.
     */
    public final boolean isTipsReady() {
        PiecemealTipsController piecemealTipsController = this.controller.defaultTips;
        return piecemealTipsController != null && piecemealTipsController.currentKind != null;
    }

    /**
     * The box is dropped while the manager is null, as before init or after release.
     */
    public final void sendBoxMessage(BoxHolder boxHolder) {
        PiecemealBoxManager piecemealBoxManager = this.controller.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.showPermanentBox(boxHolder);
        }
    }
}
