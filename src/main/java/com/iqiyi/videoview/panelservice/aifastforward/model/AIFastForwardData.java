package com.iqiyi.videoview.panelservice.aifastforward.model;

/**
 * The data of an ai_fast_forward reply: the guidance points of the video.
 */
public class AIFastForwardData {
    public AIFastForwardGuidence[] guidence;
}
