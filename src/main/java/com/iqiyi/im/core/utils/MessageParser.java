/*
 * Reads fields out of IM message JSON, mostly from raw strings, building a fresh JSONObject for
 * each call. Every parser catches JSONException and falls back to a default of its own, so callers
 * must know which value means failure for the method they use. The media platform parser is the
 * deep one: info, jump and biz_params are each stored as a JSON string inside their parent and
 * parsed again in turn.
 */
package com.iqiyi.im.core.utils;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import app.device.DeviceInfoProvider;

import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {
    /**
     * Returns an entity in every case; without extraInfo, or for text that is not JSON, it keeps
     * its default fields. startIndex and length become 0 when missing, and bizParams is set only
     * for a non-empty address.
     */
    public static RichTxtMsgJump parseRichTxtJump(String str) {
        RichTxtMsgJump richTxtMsgJump = new RichTxtMsgJump();
        try {
            JSONObject optJSONObject2 = new JSONObject(str).optJSONObject("extraInfo");
            if (optJSONObject2 != null) {
                richTxtMsgJump.setLocation(optJSONObject2.optInt("startIndex"));
                richTxtMsgJump.setLength(optJSONObject2.optInt("length"));
                String optString = optJSONObject2.optString("address");
                if (!TextUtils.isEmpty(optString)) {
                    richTxtMsgJump.setBizParams(optString);
                    return richTxtMsgJump;
                }
                return richTxtMsgJump;
            }
            return richTxtMsgJump;
        } catch (JSONException e) {
            ExceptionUtils2.handleException(e);
            return richTxtMsgJump;
        }
    }

    /**
     * Follows bypass.detailInfo.auditType. A missing level, a missing value or non-JSON input all
     * give 0, so a 0 result cannot be told apart from an error.
     */
    public static int parseManagerHelperAuditType(String str) {
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("bypass");
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("detailInfo");
                return optJSONObject2 != null ? optJSONObject2.optInt("auditType") : 0;
            }
            return 0;
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseManagerHelperAuditType error ", e);
            return 0;
        }
    }

    /**
     * Fills the top-level fields, then parses info, then jump inside info, then biz_params inside
     * jump. A parse failure at any level stops the walk and is logged, and the entity is returned
     * with what was set so far. For example, an unparsable info leaves nickname, msg and msgId
     * filled and the Info object untouched.
     */
    public static MediaPlatformMessageEntity parseMediaPlatformMessage(JSONObject jSONObject) {
        MediaPlatformMessageEntity mediaPlatformMessageEntity = new MediaPlatformMessageEntity();
        try {
            // The item type is fixed to mp first, so it is set even when a later step fails.
            mediaPlatformMessageEntity.setItype("mp");
            mediaPlatformMessageEntity.setNickName(DeviceInfoProvider.optSwitcherText("nickname", jSONObject));
            mediaPlatformMessageEntity.setMsg(DeviceInfoProvider.optSwitcherText("msg", jSONObject));
            mediaPlatformMessageEntity.setMsgId(DeviceInfoProvider.optSwitcherText("msgId", jSONObject));
            String optSwitcherText = DeviceInfoProvider.optSwitcherText("info", jSONObject);
            JSONObject jSONObject2 = new JSONObject(optSwitcherText);
            DebugLog.debugFormat("MessageParser", "info = " + jSONObject2.toString());
            MediaPlatformMessageEntity.Info info = mediaPlatformMessageEntity.getInfo();
            info.setSubType(DeviceInfoProvider.optSwitcherText("subtype", jSONObject2));
            info.setLink(DeviceInfoProvider.optSwitcherText("link", jSONObject2));
            info.setImage(DeviceInfoProvider.optSwitcherText("image", jSONObject2));
            info.setText(DeviceInfoProvider.optSwitcherText("text", jSONObject2));
            info.setTitle(DeviceInfoProvider.optSwitcherText("title", jSONObject2));
            info.setDescription(DeviceInfoProvider.optSwitcherText("description", jSONObject2));
            info.setSize(DeviceInfoProvider.optSwitcherText("size", jSONObject2));
            String optSwitcherText2 = DeviceInfoProvider.optSwitcherText("jump", jSONObject2);
            // jump is optional; when it is empty, the Jump object keeps its defaults and
            // biz_params is never read.
            if (!TextUtils.isEmpty(optSwitcherText2)) {
                JSONObject jSONObject3 = new JSONObject(optSwitcherText2);
                DebugLog.debugFormat("MessageParser", "jump = " + jSONObject3.toString());
                MediaPlatformMessageEntity.Info.Jump jump = info.getJump();
                jump.setBizId(DeviceInfoProvider.optSwitcherInt("biz_id", jSONObject3));
                String optSwitcherText3 = DeviceInfoProvider.optSwitcherText("biz_params", jSONObject3);
                if (!TextUtils.isEmpty(optSwitcherText3)) {
                    jump.setBizParams(optSwitcherText3);
                    JSONObject jSONObject4 = new JSONObject(optSwitcherText3);
                    DebugLog.debugFormat("MessageParser", "biz_params = " + jSONObject4.toString());
                    jump.setAndroid(DeviceInfoProvider.optSwitcherText("android", jSONObject4));
                    jump.setPid(DeviceInfoProvider.optSwitcherText("pid", jSONObject4));
                    jump.setCircleId(DeviceInfoProvider.optSwitcherText("circle_id", jSONObject4));
                    jump.setFeedId(DeviceInfoProvider.optSwitcherText("feed_id", jSONObject4));
                    jump.setCircleType(DeviceInfoProvider.optSwitcherInt("circle_type", jSONObject4));
                    // is_from_player is read only when the key is present, and defaults to false
                    // otherwise.
                    jump.setFromPlayer(!StringUtils.isEmpty("is_from_player") && jSONObject4.has("is_from_player") ? jSONObject4.optBoolean("is_from_player", false) : false);
                    jump.setFeedType(DeviceInfoProvider.optSwitcherInt("feed_type", jSONObject4));
                    jump.setCircleName(DeviceInfoProvider.optSwitcherText("circle_name", jSONObject4));
                    jump.setTvid(DeviceInfoProvider.optSwitcherText("tvid", jSONObject4));
                    jump.setAlbumid(DeviceInfoProvider.optSwitcherText("albumid", jSONObject4));
                    jump.setSubjectid(DeviceInfoProvider.optSwitcherText("subjectid", jSONObject4));
                    jump.setUrl(DeviceInfoProvider.optSwitcherText("url", jSONObject4));
                    jump.setEventId(DeviceInfoProvider.optSwitcherText("event_id", jSONObject4));
                    jump.setEventType(DeviceInfoProvider.optSwitcherInt("event_type", jSONObject4));
                    jump.setJumpJson(DeviceInfoProvider.optSwitcherText("jumpJson", jSONObject4));
                }
            }
        } catch (JSONException e) {
            DebugLog.warn("MessageParser", "exception, extData = null. e = " + e.getMessage());
        }
        return mediaPlatformMessageEntity;
    }

    /**
     * For webcam items, msg may be a nested object, which is returned as its JSON text; otherwise
     * msg is read as a plain string. Non-JSON input is returned unchanged, e.g. "hello" gives
     * "hello".
     */
    public static String parseMessageContent(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.optString("itype").equals("webcam")) {
                return jSONObject.optString("msg");
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("msg");
            return optJSONObject != null ? optJSONObject.toString() : jSONObject.optString("msg");
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseMessageContent error ", e);
            return str;
        }
    }

    /**
     * 0 stands both for a missing expiredTime and for unparsable input.
     */
    public static long parseMessageExpiredTime(String str) {
        try {
            return new JSONObject(str).optLong("expiredTime", 0L);
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseMessageExpiredTime error ", e);
            return 0L;
        }
    }

    public static String parseMessageInfo(String str) {
        try {
            return new JSONObject(str).optString("info");
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseMessageInfo error ", e);
            return "";
        }
    }

    /**
     * getInt throws when toast is missing or not numeric, so those cases and invalid JSON all give
     * false; only a value of 1 gives true.
     */
    public static boolean parseMessageIsToast(String str) {
        try {
            if (new JSONObject(str).getInt("toast") == 1) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseMessageIsToast error ", e);
            return false;
        }
    }

    /**
     * A missing itype throws inside the try, so it gives the same empty string as invalid JSON.
     */
    public static String parseMessageItype(String str) {
        try {
            return new JSONObject(str).getString("itype");
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseMessageItype error ", e);
            return "";
        }
    }

    /**
     * Returns an empty map for null input and for JSON without privateCurrent, because
     * getJSONObject throws in that case. Otherwise each id in the set, which must hold Long
     * values, gets an entry looked up by its decimal text, with -1 when absent. For example, ids
     * {5, 7} against {"5":12} give {5=12, 7=-1}.
     */
    public static HashMap parsePrivateMaxMsgIdMap(String str, HashSet hashSet) {
        HashMap hashMap = new HashMap();
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str).getJSONObject("privateCurrent");
                if (jSONObject != null) {
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        Long l = (Long) it.next();
                        hashMap.put(l, Long.valueOf(jSONObject.optLong(l + "", -1L)));
                    }
                }
            } catch (JSONException e) {
                DebugLog.errorWithException("MessageParser", "parsePrivateMaxMsgIdMap error ", e);
            }
        }
        return hashMap;
    }

    /**
     * Returns null when filter_tips is missing or the input is not JSON, but an empty string when
     * filter_tips has no platform.
     */
    public static String parseShowRulePlatformFilterTips(String str) {
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("filter_tips");
            return optJSONObject != null ? optJSONObject.optString("platform") : null;
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseShowRulePlatformFilterTips error ", e);
            return null;
        }
    }

    /**
     * Same rules as the platform variant, reading version instead.
     */
    public static String parseShowRuleVersionFilterTips(String str) {
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("filter_tips");
            return optJSONObject != null ? optJSONObject.optString("version") : null;
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseShowRuleVersionFilterTips error ", e);
            return null;
        }
    }

    /**
     * Returns null for non-JSON input but an empty string when msg is missing.
     */
    public static String parseTxtJson(String str) {
        try {
            return new JSONObject(str).optString("msg");
        } catch (JSONException e) {
            DebugLog.errorWithException("MessageParser", "parseTxtJson error ", e);
            return null;
        }
    }
}
