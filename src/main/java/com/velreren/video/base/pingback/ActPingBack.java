/*
 * Builds and sends "act" pingbacks. An instance usually comes from a static factory that fixes the
 * type code t and is then configured through the inherited setters. BasePingBack.send has preSend
 * fill the parameter map, and realSend hands that map to PingbackMaker.act, with batching
 * optionally turned off. actAccumulate is a separate static path that builds a POST pingback from
 * a type and a map without any instance.
 */
package com.velreren.video.base.pingback;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import debug.DebugLog;
import logging.ErrorReporter;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.params.GlobalParameterAppender;

public class ActPingBack extends BasePingBack implements Serializable {
    /**
     * Read only in realSend. While false, batching is left as the library sets it.
     */
    private boolean disableBatch = false;

    public static Pingback actAccumulate(String type, @Nullable Map<String, String> params) {
        // Posts to the relative path "/act", which createAccumulate turns into a full URL. The
        // pingback is signed with the t, rpage, block and rseat keys, and retry is enabled on it.
        return createAccumulate(type, "/act", params, true, new String[]{"t", "rpage", "block", "rseat"}, "act_pbcldctr").enableRetry();
    }

    private static Pingback createAccumulate(String type, String url, @Nullable Map<String, String> params, boolean enableSchema, String[] signatureKeys, String name) {
        if (!url.startsWith("http")) {
            // the value read here is not used; the default host below is fixed
            String defaultBizKey = PingbackGlobals.defaultBizKey;
            url = "http://pingback.example".concat(url);
        }
        // For type "21" on rpage "home" with block "focus" (and, below, "waterfall"), a debug
        // record is written. Null params skip both checks.
        if (params != null && "21".equals(type) && "focus".equals(params.get("block")) && "home".equals(params.get("rpage"))) {
            ErrorReporter.d("HOME_PAGE_PING_BACK", "pingBack", "t=21 rpage=home block=focus");
            DebugLog.info("jdoe", "t=21 rpage=home block=focus");
        }
        if (params != null && "21".equals(type) && "waterfall".equals(params.get("block")) && "home".equals(params.get("rpage"))) {
            ErrorReporter.d("HOME_PAGE_PING_BACK", "pingBack", "t=21 rpage=home block=waterfall");
            DebugLog.info("jdoe", "t=21 rpage=home block=waterfall");
        }
        return Pingback.accumulatePingback().initUrl(url).usePostMethod().addParams(params).addParam("t", type).setParameterAppender(GlobalParameterAppender.getInstance()).setName(name).setSignatureKeys(signatureKeys).setEnableSchema(enableSchema);
    }

    /**
     * Each factory returns a new instance with only t set: "20" here, then "36", "21" and "22"
     * below.
     */
    public static ActPingBack setT_Click() {
        ActPingBack pingBack = new ActPingBack();
        pingBack.setT("20");
        return pingBack;
    }

    public static ActPingBack setT_Content() {
        ActPingBack pingBack = new ActPingBack();
        pingBack.setT("36");
        return pingBack;
    }

    public static ActPingBack setT_Block() {
        ActPingBack pingBack = new ActPingBack();
        pingBack.setT("21");
        return pingBack;
    }

    public static ActPingBack setT_Page() {
        ActPingBack pingBack = new ActPingBack();
        pingBack.setT("22");
        return pingBack;
    }

    @Override // com.velreren.video.base.pingback.BasePingBack
    public void preSend(LinkedHashMap<String, String> arrayMap) {
        super.preSend(arrayMap);
    }

    @Override // com.velreren.video.base.pingback.BasePingBack
    public void realSend(LinkedHashMap<String, String> arrayMap) {
        // Uses the map that preSend has just filled. The type comes from the t field, not from the
        // map.
        Pingback pingback = PingbackMaker.act(this.t, arrayMap);
        if (this.disableBatch) {
            pingback.disableBatch();
        }
        pingback.send();
    }

    public ActPingBack setDisableBatch(boolean disableBatch2) {
        this.disableBatch = disableBatch2;
        return this;
    }
}
