/*
 * Nearly every vip and pay entry takes the same five leading strings (coprId, serviceCode,
 * albumId, ptid, rseat). The entries then differ only in what follows: Object varargs, a Bundle, a
 * coupon value, or nothing. Only toFinance, toRegistered, one toGoldVip, one toNewSingleCashier
 * and toSportsVip receive a Context or Activity in their signatures; the rest have none to start a
 * page from.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The pay pages the player opens: vip kinds, single and live pay, registration and finance.
 */
public interface IPlayerPayAdapter {

    void toFinance(Context context, String url);

    void toRegistered(Context context, String url, Bundle bundle);

    /**
     * This overload differs from the one above only by lacking the extras Bundle.
     */
    void toRegistered(Context context, String url);

    void toDemandPay(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList);

    void toTennisVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList);

    /**
     * A call to toGoldVip whose last argument is a single Bundle binds to the Bundle overload
     * further down rather than to this one. Java matches a fixed-arity signature before it
     * considers varargs.
     */
    void toGoldVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList);

    void toEducatePay(String coprId, String serviceCode, String albumId, String ptid, String rseat, String coupon);

    void toLivePay(String coprId, String serviceCode, String albumId, String ptid, String rseat);

    void toLiteVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Object... objList);

    void toGoldVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle);

    void toFunVip(String coprId, String serviceCode, String albumId, String ptid, String rseat);

    void toGoldVip(Context context, Bundle bundle);

    void toFunVip(String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle);

    /**
     * The vip kind arrives here as the leading vipType string, whereas the other entries fix the
     * kind by their method name.
     */
    void toBuyVipByVipType(String vipType, String coprId, String serviceCode, String albumId, String ptid, String rseat, Bundle bundle);

    void toNewSingleCashier(String albumId, String moviePid, String from, String supportVipDiscount, String fc);

    /**
     * This overload differs from the one above only by the leading Activity, so only this form
     * gives the cashier a page to start from.
     */
    void toNewSingleCashier(Activity context, String albumId, String moviePid, String from, String supportVipDiscount, String fc);

    /**
     * The coupon comes as a code plus a count here, whereas toEducatePay takes a single coupon
     * string.
     */
    void toGoldVipWithCoupon(String coprId, String serviceCode, String albumId, String ptid, String rseat, String couponCode, int couponCount);

    void toSportsVip(Context context, int vipType, String qyId);
}
