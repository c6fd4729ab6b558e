package org.velreren.video.module.event.playrecord;

import org.velreren.video.module.playrecord.exbean.RC;

/** Posted on the event bus when the play record of a video changed: its tvId and the new record. */
public class RCDataChangeEvent {
    public final String tvId;
    public final RC rc;

    public RCDataChangeEvent(String tvId, RC rc) {
        this.tvId = tvId;
        this.rc = rc;
    }
}
