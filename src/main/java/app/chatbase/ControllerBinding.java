/*
 * Pairs a PlayerCallback with a PlayerState in a SurfaceControllerStub subtype; both are fixed in
 * the constructor and exposed as public final fields.
 */
package app.chatbase;

import player.callback2.PlayerCallback;
import player.control.PlayerState;

public final class ControllerBinding extends SurfaceController.SurfaceControllerStub {
    public final PlayerCallback dataManager;
    public final PlayerState presenter;

    public ControllerBinding(PlayerCallback playerCallback, PlayerState playerState) {
        this.dataManager = playerCallback;
        this.presenter = playerState;
    }
}
