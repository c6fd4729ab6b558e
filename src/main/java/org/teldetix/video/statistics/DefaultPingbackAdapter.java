/*
 * Routes pingback parameter maps to a reporting endpoint chosen by PingbackUrlType. Most branches
 * first turn the special t codes -1 and -2 into named types. They then turn the control keys
 * force_send, delay and batch into Pingback settings, copy the remaining entries as URL parameters
 * and send. LONGYUAN_ALT and PINGBACK_V2 first merge extra parameters cached in paramCache under
 * the map's hashCode value, and the caller's entries win on any conflict. In most branches the
 * caller's map is modified in place, so it should not be reused after a send.
 */
package org.teldetix.video.statistics;

import app.math.DataChecks;

import android.text.TextUtils;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.biz.PingbackMaker;

import app.util.AppVersionUtils;

import player.log.PlayerLog;

public final class DefaultPingbackAdapter extends AbstractPingbackAdapter {

    // 按 hashCode 缓存的附加打点参数
    public HashMap<String, HashMap> paramCache;

    @Override
    public final void sendByType(PingbackUrlType type, final HashMap<String, String> params) {
        // Reads paramCache once into a local so the whole call works against the same cache
        // reference.
        HashMap<String, HashMap> paramCache = this.paramCache;
        final HashMap tempMap;
        switch (type) {
            case LONGYUAN:
                // A t of -1 or -2 is replaced by a named type (see replaceTypeCode); any other
                // value is left unchanged.
                replaceTypeCode(NumberUtils.parseInt(0, params.get("t")), params);
                Pingback pingback = Pingback.instantPingback();
                // force_send=true marks the pingback as guaranteed; the key is removed in every
                // case so it never reaches the URL.
                if (params.containsKey("force_send")) {
                    String force_send = params.get("force_send");
                    if (!StringUtils.isEmpty(force_send) && force_send.equals("true")) {
                        pingback.setGuaranteed(true);
                    }
                    params.remove("force_send");
                }
                // A positive delay sets a send delay in seconds, and zero or a negative value is
                // ignored; the key is dropped either way.
                if (params.containsKey("delay")) {
                    int delay = NumberUtils.parseInt(0, params.get("delay"));
                    if (delay > 0)
                        pingback.setDelayTimeSeconds(delay);
                    params.remove("delay");
                }
                // batch is only a control flag here and is removed without any other effect.
                if (params.containsKey("batch")) {
                    params.remove("batch");
                }
                addParams(pingback, params);
                pingback.send();
                return;
            case RECOMMEND:
                // Recommendation pingbacks go to their own URL with default parameters disabled,
                // so the app version is added explicitly as v.
                Pingback pingbackRec = Pingback.instantPingback().initUrl("http://recommend.example/tmpstats.gif").disableDefaultParams();
                params.put("v", AppVersionUtils.getVersionName(PlayerGlobalStatus.playerGlobalContext));
                if (params.containsKey("force_send")) {
                    String force_send = params.get("force_send");
                    if (!StringUtils.isEmpty(force_send) && "true".equals(force_send))
                        pingbackRec.setGuaranteed(true);
                    params.remove("force_send");
                }
                addParams(pingbackRec, params);
                pingbackRec.send();
                PlayerLog.logDebug("Pingback", "DefaultPingbackImpl 推荐pingback的URL：", "http://recommend.example/tmpstats.gif");
                return;
            case LONGYUAN_ALT:
                Pingback pingbackLive = Pingback.instantPingback().initUrl("http://msg.example/v5/alt/act?");
                // Cached entries for the hashCode key are copied in first and the caller's entries
                // after them, so caller values override. The merged map, not params, is what
                // sendPingback then modifies, and hashCode itself is sent along as a parameter.
                if (paramCache != null && params.containsKey("hashCode")) {
                    tempMap = new HashMap();
                    HashMap cMap = paramCache.get(params.get("hashCode"));
                    if (cMap != null)
                        tempMap.putAll(cMap);
                    tempMap.putAll(params);
                    sendPingback(pingbackLive, tempMap);
                } else {
                    sendPingback(pingbackLive, params);
                }
                return;
            case BABEL:
                Pingback pingbackAct = Pingback.instantPingback().initUrl("http://msg.example/act?");
                sendPingback(pingbackAct, params);
                return;
            case LVJING_OR_DOWNLOAD_OR_SHARE_PINGBACK_URL:
                // Both this case and BABEL go through sendPingback and differ only in the endpoint
                // URL.
                pingbackAct = Pingback.instantPingback().initUrl("http://msg.example/b?");
                sendPingback(pingbackAct, params);
                return;
            case CAST:
                // Only the type code is translated here; force_send, delay and batch are not
                // interpreted and are sent as ordinary parameters.
                replaceTypeCode(NumberUtils.parseInt(0, params.get("t")), params);
                Pingback pingbackCast = Pingback.instantPingback().initUrl("http://msg.example/v5/mbd/sjzs");
                addParams(pingbackCast, params);
                pingbackCast.send();
                return;
            case PLAY_ERROR:
                // No key is translated or removed: every entry in params becomes a URL parameter.
                Pingback pingbackPlayError = Pingback.instantPingback().initUrl("http://msg.example/v5/mbd/g_play_error?");
                addParams(pingbackPlayError, params);
                pingbackPlayError.send();
                return;
            case PINGBACK_V1:
                // Nothing is sent for a map that DataChecks reports as empty; otherwise the steps
                // match LONGYUAN, but against the alt act URL.
                if (!DataChecks.isMapEmpty(params)) {
                    pingback = Pingback.instantPingback().initUrl("http://msg.example/v5/alt/act?");
                    replaceTypeCode(NumberUtils.parseInt(0, params.get("t")), params);
                    if (params.containsKey("force_send")) {
                        String force_send = params.get("force_send");
                        if (!StringUtils.isEmpty(force_send) && "true".equals(force_send)) {
                            pingback.setGuaranteed(true);
                        }
                        params.remove("force_send");
                    }
                    if (params.containsKey("delay")) {
                        int delay = NumberUtils.parseInt(0, params.get("delay"));
                        if (delay > 0) {
                            pingback.setDelayTimeSeconds(delay);
                        }
                        params.remove("delay");
                    }
                    if (params.containsKey("batch")) {
                        params.remove("batch");
                    }
                    addParams(pingback, params);
                    pingback.send();
                }
                return;
            case PINGBACK_V2:
                // Non-empty maps are reported through PingbackMaker.act, with their own t value as
                // the act type.
                if (!DataChecks.isMapEmpty(params)) {
                    if (paramCache != null && params.containsKey("hashCode")) {
                        tempMap = new HashMap();
                        HashMap cMap = paramCache.get(params.get("hashCode"));
                        if (cMap != null)
                            tempMap.putAll(cMap);
                        tempMap.putAll(params);
                        sendAct(tempMap);
                    } else {
                        sendAct(params);
                    }
                }
                return;
            case QOS:
                // QOS maps are passed unchanged to the plycomm QOS pingback.
                PingbackMaker.qos("plycomm", params, 0L).send();
                return;
            default:
                return;
        }
    }

    /**
     * Sends params as an act pingback keyed by its own t value, with net security params enabled.
     * If paramCache holds an entry for the map's hashCode, the cached values sit underneath the
     * caller's. Nothing is sent for an empty map.
     */
    public final void sendAct(HashMap<String, String> params) {
        HashMap<String, HashMap> paramCache = this.paramCache;
        final HashMap tempMap;
        if (!DataChecks.isMapEmpty(params)) {
            String actType = params.get("t");
            if (paramCache != null && params.containsKey("hashCode")) {
                tempMap = new HashMap();
                HashMap cMap = paramCache.get(params.get("hashCode"));
                if (cMap != null)
                    tempMap.putAll(cMap);
                tempMap.putAll(params);
                PingbackMaker.act(actType, tempMap).setAddNetSecurityParams(true).send();
            } else {
                PingbackMaker.act(actType, params).setAddNetSecurityParams(true).send();
            }

        }
    }

    /**
     * 发送pingback
     *
     * @param pingback 待发送的pingback
     */
    public static void sendPingback(Pingback pingback, HashMap<String, String> params) {
        // cParams is the same map as params, so every removal below also changes the caller's map.
        HashMap<String, String> cParams = params;
        Object tO = params.get("t");
        replaceTypeCode(NumberUtils.parseInt(0, tO), cParams);

        if (cParams.containsKey("force_send")) {
            String force_send = cParams.get("force_send");
            if (!StringUtils.isEmpty(force_send) && "true".equals(force_send)) {
                pingback.setGuaranteed(true);
            }
            cParams.remove("force_send");
        }
        if (cParams.containsKey("delay")) {
            int delay = NumberUtils.parseInt(0, cParams.get("delay"));
            if (delay > 0)
                pingback.setDelayTimeSeconds(delay);
            cParams.remove("delay");
        }

        if (cParams.containsKey("batch")) {
            cParams.remove("batch");
        }
        // Each upgrade marker whose value is "upgrade" also triggers an act pingback: page show as
        // 22, show as 21 and click as 20. Each marker is removed before its own send, after the
        // map is written to the file log. Example: sendUpgradeShow puts upgrade_show=upgrade, so
        // upgrade_show is removed and act "21" is sent.
        if (cParams.containsKey("upgrade_show") || cParams.containsKey("upgrade_click") || cParams.containsKey("upgrade_page_show")) {
            if (cParams.containsKey("upgrade_page_show") && "upgrade".equals(cParams.get("upgrade_page_show"))) {
                cParams.remove("upgrade_page_show");
                FileLogUtils.writeMap(cParams);
                PingbackMaker.act("22", cParams).setAddNetSecurityParams(true).send();
            }
            if (cParams.containsKey("upgrade_show") && "upgrade".equals(cParams.get("upgrade_show"))) {
                cParams.remove("upgrade_show");
                FileLogUtils.writeMap(cParams);
                PingbackMaker.act("21", cParams).setAddNetSecurityParams(true).send();
            }
            if (cParams.containsKey("upgrade_click") && "upgrade".equals(cParams.get("upgrade_click"))) {
                cParams.remove("upgrade_click");
                FileLogUtils.writeMap(cParams);
                PingbackMaker.act("20", cParams).setAddNetSecurityParams(true).send();
            }
        } else if (!DataChecks.isMapEmpty(cParams)) {
            // A non-upgrade, non-empty map is also sent as an act pingback under its t value, in
            // addition to the URL pingback below.
            PingbackMaker.act(cParams.get("t"), cParams).setAddNetSecurityParams(true).send();
        }

        // The URL pingback is always sent too, carrying whatever keys remain after the control and
        // upgrade markers were stripped.
        addParams(pingback, cParams);
        pingback.send();
    }

    /**
     * 把值为 -1、-2 的 t 替换为对应的打点类型
     */
    public static void replaceTypeCode(int typeCode, HashMap<String, String> cParams) {
        // Example: t="-1" parses to -1, and the map ends with t="ex_site_vv". Codes other than -1
        // and -2 leave the map untouched.
        if (-1 == typeCode) {
            cParams.remove("t");
            cParams.put("t", "ex_site_vv");
        } else if (-2 == typeCode) {
            cParams.remove("t");
            cParams.put("t", "2ndscreen_050909");
        }
    }

    /**
     * 追加参数
     */
    public static void addParams(Pingback pingback, HashMap<String, String> params) {
        // params must not be null, because its entries are iterated. Keys and values are cast to
        // String, so raw maps merged from paramCache must hold only strings.
        if (pingback == null)
            return;
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            pingback.addParam(key, val);
        }
    }

    /**
     * Reports the buy block show as t=21, with rseat ct_buy_r4 and block ct_buy_b4, through
     * LONGYUAN_ALT; an empty rpage is left out.
     */
    @Override
    public final void sendBuyShow(String rpage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        if (!TextUtils.isEmpty(rpage)) {
            params.put("rpage", rpage);
        }
        if (!TextUtils.isEmpty("ct_buy_r4")) {
            params.put("rseat", "ct_buy_r4");
        }
        if (!TextUtils.isEmpty("ct_buy_b4")) {
            params.put("block", "ct_buy_b4");
        }
        sendByType(PingbackUrlType.LONGYUAN_ALT, params);
    }

}
