// Stand-in for the FlyVerify carrier verification SDK (not served by any registry): the result of
// a phone number prefetch (the stand-in never produces one).
package cn.fly.verify.pure.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PreVerifyResult {
    private final String securityPhone;
    private final String operator;
    private final UiElement uiElement;

    public PreVerifyResult(String securityPhone, String operator, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("securityPhone", securityPhone)
                    .put("operator", operator)
                    .put("privacyUrl", uiElement == null ? null : uiElement.getPrivacyUrl())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
