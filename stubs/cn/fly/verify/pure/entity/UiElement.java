// Stand-in for the FlyVerify carrier verification SDK (not served by any registry): the operator's
// display data of a verification result.
package cn.fly.verify.pure.entity;

public class UiElement {
    private final String privacyUrl;

    public UiElement(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
