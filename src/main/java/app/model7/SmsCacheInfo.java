package app.model7;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.auth.JsonUtil;
import verifydata.SmsItem;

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
    /** Where the verification was asked from ("source_mode"); 1 makes the VIP verify page restore the session's rpage and block. */
    public int sourceMode;
    /** The verification ways offered ("items", each with its "type"). */
    public List<SmsItem> items;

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
        info.sourceMode = JsonUtil.optIntOr(data, "source_mode", 0);
        JSONArray itemArray = JsonUtil.optJsonArray("items", data);
        if (itemArray != null) {
            info.items = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemObject = JsonUtil.getJsonObjectAt(itemArray, i);
                if (itemObject != null) {
                    SmsItem item = new SmsItem();
                    item.type = itemObject.optInt("type");
                    info.items.add(item);
                }
            }
        }
        return info;
    }

    @Override
    public String toString() {
        return "SmsCacheInfo{uidEnc=" + uidEnc + ", phone=" + phone + ", reasonType=" + reasonType + "}";
    }
}
