/*
 * Event carrying a Bundle; reset clears the base event state and then drops the bundle.
 */
package org.velreren.video.module.message.exbean;

import android.os.Bundle;

public class PaoPaoNoticeMessageEvent extends BaseEventBusMessageEvent<PaoPaoNoticeMessageEvent> {
    public Bundle bundle;

    @Override
    public final void reset() {
        super.reset();
        bundle = null;
    }
}
