/*
 * Builds the request URL for a tips endpoint and holds two static parsers for JSON tip data.
 * buildRequestUrl assembles query parameters from call arguments, login state, and device and app
 * context, then logs the URL with the auth cookie masked. parseBuyInfo walks a nested response
 * down to its first cover and returns null whenever a required level is missing, while parseTips
 * appends one text entry per tips object to the caller's list.
 */
package app.vip;

import android.annotation.SuppressLint;
import android.content.Context;

import app.math.DataChecks;
import app.text.TextHolder;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.teldetix.video.tools.PlayerTools;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudPreviewTipData.TkCloudExpandData;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

import passport3.PassportHelper;
import player.log.PlayerLog;
import network2.NetworkTypeUtils;

public final class VipTipsRequest extends PlayerRequestSafeImpl {

    /**
     * Each call appends exactly one TextHolder to tipsList, holding tipsContent, or "" when that
     * field is absent.
     */
    public static void parseTips(ArrayList tipsList, JSONObject o) {
        TextHolder textHolder = new TextHolder();
        // only the tips text is stored; the other fields are read but not kept
        o.optString("tipsTemplateContent");
        textHolder.text = o.optString("tipsContent");
        o.optString("contentMark");
        JSONArray clickExpands = o.optJSONArray("clickExpands");

        // A missing clickExpands array skips the loop, and null entries inside the array are
        // skipped without creating a record.
        if (clickExpands != null) {
            ArrayList<TkCloudExpandData> clickExpandList = new ArrayList<>();

            for (int j = 0; j < clickExpands.length(); j++) {
                TkCloudExpandData clickExpand = new TkCloudExpandData();
                JSONObject c = clickExpands.optJSONObject(j);

                if (c != null) {
                    c.optString("clickReplace");
                    c.optString("clickText");
                    c.optString("isClick").equals("0");
                    String urlType = c.optString("urlType");

                    if (urlType != null) {
                        Integer.valueOf(urlType);
                    }

                    c.optString("url");
                    c.optString("styleColor");
                    c.optString("styleBold");
                    c.optString("styleUnderline");
                    c.optString("interactRandomText");
                    clickExpandList.add(clickExpand);
                }
            }
        }

        tipsList.add(textHolder);
    }

    /**
     * Each step must be present or null is returned: interfaceData, respCode "A00000", respData, a
     * non-empty covers array, an object at covers[0], and its detail object. Only the first cover
     * is read. For example
     * {"interfaceCode":"x","interfaceData":{"respCode":"A00000","respData":{"covers":[{"detail":{}}]}}}
     * returns info with interfaceCode "x" and a cover whose code and text1 are empty strings.
     */
    public static BuyInfo.NewPromotionTips parseBuyInfo(JSONObject root) {
        BuyInfo.NewPromotionTips info = new BuyInfo.NewPromotionTips();
        // Read before the checks but stored only on success; a missing code gives "".
        String interfaceCode = root.optString("interfaceCode");
        JSONObject data = root.optJSONObject("interfaceData");

        if (data == null) {
            return null;
        } else {
            String respCode = data.optString("respCode");

            if (!"A00000".equals(respCode)) {
                return null;
            } else {
                info.respCode = respCode;
                JSONObject respData = data.optJSONObject("respData");

                if (respData == null) {
                    return null;
                } else {
                    info.strategyCode = respData.optString("strategyCode");
                    info.interfaceCode = interfaceCode;
                    JSONArray covers = respData.optJSONArray("covers");

                    if (covers != null && covers.length() != 0) {
                        JSONObject coverData = covers.optJSONObject(0);

                        if (coverData == null) {
                            return null;
                        } else {
                            String code = coverData.optString("code");
                            JSONObject detail = coverData.optJSONObject("detail");
                            String fc = coverData.optString("fc");
                            String fv = coverData.optString("fv");

                            if (detail == null) {
                                return null;
                            } else {
                                BuyInfo.Cover cover = new BuyInfo.Cover();
                                cover.coverCode = code;
                                cover.fc = fc;
                                cover.fv = fv;
                                cover.text1 = detail.optString("text1");
                                // linkType and lanmeVia are each optional; when one is absent, the
                                // cover fields it would fill keep the defaults of BuyInfo.Cover.
                                JSONObject link = detail.optJSONObject("linkType");

                                if (link != null) {
                                    cover.type = link.optInt("type");
                                    cover.url = link.optString("url");
                                    cover.vipProduct = link.optString("vipProduct");
                                    cover.autoRenew = link.optString("autoRenew");
                                    cover.vipCashierType = link.optString("vipCashierType");
                                }

                                JSONObject lanmeVia = detail.optJSONObject("lanmeVia");

                                // JSON key casing differs from the field names, for example
                                // TVODBtn fills tvodBtn and setTVODText fills setTvodText.
                                if (lanmeVia != null) {
                                    cover.vipText = lanmeVia.optString("vipText");
                                    cover.tvodBtn = lanmeVia.optString("TVODBtn");
                                    cover.tvodText = lanmeVia.optString("TVODText");
                                    cover.setBtn = lanmeVia.optString("setBtn");
                                    cover.setText = lanmeVia.optString("setText");
                                    cover.vipTvodPkgBtn = lanmeVia.optString("vipTVODPkgBtn");
                                    cover.vipSetPkgBtn = lanmeVia.optString("vipSetPkgBtn");
                                    cover.vipUnlockText = lanmeVia.optString("vipUnlockText");
                                    cover.setTvodText = lanmeVia.optString("setTVODText");
                                    cover.unlockedText = lanmeVia.optString("unlockedText");
                                }

                                info.cover = cover;
                                return info;
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public final String buildRequestUrl(Context context, Object... params) {
        // params[0] is required and becomes the aid value; when the length check on params fails,
        // no URL is built and an empty string is returned.
        if (DataChecks.isArrayTooShort(params, 1)) {
            return "";
        } else {
            // bizSource prefixes the messageId, giving for example main_ followed by a random
            // UUID, so every built URL carries a fresh id.
            String bizSource = ApkInfoUtil.isQiyiPackage(context) ? "main" : "lite";
            UUID uuid = UUID.randomUUID();
            boolean isLogin = PassportHelper.isLogin();
            // tvid and liveType come from optional second and third arguments and stay empty when
            // not passed; params {123} gives aid=123 with empty tvid and liveType.
            String tvId = params.length >= 2 ? params[1].toString() : "";
            String liveType = params.length >= 3 ? params[2].toString() : "";
            String bossPlatform = PlatformUtil.getBossPlatform(context);
            StringBuffer sb = new StringBuffer("https://serv.vip.example/pay-guide/tips/content");
            sb.append("?&messageId=");
            sb.append(bizSource + "_" + uuid.toString());
            sb.append("&P00001=");
            sb.append(PassportHelper.getAuthCookie());
            sb.append("&interfaceCode=YOUR_INTERFACE_CODE");
            sb.append("&aid=");
            sb.append(params[0]);
            sb.append("&tvid=");
            sb.append(tvId);
            sb.append("&isLogin=");
            // Login state is sent as 1 or 0.
            sb.append(isLogin ? 1 : 0);
            sb.append("&liveType=");
            sb.append(liveType);
            sb.append("&version=2.0");
            sb.append("&platform=");
            sb.append(bossPlatform);
            sb.append("&platformType=2");
            sb.append("&bizSource=android_player_tip");
            sb.append("&appVersion=");
            sb.append(QyContext.getClientVersion(context));
            sb.append("&lang=");
            sb.append(ModeContext.getSysLangString());
            sb.append("&app_lm=");
            sb.append(ModeContext.isTaiwanMode() ? "tw" : "cn");
            sb.append("&qyid=");
            sb.append(QyContext.getQiyiId(context));
            sb.append("&cellphoneModel=");
            // Only the phone model is URL-encoded as UTF-8; every other value is appended as its
            // helper returns it.
            sb.append(StringUtils.encode(DeviceUtil.getPhoneModel(), "UTF-8"));
            sb.append("&phoneOperator=");
            sb.append(PlayerTools.getOperator());
            sb.append("&ip=");
            sb.append(NetworkTypeUtils.getLocalIpAddress(true));
            // the auth cookie is masked before the url is logged
            PlayerLog.logRemote("TrySeeTipRequest", "requestUrl = ", sb.toString().replaceAll("P00001=[^&]*", "P00001=***"));
            return sb.toString();
        }
    }
}
