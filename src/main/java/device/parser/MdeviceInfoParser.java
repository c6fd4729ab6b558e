package device.parser;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import org.json.JSONObject;

import app.account.VipParser;
import app.auth.JsonUtil;

/**
 * Builds an MdeviceInfoNew from a response envelope. code and msg are always copied, while the
 * beans are filled only on success.
 */
public final class MdeviceInfoParser extends VipParser {

    @Override
    public final Object parse(JSONObject jSONObject) {
        MdeviceInfoNew mdeviceInfoNew = new MdeviceInfoNew();
        mdeviceInfoNew.a = JsonUtil.optStringOr(jSONObject, "code", "");
        mdeviceInfoNew.b = JsonUtil.optStringOr(jSONObject, "msg", "");
        JSONObject optJsonObject = JsonUtil.optJsonObject("data", jSONObject);
        // Beans are read only when code is "A00000" and a data object exists. Any other response
        // leaves e, d and c unset.
        if ("A00000".equals(mdeviceInfoNew.a) && optJsonObject != null) {
            JSONObject optJsonObject2 = JsonUtil.optJsonObject("master", optJsonObject);
            JSONObject optJsonObject3 = JsonUtil.optJsonObject("online", optJsonObject);
            JSONObject optJsonObject4 = JsonUtil.optJsonObject("trust", optJsonObject);
            JsonUtil.optIntOr(optJsonObject, "deviceTag", 0);
            // Each bean is created only when its own object is present, so a missing master,
            // online or trust leaves that field unset.
            if (optJsonObject2 != null) {
                MdeviceInfoNew.MasterBean masterBean = new MdeviceInfoNew.MasterBean();
                masterBean.b = JsonUtil.optIntOr(optJsonObject2, "account_state", 0);
                masterBean.a = JsonUtil.optIntOr(optJsonObject2, "device_state", 0);
                // device_name is read only when account_state is 2, and user_name only when
                // device_state is 2. Otherwise c and d stay unset.
                if (masterBean.b == 2) {
                    masterBean.c = JsonUtil.optStringOr(optJsonObject2, "device_name", "");
                }
                if (masterBean.a == 2) {
                    masterBean.d = JsonUtil.optStringOr(optJsonObject2, "user_name", "");
                }
                mdeviceInfoNew.e = masterBean;
            }
            if (optJsonObject3 != null) {
                MdeviceInfoNew.OnlineBean onlineBean = new MdeviceInfoNew.OnlineBean();
                onlineBean.a = JsonUtil.optIntOr(optJsonObject3, "is_over_limit", 0);
                mdeviceInfoNew.d = onlineBean;
            }
            if (optJsonObject4 != null) {
                MdeviceInfoNew.TrustBean trustBean = new MdeviceInfoNew.TrustBean();
                trustBean.a = JsonUtil.optIntOr(optJsonObject4, "device_protect_status", 0);
                mdeviceInfoNew.c = trustBean;
            }
        }
        return mdeviceInfoNew;
    }
}
