/*
 * Serializable bean that BuyCommonData holds for a partner organization's purchase offer; its
 * buttons are QYPurchaseInfo entries. The accessors store and return references unchanged, with no
 * validation, so any field may be null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/** Purchase data of a partner organization: its name, the copy texts and the purchase buttons. */
public class QiyiComBuyData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String organizationNameObj;
    private String expireCopywriter;
    private String assetCopywriter;
    /**
     * The list is kept by reference, not copied; when this object is logged, each entry prints
     * through its own toString.
     */
    private List<QYPurchaseInfo> purchaseData;

    public String getOrganizationNameObj() {
        return organizationNameObj;
    }

    public void setOrganizationNameObj(String organizationNameObj) {
        this.organizationNameObj = organizationNameObj;
    }

    public String getExpireCopywriter() {
        return expireCopywriter;
    }

    public void setExpireCopywriter(String expireCopywriter) {
        this.expireCopywriter = expireCopywriter;
    }

    public String getAssetCopywriter() {
        return assetCopywriter;
    }

    public void setAssetCopywriter(String assetCopywriter) {
        this.assetCopywriter = assetCopywriter;
    }

    public List<QYPurchaseInfo> getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(List<QYPurchaseInfo> purchaseData) {
        this.purchaseData = purchaseData;
    }

    @Override
    public String toString() {
        // Only the organization name and the purchase list are printed; the two copy texts are
        // left out. The name is quoted, and a null list prints as purchaseData=null.
        return "QiyiComBuyData{organizationNameObj='" + organizationNameObj + "', purchaseData=" + purchaseData + '}';
    }
}
