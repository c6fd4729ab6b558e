/*
 * Delivers login results on the main thread to at most one pending callback of each kind. Messages
 * 1 and 2 go to the token callback, and 5 and 6 go to the result callback. Messages 2 and 6 pass
 * the message obj as a String or a Bundle. After a call the field is cleared, so each callback
 * fires at most once; any other what value, or a null callback, is ignored.
 */
package zalvofen.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import callback.BundleCallback;
import callback.StringCallback;

public final class LoginHandler extends Handler {
    public StringCallback tokenCallback;
    public BundleCallback resultCallback;

    public LoginHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message inMsg) {
        StringCallback o1;
        BundleCallback o2;
        switch (inMsg.what) {
            case 1: {
                o1 = tokenCallback;
                if (o1 != null) {
                    ((StringCallback) o1).onSuccess();
                    // Cleared after the call, so a new callback set from inside onSuccess is also
                    // erased.
                    tokenCallback = null;
                }
                return;
            }
            case 2: {
                o1 = tokenCallback;
                if (o1 != null) {
                    ((StringCallback) o1).onFailure((String) inMsg.obj);
                    tokenCallback = null;
                }
                return;
            }
            case 5: {
                o2 = resultCallback;
                if (o2 != null) {
                    ((BundleCallback) o2).onComplete();
                    resultCallback = null;
                }
                return;
            }
            case 6: {
                o2 = resultCallback;
                if (o2 != null) {
                    ((BundleCallback) o2).onResult((Bundle) inMsg.obj);
                    resultCallback = null;
                }
                return;
            }
            default:
        }
    }
}
