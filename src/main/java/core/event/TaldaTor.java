/*
 * Base pingback event whose type is always the fixed core-load constant and whose second parameter
 * is the id given at construction. Subclasses cannot override either one.
 */
package core.event;

import androidx.annotation.NonNull;

import app.taldator.BasePingbackEvent;

public class TaldaTor extends BasePingbackEvent {

    public final String eventId;

    public TaldaTor(@NonNull String eventId) {
        this.eventId = eventId;
    }

    @Override
    public final String getEventType() {
        return "BIG_CORE_EVENT_LOAD";
    }

    @Override
    public final String getSecondParam() {
        return eventId;
    }

}
