package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/** Common purchase section of a BuyInfo; holds the partner (organization) purchase data. */
public class BuyCommonData implements Serializable {
    private static final long serialVersionUID = 1L;

    private QiyiComBuyData qiyiComBuyData;
    /** The purchase entries; the first one's url opens the sports VIP purchase (BuyVipLayer). */
    public List<Purchase> purchases;

    /** One purchase entry: the address of its purchase page. */
    public static class Purchase implements Serializable {
        private static final long serialVersionUID = 1L;

        public String url;
    }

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
