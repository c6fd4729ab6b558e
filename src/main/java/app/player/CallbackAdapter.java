/*
 * Adapts account and report callbacks to a single untyped target that each method casts on use.
 * Account results go to a ResultCallback, a sent report finishes an IMFeiGeChatActivity, and
 * report errors are only logged.
 */
package app.player;

import android.content.Context;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

import app.callback.ReportSender;
import app.debug.EvvolioLog;
import device.ResultCallback;
import passport.account2.GenericCallback;

public final class CallbackAdapter implements ReportSender, GenericCallback
{
    public Object target;

    public CallbackAdapter()
    {
        super();
    }

    public CallbackAdapter(Object arg0)
    {
        super();
        target = arg0;
    }

    @Override
    public void onFailure(String code, String message)
    {
        // For code P01006 the receiver gets the code itself as the message.
        if ("P01006".equals(code))
        {
            message = "P01006";
        }
        if (target != null)
        {
            ResultCallback resultCallback = (ResultCallback) target;
            resultCallback.onFailed(message);
        }
    }

    @Override
    public void onNetworkError()
    {
        // Unlike the other result paths, target is not null-checked here; the failure carries a
        // null message.
        ResultCallback resultCallback = (ResultCallback) target;
        resultCallback.onFailed(null);
    }

    @Override
    public void sendReport(Context context, Object arg1)
    {
        ((IMFeiGeChatActivity) target).finish();
    }

    @Override
    public void sendError(Context context, String message)
    {
        EvvolioLog.debugWithTag("IMFeiGeChatActivity", "uiCallbackError");
    }

    @Override
    public void onSuccess(Object response)
    {
        // The response must be a String; the cast runs even when target is null.
        String responseString = (String) response;
        if (target != null)
        {
            ResultCallback resultCallback = (ResultCallback) target;
            resultCallback.onSuccess(responseString);
        }
    }
}
