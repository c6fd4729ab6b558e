/*
 * Mutable holder for one AiFastForwardController, kept in guideData.
 */
package app.network.guide;

import player.aifastforward.AiFastForwardController;

public final class GuideState {

    public AiFastForwardController guideData;
}
