/*
 * Records whether an SMS code for SmsLoginFragment was filled in automatically or typed by hand.
 */
package app.login.lite;

import app.common.Logger2;
import app.passport.login.PingbackUtils;

import psdk.v.PVCE;

public final class SmsAutoFillCallback implements PVCE.OnStartListener
{
    public final SmsLoginFragment fragment;

    public SmsAutoFillCallback(SmsLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * true sends "yzm_auto" and false sends "yzm_byhand", both with the fragment's rpage. The log
     * line reads "enter auto?true" or "enter auto?false" under the tag "LiteSplitSmsLogin".
     */
    public final void onStart(boolean autofill)
    {
        SmsLoginFragment fragment = this.fragment;
        if (autofill)
        {
            PingbackUtils.sendPassportPingbackAsync("yzm_auto", fragment.getRpage());
        }
        else
        {
            PingbackUtils.sendPassportPingbackAsync("yzm_byhand", fragment.getRpage());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("enter auto?");
        sb.append(autofill);
        Logger2.logInfo("LiteSplitSmsLogin", sb.toString());
    }
}
