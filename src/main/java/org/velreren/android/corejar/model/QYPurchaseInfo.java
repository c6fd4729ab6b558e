/*
 * Serializable bean for one purchase button and the texts shown with it. QiyiComBuyData and
 * TkCloudBuyData hold lists of it, and TkCloudBuyData also uses one as its floating ticket card.
 * The accessors only store and return references, with no checks or defaults, so strings and lists
 * may be null and the int fields start at 0. toString concatenates every field for log output.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/** One purchase button of a paid video: its text, type ("2" opens the address, "3" a confirm dialog), address and the texts shown with it. */
public class QYPurchaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String buttonText;
    /**
     * Held as a String rather than an int, so the type codes must be compared as strings, by
     * value.
     */
    private String buttonType;
    private String buttonAddr;
    private int purchaseType;
    /**
     * Styled form of the button text: a text, a template and a list of values, in the same shape
     * as the viewing fields below.
     */
    private ButtonPolishText buttonPolishText;
    /**
     * The expire text comes with only a list of highlighted values and no template field, unlike
     * the viewing group below.
     */
    private String expireObjUpgradeText;
    private List<UpgradeTextDic> expireObjUpgradeTextDics;
    private String viewingUpgradeText;
    /**
     * The viewing group has a plain text, a template and its own UpgradeTextDic list, mirroring
     * ButtonPolishText.
     */
    private String viewTextTemplate;
    private List<UpgradeTextDic> viewUpgradeTextDics;
    private String viewUseAddr;
    private int viewBizType;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonAddr() {
        return buttonAddr;
    }

    public void setButtonAddr(String buttonAddr) {
        this.buttonAddr = buttonAddr;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public ButtonPolishText getButtonPolishText() {
        return buttonPolishText;
    }

    public void setButtonPolishText(ButtonPolishText buttonPolishText) {
        this.buttonPolishText = buttonPolishText;
    }

    public String getExpireObjUpgradeText() {
        return expireObjUpgradeText;
    }

    public void setExpireObjUpgradeText(String expireObjUpgradeText) {
        this.expireObjUpgradeText = expireObjUpgradeText;
    }

    public List<UpgradeTextDic> getExpireObjUpgradeTextDics() {
        return expireObjUpgradeTextDics;
    }

    /**
     * Like the other list setters, this stores the reference as given without copying it.
     */
    public void setExpireObjUpgradeTextDics(List<UpgradeTextDic> expireObjUpgradeTextDics) {
        this.expireObjUpgradeTextDics = expireObjUpgradeTextDics;
    }

    public String getViewingUpgradeText() {
        return viewingUpgradeText;
    }

    public void setViewingUpgradeText(String viewingUpgradeText) {
        this.viewingUpgradeText = viewingUpgradeText;
    }

    public String getViewTextTemplate() {
        return viewTextTemplate;
    }

    public void setViewTextTemplate(String viewTextTemplate) {
        this.viewTextTemplate = viewTextTemplate;
    }

    public List<UpgradeTextDic> getViewUpgradeTextDics() {
        return viewUpgradeTextDics;
    }

    public void setViewUpgradeTextDics(List<UpgradeTextDic> viewUpgradeTextDics) {
        this.viewUpgradeTextDics = viewUpgradeTextDics;
    }

    public String getViewUseAddr() {
        return viewUseAddr;
    }

    public void setViewUseAddr(String viewUseAddr) {
        this.viewUseAddr = viewUseAddr;
    }

    public int getViewBizType() {
        return viewBizType;
    }

    public void setViewBizType(int viewBizType) {
        this.viewBizType = viewBizType;
    }

    @Override
    public String toString() {
        // Values are printed without quotes and nulls appear as "null". ButtonPolishText and
        // UpgradeTextDic define no toString of their own, so those values print as a class name
        // and hash code.
        return "QYPurchaseInfo{" + "buttonText=" + buttonText + ", " + "buttonType=" + buttonType + ", " + "buttonAddr=" + buttonAddr + ", " + "purchaseType=" + purchaseType + ", " + "buttonPolishText=" + buttonPolishText + ", " + "expireObjUpgradeText=" + expireObjUpgradeText + ", " + "expireObjUpgradeTextDics=" + expireObjUpgradeTextDics + ", " + "viewingUpgradeText=" + viewingUpgradeText + ", " + "viewTextTemplate=" + viewTextTemplate + ", " + "viewUpgradeTextDics=" + viewUpgradeTextDics + ", " + "viewUseAddr=" + viewUseAddr + ", " + "viewBizType=" + viewBizType + '}';
    }
}
