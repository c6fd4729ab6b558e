package org.velreren.video.module.api.wechat;

import android.os.Bundle;

/**
 * Observes chat events (registered with the chat event manager).
 */
public interface IChatEventObserver {
    void onEventReceive(ChatEventType type, Bundle bundle);
}
