package org.velreren.video.dlanmodule;

/** Posted when a page outside the cast module that can start casting (e.g. "cast_scan") becomes visible (1) or not (0). */
public class CastExternalPageEvent {
    public final String page;
    public final int state;

    public CastExternalPageEvent(String page, int state) {
        this.page = page;
        this.state = state;
    }
}
