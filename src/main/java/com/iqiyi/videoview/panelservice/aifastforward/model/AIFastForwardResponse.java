package com.iqiyi.videoview.panelservice.aifastforward.model;

/**
 * The ai_fast_forward reply, read by GsonParser; code "A00000" means success.
 */
public class AIFastForwardResponse {
    public String code;
    public AIFastForwardData data;
}
