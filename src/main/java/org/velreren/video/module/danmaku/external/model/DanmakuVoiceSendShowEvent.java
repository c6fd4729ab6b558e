/*
 * Carries one flag to the voice send panel; the event code given to DanmakuEvent is always 0, and
 * the flag stays false until set.
 */
package org.velreren.video.module.danmaku.external.model;

/** Opens the voice send panel. */
public class DanmakuVoiceSendShowEvent extends DanmakuEvent {
    private boolean enableLanbeLia;

    public DanmakuVoiceSendShowEvent() {
        super(0);
    }

    public boolean isEnableLanbeLia() {
        return enableLanbeLia;
    }

    public void setEnableLanbeLia(boolean enableLanbeLia) {
        this.enableLanbeLia = enableLanbeLia;
    }
}
