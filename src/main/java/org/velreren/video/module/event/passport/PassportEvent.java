package org.velreren.video.module.event.passport;

/** A passport change on the EventMetro bus: 1 login, 2 logout, 3 user info changed. */
public class PassportEvent {
    public final int event;

    public PassportEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
