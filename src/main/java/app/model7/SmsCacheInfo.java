package app.model7;

import org.json.JSONObject;

import app.auth.JsonUtil;

/**
 * What a login answered with P00950 (second verification needed) hands to the verify pages: the
 * user's encrypted uid, the masked phone the verification goes to, why it is asked for, the texts
 * the guide page shows and the token the verify requests carry.
 */
public final class SmsCacheInfo {

    /** The encrypted uid ("uid_enc"); it identifies the user in the verify requests. */
    public String uidEnc;
    /** The masked phone number ("phone"). */
    public String phone;
    public String token;
    public int reasonType;
    public String title;
    public String tips;

    /** Reads the info from a response's data object; null without data. */
    public static SmsCacheInfo fromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        SmsCacheInfo info = new SmsCacheInfo();
        info.uidEnc = JsonUtil.optStringOr(data, "uid_enc", "");
        info.phone = JsonUtil.optStringOr(data, "phone", "");
        info.token = JsonUtil.optStringOr(data, "token", "");
        info.reasonType = JsonUtil.optIntOr(data, "reason_type", 0);
        info.title = JsonUtil.optStringOr(data, "title", "");
        info.tips = JsonUtil.optStringOr(data, "tips", "");
        return info;
    }

    @Override
    public String toString() {
        return "SmsCacheInfo{uidEnc=" + uidEnc + ", phone=" + phone + ", reasonType=" + reasonType + "}";
    }
}
