package org.velreren.video.module.danmaku.exbean.player.model;

/**
 * An event between the player and the danmaku module (IDanmakuController.notifyEvent from the
 * player; IDanmakuInvoker.postEvent from the module). The action is the event code, e.g. 234 pause
 * and 235 start.
 */
public class PlayerEvent {
    private final int action;

    public PlayerEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public boolean isShowingRightPanelEvent() {
        return this instanceof RightPanelShowingEvent;
    }

    public boolean isRightPanelCloseEvent() {
        return this instanceof RightPanelCloseEvent;
    }

    public boolean isShowPromptEvent() {
        return this instanceof ShowPromptEvent;
    }

    public boolean isUpdatePromptEvent() {
        return this instanceof UpdatePromptEvent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + "}";
    }
}
