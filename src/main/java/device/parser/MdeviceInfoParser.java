/*
 * Turns a device-status JSON response into an MdeviceInfoNew that always carries code and msg,
 * empty when absent. The master, online and trust sections are read only when code is A00000 and a
 * data object exists. Each section becomes its bean only when present; otherwise that field keeps
 * whatever the MdeviceInfoNew constructor gives it.
 */
package device.parser;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import org.json.JSONObject;

import app.account.VipParser;
import app.auth.JsonUtil;

public final class MdeviceInfoParser extends VipParser {

    @Override
    public final Object parse(JSONObject jSONObject) {
        MdeviceInfoNew mdeviceInfoNew = new MdeviceInfoNew();
        mdeviceInfoNew.code = JsonUtil.optStringOr(jSONObject, "code", "");
        mdeviceInfoNew.msg = JsonUtil.optStringOr(jSONObject, "msg", "");
        JSONObject optJsonObject = JsonUtil.optJsonObject("data", jSONObject);
        // Any other code, or a missing data object, returns the object with only code and msg set.
        if ("A00000".equals(mdeviceInfoNew.code) && optJsonObject != null) {
            JSONObject optJsonObject2 = JsonUtil.optJsonObject("master", optJsonObject);
            JSONObject optJsonObject3 = JsonUtil.optJsonObject("online", optJsonObject);
            JSONObject optJsonObject4 = JsonUtil.optJsonObject("trust", optJsonObject);
            JsonUtil.optIntOr(optJsonObject, "deviceTag", 0);
            if (optJsonObject2 != null) {
                MdeviceInfoNew.MasterBean masterBean = new MdeviceInfoNew.MasterBean();
                masterBean.status = JsonUtil.optIntOr(optJsonObject2, "account_state", 0);
                masterBean.deviceStatus = JsonUtil.optIntOr(optJsonObject2, "device_state", 0);
                // The device name is read only for account_state 2 and the user name only for
                // device_state 2; for other states those fields keep their bean defaults.
                if (masterBean.status == 2) {
                    masterBean.deviceName = JsonUtil.optStringOr(optJsonObject2, "device_name", "");
                }
                if (masterBean.deviceStatus == 2) {
                    masterBean.userName = JsonUtil.optStringOr(optJsonObject2, "user_name", "");
                }
                mdeviceInfoNew.master = masterBean;
            }
            if (optJsonObject3 != null) {
                MdeviceInfoNew.OnlineBean onlineBean = new MdeviceInfoNew.OnlineBean();
                onlineBean.overLimit = JsonUtil.optIntOr(optJsonObject3, "is_over_limit", 0);
                mdeviceInfoNew.online = onlineBean;
            }
            if (optJsonObject4 != null) {
                MdeviceInfoNew.TrustBean trustBean = new MdeviceInfoNew.TrustBean();
                trustBean.status = JsonUtil.optIntOr(optJsonObject4, "device_protect_status", 0);
                mdeviceInfoNew.trust = trustBean;
            }
        }
        return mdeviceInfoNew;
    }
}
