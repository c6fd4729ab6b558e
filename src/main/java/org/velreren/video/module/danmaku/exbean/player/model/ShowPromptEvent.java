/*
 * Describes one prompt for the player to show. Only the type is fixed at construction; the sender
 * fills in the public fields afterwards, and the receiver reads them through the getters. The
 * action passed to PlayerEvent is 0, and PlayerEvent.isShowPromptEvent recognizes this event by
 * its class.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

import android.view.View;

/**
 * Asks the player to show a prompt: type 1 bottom tips, 2 bottom box, 3 panel tips, 4 keyboard
 * tips; either a text (content) or a custom view.
 */
public class ShowPromptEvent extends PlayerEvent {
    private final int type;
    /**
     * The public fields stay mutable, so the receiver sees whatever was assigned before posting.
     * Fields never assigned keep Java defaults: null, 0 or false.
     */
    public CharSequence content;
    public View customView;
    public int duration;
    public int priority;
    public CharSequence buttonText;
    /**
     * The listener and customView are held by reference, so whatever they capture stays reachable
     * while the event is held.
     */
    public View.OnClickListener buttonClickListener;
    public boolean autoHideWhenClicked;
    public int keyboardFunctionViewHeight;
    public boolean disableKeyboardMonitor;

    public ShowPromptEvent(int type) {
        super(0);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public CharSequence getContent() {
        return content;
    }

    public View getCustomView() {
        return customView;
    }

    public int getDuration() {
        return duration;
    }

    public int getPriority() {
        return priority;
    }

    public CharSequence getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public boolean isAutoHideWhenClicked() {
        return autoHideWhenClicked;
    }

    public int getKeyboardFunctionViewHeight() {
        return keyboardFunctionViewHeight;
    }

    public boolean isDisableKeyboardMonitor() {
        return disableKeyboardMonitor;
    }
}
