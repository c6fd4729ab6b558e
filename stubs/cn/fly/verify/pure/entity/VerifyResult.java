// Stand-in for the FlyVerify carrier verification SDK (not served by any registry): the result of
// a verification, with the operator token (the stand-in never produces one).
package cn.fly.verify.pure.entity;

public class VerifyResult {
    private final String securityPhone;
    private final String operator;
    private final String opToken;
    private final String token;
    private final UiElement uiElement;

    public VerifyResult(String securityPhone, String operator, String opToken, String token, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.opToken = opToken;
        this.token = token;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public UiElement getUiElement() {
        return uiElement;
    }
}
