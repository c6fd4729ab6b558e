package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One purchasable offer of a video (BuyInfo.mBuyDataList). Prices are in fen; type 0 is the
 * single video, 1 the VIP package, 2 the whole album; period/periodUnit give how long it stays valid.
 */
public class BuyData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String pid;
    public String serviceCode;
    public int price;
    public int originPrice;
    public int vipPrice;
    public int halfPrice;
    public int period;
    public String periodUnit;
    public int packageType;
    /** Pay page of a package-type 3 offer. */
    public String payUrl;

    @Override
    public String toString() {
        return "BuyData{type=" + type + ", pid='" + pid + "', serviceCode='" + serviceCode + "', price=" + price
                + ", originPrice=" + originPrice + ", vipPrice=" + vipPrice + ", halfPrice=" + halfPrice
                + ", period=" + period + ", periodUnit='" + periodUnit + "', packageType=" + packageType + '}';
    }
}
