// Stand-in for the push SDK's message receiver base (the vendor push service is not served by any
// registry): no push channel is connected, so nothing ever calls these; the base only logs what a
// subclass hands up to it.
package pushreceiver;

import android.content.Context;
import android.util.Log;

public abstract class BasePushMessageReceiver {
    private static final String TAG = "BasePushMessageReceiver";

    public void onQiyiMessageArrived(int msgType, long msgId, Context context, String notify) {
        Log.d(TAG, "message arrived: type " + msgType + ", id " + msgId);
    }

    public void onMessageArrived(String msg, String sdkType) {
        Log.d(TAG, "message arrived from " + sdkType);
    }

    public void onNotificationArrived(String msg, String sdkType) {
        Log.d(TAG, "notification arrived from " + sdkType);
    }

    public void onNotificationClicked(Context context, String msg, String sdkType) {
        Log.d(TAG, "notification clicked from " + sdkType);
    }
}
