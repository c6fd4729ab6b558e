/*
 * Holds one coupon offer with no logic: each field starts at null, or 0 for type, and changes only
 * through its setter. Money and flag values such as amount and vipPayAutoRenew are kept as
 * strings, so whatever text the source gave is kept as is. The offer's codes (strategy, cover,
 * response, interface) sit beside the pingback values fc and fv.
 */
package com.iqiyi.video.qyplayersdk.coupons;

import java.util.Date;

/**
 * A vip coupon offer the player shows: its kind, texts, link, amount and renewal, validity and
 * the codes and pingback values that go with it.
 */
public class CouponsData {

    /**
     * An int rather than an enum, so any number can be stored. It stays 0 until setType is called.
     */
    private int type;
    private String text;
    private String text2;
    private String text3;
    private String url;
    private String fc;
    private String fv;
    private String amount;
    private String vipPayAutoRenew;
    /**
     * setValidDate keeps the caller's Date object itself, and Date is mutable. A later change to
     * that object therefore shows through getValidDate.
     */
    private Date validDate;
    private String aid;
    private String strategyCode;
    private String coverCode;
    private String respCode;
    private String couponsInterfaceCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getFv() {
        return fv;
    }

    public void setFv(String fv) {
        this.fv = fv;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVipPayAutoRenew() {
        return vipPayAutoRenew;
    }

    public void setVipPayAutoRenew(String vipPayAutoRenew) {
        this.vipPayAutoRenew = vipPayAutoRenew;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public String getAid() {
        return aid;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getCouponsInterfaceCode() {
        return couponsInterfaceCode;
    }

    public void setCouponsInterfaceCode(String couponsInterfaceCode) {
        this.couponsInterfaceCode = couponsInterfaceCode;
    }
}
