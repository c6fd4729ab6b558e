package com.iqiyi.video.qyplayersdk.coupons;

import org.json.JSONObject;

/** Parses one coupon entry of the coupon response in a page's own way; null drops the entry. */
public interface ICouponDataParser {

    CouponsData parseData(JSONObject data, String interfaceCode);
}
