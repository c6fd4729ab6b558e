/*
 * Fixes one event type shared by the download events. getEventType is final, so subclasses set
 * only the later parameters.
 */
package app.download.events;

import app.taldator.BasePingbackEvent;

public class BigCoreDownloadEvent extends BasePingbackEvent {
    
    @Override
    public final String getEventType() {
        return "BIG_CORE_EVENT_DOWNLOAD";
    }
}
