package org.velreren.android.corejar.model;

import java.io.Serializable;

/** Common purchase section of a BuyInfo; holds the partner (organization) purchase data. */
public class BuyCommonData implements Serializable {
    private static final long serialVersionUID = 1L;

    private QiyiComBuyData qiyiComBuyData;

    public QiyiComBuyData getQiyiComBuyData() {
        return qiyiComBuyData;
    }

    public void setQiyiComBuyData(QiyiComBuyData qiyiComBuyData) {
        this.qiyiComBuyData = qiyiComBuyData;
    }

    @Override
    public String toString() {
        return "BuyCommonData{qiyiComBuyData=" + qiyiComBuyData + '}';
    }
}
