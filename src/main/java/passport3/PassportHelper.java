/*
 * Answers login and membership questions, and starts the login screen, by calling whatever
 * IPassportAdapter is stored in the static adapter field. Each method checks that field first, so
 * the class keeps working before an adapter is set.
 */
package passport3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

/**
 * 登录相关的辅助类，将具体的登录操作透传给 IPassportAdapter，未设置时返回默认值。
 */
public final class PassportHelper {

    /**
     * While this is null: getVipTypes returns "", getAuthCookie and getUserId return null, every
     * boolean query returns false, and startLoginActivity does nothing.
     */
    public static IPassportAdapter adapter;

    public static String getVipTypes() {
        return adapter != null ? adapter.getAllVipTypes() : "";
    }

    public static String getAuthCookie() {
        return adapter != null ? adapter.getAuthCookie() : null;
    }

    public static String getUserId() {
        return adapter != null ? adapter.getUserId() : null;
    }

    public static boolean isLogin() {
        return adapter != null && adapter.isLogin();
    }

    /**
     * True for the gold, platinum, student, baijin or diamond tiers; silver and fun are not
     * included. The checks short-circuit in order, so later tier methods are not called once one
     * returns true.
     */
    public static boolean isHighVip() {
        if (adapter != null && adapter.isGoldVip()) {
            return true;
        }

        if (adapter != null && adapter.isPlatinumVip()) {
            return true;
        }

        if (adapter != null && adapter.isStudentVip()) {
            return true;
        }

        if (adapter != null && adapter.isBaijinVip()) {
            return true;
        }

        if (adapter != null && adapter.isDiamondVip()) {
            return true;
        }

        return false;
    }

    public static boolean isVip() {
        return adapter != null && adapter.isVip();
    }

    /**
     * Covers seven tiers, adding silver and fun to those in isHighVip. It does not call
     * adapter.isVip(), so its answer is built only from the per-tier checks.
     */
    public static boolean isAnyVip() {
        if (adapter != null && adapter.isSilverVip()) {
            return true;
        }

        if (adapter != null && adapter.isGoldVip()) {
            return true;
        }

        if (adapter != null && adapter.isPlatinumVip()) {
            return true;
        }

        if (adapter != null && adapter.isStudentVip()) {
            return true;
        }

        if (adapter != null && adapter.isFunVip()) {
            return true;
        }

        if (adapter != null && adapter.isDiamondVip()) {
            return true;
        }

        if (adapter != null && adapter.isBaijinVip()) {
            return true;
        }

        return false;
    }

    @UiThread
    public static void startLoginActivity(@NonNull Context context, String fc, String fv, String ft, boolean needRecreate) {
        if (adapter != null) {
            adapter.toLoginActivity(context, fc, fv, ft, needRecreate, false);
        }
    }
}
