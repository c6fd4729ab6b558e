/*
 * Timer task that polls for the status of an upstream SMS verification, keeping its state in its
 * page's countdown, counting and inspectFlag fields. Each run sends either a status check or, once
 * inspectFlag is set, a verify-center request. After the limit it posts message 1 to the page's
 * handler and cancels itself.
 */
package app.verify2;

import android.os.Message;

import java.util.TimerTask;

import app.account.ParamsEncrypt;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import com.iqiyi.webcontainer.view.LoginTipView;
import passport.module.PassportRequests;

public final class PollTask extends TimerTask
{

    public final PhoneVerifyUpSmsUi owner;

    public PollTask(PhoneVerifyUpSmsUi phoneverifyupsmsui)
    {
        super();
        owner = phoneverifyupsmsui;
    }

    @Override
    public final void run()
    {
        PhoneVerifyUpSmsUi owner = this.owner;
        // After 15 checks the polling stops and the page is notified
        if (++owner.countdown > 15)
        {
            // The counting flag makes the finish message post at most once, even if another run is
            // already queued when the limit is passed.
            if (owner.counting)
            {
                Message message = new Message();
                message.what = 1;
                owner.handler.sendMessage(message);
                cancel();
                owner.counting = false;
                Logger2.debug("PhoneVerifyUpSMSUI", "check message finish");
            }
            return;
        }
        Logger2.debug("PhoneVerifyUpSMSUI", "check message");
        if (!owner.inspectFlag)
        {
            // In the guide flow the style code is fixed; otherwise it is derived from the page's
            // action.
            PassportRequests.checkUpSmsStatus2((owner.isGuideFlow() ? 43 : AuthTypeUtils.getStyleCodeFor(owner.pageAction)) + "",
                    ParamsEncrypt.rsaEncrypt(owner.phoneNumber), owner.areaCode, owner.upToken, new PhoneSmsCheckCallback(owner));
            return;
        }
        if (owner.isAdded())
        {
            PassportRequests.verifyCenterVerify(ParamsEncrypt.rsaEncrypt(owner.phoneNumber), new LoginTipView(owner));
        }
    }
}
