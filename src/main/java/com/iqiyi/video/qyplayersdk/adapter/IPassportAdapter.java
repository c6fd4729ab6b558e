/*
 * Read-only queries make up most of this interface: the user, both the account and the sub-account
 * cookie, the vip level and deadline, one boolean per vip kind, and getAllVipTypes as a single
 * string. Only updateSubAccount, the two toLoginActivity overloads, jumpToCouponNative and logout
 * act rather than answer. The main user id and the sub-account id are asked for through separate
 * calls.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * What the player asks of the sign-in side: the user, its cookies and vip kinds, and the
 * login, coupon and logout pages.
 */
public interface IPassportAdapter {

    int getLoginType();

    UserInfo getUserInfo();

    String getSubUid();

    String getSubAuthCookie();

    String getAuthCookie();

    String getUserName();

    String getVipLevel();

    String getVipDeadline();

    String getUserId();

    String getUserIcon();

    String getAgentType();

    boolean isLogin();

    boolean isVip();

    boolean isValidVip();

    boolean isGoldVip();

    boolean isTennisVip();

    boolean isSportVip();

    boolean isStudentVip();

    boolean isFunVip();

    boolean isPlatinumVip();

    boolean isBaseVip();

    boolean isDiamondVip();

    boolean isSilverVip();

    boolean isTWVip();

    boolean isTaiwanVip();

    boolean isVipSuspended();

    /**
     * All of the user's vip kinds come back in one String here, while the is...Vip methods each
     * answer for a single kind.
     */
    String getAllVipTypes();

    void updateSubAccount();

    boolean supportSupportSubUserAdUnlock();

    boolean isChildenVip();

    boolean isEqualOrAboveGoldLevel();

    boolean isLiteVip();

    boolean isBaijinVip();

    boolean isSuperiorSportVip();

    /**
     * This overload differs from the one below only by the trailing title argument. rpage, block
     * and rseat travel with the login entry as three separate strings, and isBreak and isLand are
     * two independent flags.
     */
    void toLoginActivity(Context context, String rpage, String block, String rseat, boolean isBreak, boolean isLand, String title);

    void toLoginActivity(Context context, String rpage, String block, String rseat, boolean isBreak, boolean isLand);

    void jumpToCouponNative(Context context, int fromType);

    void logout();

    boolean isVipValid();
}
