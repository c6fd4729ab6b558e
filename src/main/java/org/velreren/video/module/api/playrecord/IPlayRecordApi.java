package org.velreren.video.module.api.playrecord;

import org.velreren.video.module.playrecord.exbean.RC;

/** The play record module as other modules call it (ModuleManager.getModule("playrecord", ...)). */
public interface IPlayRecordApi {
    /** Saves the record locally and syncs it to the cloud. */
    void addPlayRecord(RC rc);

    /** Saves the record on this device only. */
    void addPlayRecordLocal(RC rc);

    /** The record kept under the key (album, tv or source id), or null. */
    RC getPlayRecordByKey(String key);
}
