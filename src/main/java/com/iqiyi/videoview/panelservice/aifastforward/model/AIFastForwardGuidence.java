package com.iqiyi.videoview.panelservice.aifastforward.model;

/**
 * One guidance point: the playback position (ms) an AI jump leads to.
 */
public class AIFastForwardGuidence {
    public long progressMillii;
}
