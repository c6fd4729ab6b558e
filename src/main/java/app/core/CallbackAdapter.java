/*
 * Adapts passport result and auth callbacks, a fingerprint read and an MMKV lookup onto one
 * object. Each method casts the untyped target to the type it needs: ModifyPwdEntranceFragment,
 * Callback, Context or MMKV. The caller must therefore build the adapter with a target that
 * matches the methods it will invoke. Modify-password verification either shows a failure dialog
 * or opens the apply page, while other results go to a module Callback.
 */
package app.core;

import account.dialog.DialogUtils;
import account.modifypwd.ModifyPwdDismissListener;
import account.modifypwd.ModifyPwdEntranceFragment;
import app.chat.util.AdTokenBuilder;
import cache.CacheHelper;
import app.chat.util.StringUtils;
import app.passport.login.PassportUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;

import app.zaldaza.ExceptionUtils2;

import com.velreren.baselib.utils.FileLogUtils;
import com.tencent.mmkv.MMKV;

import fingerprint.sdk.api.core.exception.FingerPrintException;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.video.module.icommunication.Callback;

import passport.account2.AuthCallback;
import passport.verify.ResultCallback;

public final class CallbackAdapter implements ResultCallback, AuthCallback {

    /**
     * Value 1 makes onFailure drive the modify-password fragment; any other value forwards the
     * failure to a Callback target.
     */
    public final int value;

    public CallbackAdapter(int value) {
        this.value = value;
    }

    @Override
    public void onFailure(String code, String msg) {
        switch(value) {
        case 1:
            ModifyPwdEntranceFragment modifyPwdEntranceFragment = (ModifyPwdEntranceFragment)target;
            modifyPwdEntranceFragment.activity.dismissLoading();
            // A message that PassportUtils judges invalid is replaced by a localized fallback
            // before the dialog is shown.
            if(PassportUtils.isInvalidString(msg)) {
                msg = modifyPwdEntranceFragment.activity.getString(R.string.psdk_mobile_verify_failed_and_change_way);
            }
            DialogUtils.showSignInFailedAndLog(modifyPwdEntranceFragment.activity, msg, new ModifyPwdDismissListener(modifyPwdEntranceFragment));
            return;
        default:
            // The Callback paths accept a null target, such as the one left by the int-only
            // constructor, and then do nothing.
            Callback callback = (Callback)target;
            if(callback != null)
                callback.onFail(msg);
            return;
        }
    }

    @Override
    public void onFailed2() {
        Callback callback = (Callback)target;
        if(callback != null)
            callback.onFail("");
    }

    public String getFingerPrint(boolean checkExpiry) throws FingerPrintException {
        // Needs a Context target and returns null without one. The combined SP_KEY_NEW_FP entry is
        // preferred over the four separate DFP keys, and its four parts are read by position.
        Context context = (Context)target;
        if(context != null) {
            String value = FileLogUtils.getString(context, "SP_KEY_NEW_FP", null);
            String fingerPrint;
            String lastGetTimeStr;
            String expTime;
            String ttl;
            if(!CacheHelper.isBlank(value)) {
                // stored as "fingerprint;expireTime;ttl;lastGetTime"
                String[] split = value.split(";");
                fingerPrint = split[0];
                expTime = split[1];
                ttl = split[2];
                lastGetTimeStr = split[3];
            }
            else {
                fingerPrint = FileLogUtils.getString(context, "DFP_DEV_FP", null);
                expTime = FileLogUtils.getString(context, "DFP_FP_EXP_TIME", null);
                ttl = FileLogUtils.getString(context, "DFP_TTL", null);
                lastGetTimeStr = FileLogUtils.getString(context, "DFP_LAST_GET_TIME", "0");
            }
            long lastGetTime;
            // An empty or unparseable last-get time becomes 0, so the expiry check below still
            // receives a number.
            if(!StringUtils.isNullString(lastGetTimeStr)) {
                try {
                    lastGetTime = Long.parseLong(lastGetTimeStr);
                } catch(NumberFormatException unused) {
                    lastGetTime = 0L;
                }
            }
            else {
                lastGetTime = 0L;
            }
            if(!CacheHelper.isBlank(fingerPrint)) {
                // Expiry is checked only when the caller asks for it, and an expired fingerprint
                // throws instead of returning.
                if(checkExpiry && CacheHelper.isExpired(ttl, lastGetTime, 3600000L, expTime)) {
                    throw new FingerPrintException("FingerPrint is expired");
                }
                // The four values are copied into AdTokenBuilder's static fields only when a
                // fingerprint is returned, overwriting any earlier ones.
                AdTokenBuilder.cachedAdToken = fingerPrint;
                AdTokenBuilder.cachedAdnToken = expTime;
                AdTokenBuilder.cachedConfig = ttl;
                AdTokenBuilder.lastCollectTime = lastGetTime;
                return fingerPrint;
            }
        }
        return null;
    }

    public boolean containsKey(String key) {
        try {
            // If MMKV's native library fails to link, the error is reported and the key is treated
            // as absent.
            return ((MMKV)target).contains(key);
        }
        catch(UnsatisfiedLinkError error) {
            ExceptionUtils2.handleError(error);
            return false;
        }
    }

    @Override
    public void onSuccess() {
        Callback callback = (Callback)target;
        if(callback != null)
            callback.onSuccess(null);
    }

    public Object target;

    public CallbackAdapter(Object target, int value) {
        this.value = value;
        this.target = target;
    }

    /**
     * Uses value 0 and a fresh SparseIntArray as the target.
     */
    public CallbackAdapter() {
        this.value = 0;
        this.target = new SparseIntArray();
    }

    @Override
    public void onSuccess(String res) {
        // Ignores res and value, and always treats the target as the fragment. It passes the
        // fragment's pendingValue as the hidden phone number to the MODIFY_PWD_APPLY page.
        ModifyPwdEntranceFragment modifyPwdEntranceFragment = (ModifyPwdEntranceFragment)target;
        modifyPwdEntranceFragment.activity.dismissLoading();
        String phoneNumber = modifyPwdEntranceFragment.pendingValue;
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum", phoneNumber);
        bundle.putInt("page_action_vcode", 8);
        modifyPwdEntranceFragment.activity.showPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle, false);
    }
}
