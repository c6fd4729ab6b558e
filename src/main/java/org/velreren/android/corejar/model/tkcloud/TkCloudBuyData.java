/*
 * Serializable bean for the purchase data of a cloud-ticket video. It reuses QYPurchaseInfo both
 * for the single floating ticket card and for the list of purchase buttons. The accessors assign
 * and return references with no checks or copies, so nulls pass straight through.
 */
package org.velreren.android.corejar.model.tkcloud;

import java.io.Serializable;
import java.util.List;
import org.velreren.android.corejar.model.QYPurchaseInfo;

/** Purchase data of a cloud-ticket (cloud on-demand) video: header texts, login tip, the floating ticket card and the purchase buttons. */
public class TkCloudBuyData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String headViewingTip;
    private String headSubheading;
    private String loginTip;
    /**
     * A single QYPurchaseInfo rather than a list, so the card carries one button's text, type,
     * address and texts.
     */
    private QYPurchaseInfo cloudTicketFloat;
    private List<QYPurchaseInfo> purchaseData;

    public String getHeadViewingTip() {
        return headViewingTip;
    }

    public void setHeadViewingTip(String headViewingTip) {
        this.headViewingTip = headViewingTip;
    }

    public String getHeadSubheading() {
        return headSubheading;
    }

    public void setHeadSubheading(String headSubheading) {
        this.headSubheading = headSubheading;
    }

    public String getLoginTip() {
        return loginTip;
    }

    public void setLoginTip(String loginTip) {
        this.loginTip = loginTip;
    }

    public QYPurchaseInfo getCloudTicketFloat() {
        return cloudTicketFloat;
    }

    public void setCloudTicketFloat(QYPurchaseInfo cloudTicketFloat) {
        this.cloudTicketFloat = cloudTicketFloat;
    }

    public List<QYPurchaseInfo> getPurchaseData() {
        return purchaseData;
    }

    /**
     * Stores the caller's list itself, so later changes to it are seen by this object.
     */
    public void setPurchaseData(List<QYPurchaseInfo> purchaseData) {
        this.purchaseData = purchaseData;
    }

    @Override
    public String toString() {
        // Every field is printed without quotes; the card and each list entry are rendered by
        // QYPurchaseInfo.toString, and null fields print as "null".
        return "TkCloudBuyData{" + "headViewingTip=" + headViewingTip + ", " + "headSubheading=" + headSubheading + ", " + "loginTip=" + loginTip + ", " + "cloudTicketFloat=" + cloudTicketFloat + ", " + "purchaseData=" + purchaseData + '}';
    }
}
