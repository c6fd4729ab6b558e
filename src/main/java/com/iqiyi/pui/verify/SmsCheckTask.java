/*
 * Performs one polling step for the upstream-SMS check, scheduled by
 * PhoneUpSmsDirectActivity.onResume on its Timer every 2000 ms. Each run counts itself in the
 * activity's checkCount and either sends a status request with the RSA-encrypted phone number or,
 * past 15 runs, posts a timeout to the activity's handler and cancels itself.
 */
package com.iqiyi.pui.verify;

import android.os.Message;

import app.account.ParamsEncrypt;

import app.ads.CallbackAdapter;

import app.common.Logger2;

import app.design.AuthTypeUtils;

import verifycenter.VerifyCenterCallback;

import java.util.TimerTask;

import passport.module.PassportRequests;

public final class SmsCheckTask extends TimerTask {
    public final PhoneUpSmsDirectActivity activity;

    public SmsCheckTask(PhoneUpSmsDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PhoneUpSmsDirectActivity parentActivity = activity;
        // Counting before the limit check means the first run sees 1, so runs 1 to 15 poll and run
        // 16 is the first to time out.
        parentActivity.checkCount = parentActivity.checkCount + 1;
        PhoneUpSmsDirectActivity activity = this.activity;
        // After 15 polls, report a timeout to the handler and stop polling
        if (activity.checkCount > 15) {
            // If onSmsReceived has already cleared checkingSms, no timeout is posted.
            if (activity.checkingSms) {
                Message msg = new Message();
                msg.what = 1;
                this.activity.checkHandler.sendMessage(msg);
                this.cancel();
                this.activity.checkingSms = false;
                Logger2.info("PhoneUpSmsDirectActivity", "check message finish");
                return;
            }
            return;
        }
        Logger2.info("PhoneUpSmsDirectActivity", "check message");
        // The request type follows onCreate: 43 for pageFrom 61, else the style code for
        // pageAction. The verify-center branch is skipped once the activity is finishing.
        if (!this.activity.inspectFlag) {
            PassportRequests.checkUpSmsStatus2((this.activity.pageFrom == 61 ? 43 : AuthTypeUtils.getStyleCodeFor(this.activity.pageAction)) + "", ParamsEncrypt.rsaEncrypt(this.activity.phoneNumber), this.activity.areaCode, this.activity.upToken, new CallbackAdapter(this.activity));
        } else if (!this.activity.isFinishing()) {
            PhoneUpSmsDirectActivity activity2 = this.activity;
            String encryptedPhone = ParamsEncrypt.rsaEncrypt(activity2.phoneNumber);
            VerifyCenterCallback callback = new VerifyCenterCallback();
            callback.activity = activity2;
            PassportRequests.verifyCenterVerify(encryptedPhone, callback);
        }
    }
}
