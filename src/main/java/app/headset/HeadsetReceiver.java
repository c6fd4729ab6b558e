/*
 * Turns Bluetooth headset connection broadcasts and wired headset plug broadcasts into empty
 * messages on the handler field: 570 for connected or plugged, 571 for disconnected or unplugged.
 * A broadcast that arrives off the main thread is re-posted to the main handler, so messages are
 * only sent from the main thread. Bluetooth events are checked against the adapter's own profile
 * state, and a flag can skip the first wired event.
 */
package app.headset;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.handler.MainHandler;

import debug.DebugLog;

import org.velreren.context.QyContext;

public final class HeadsetReceiver extends BroadcastReceiver {

    /**
     * Gets the 570/571 messages. It must be set before a matching broadcast reaches the
     * main-thread path.
     */
    public Handler handler;
    /**
     * When true, the next wired plug event is dropped and the flag clears itself, so exactly one
     * event is skipped.
     */
    public boolean ignoreFirstWired;

    /**
     * Reports whether the HEADSET or A2DP profile is in the given state. It returns false when the
     * BLUETOOTH permission is not granted or there is no adapter.
     */
    @SuppressLint("MissingPermission")
    public static boolean hasProfileState(int state) {
        if (ContextCompat.checkSelfPermission(QyContext.getAppContext(), Manifest.permission.BLUETOOTH)
                == PackageManager.PERMISSION_GRANTED) {
            BluetoothManager manager =
                    (BluetoothManager)
                            QyContext.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager.getAdapter();
            if (adapter != null) {
                int stateA2dp = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                int stateA2da = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
                return stateA2dp == state || stateA2da == state;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        // Off the main thread, post the intent to the main handler in a task and stop here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler()
                    .post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }

        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            int currentState =
                    intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            DebugLog.debug("HeadsetBroadcastReceiver", " current BluetoothHeadset state is " + currentState);
            // Connected only counts when the adapter agrees. If the permission is denied,
            // hasProfileState is false; the intent state is also not DISCONNECTED, so nothing is
            // sent. Connecting and disconnecting states never send a message.
            if (currentState == BluetoothProfile.STATE_CONNECTED
                    && hasProfileState(BluetoothProfile.STATE_CONNECTED)) {
                handler.sendEmptyMessage(570);
            } else {
                if (currentState == BluetoothProfile.STATE_DISCONNECTED
                        && hasProfileState(BluetoothProfile.STATE_DISCONNECTED)) {
                    handler.sendEmptyMessage(571);
                }
            }
        }

        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            if (ignoreFirstWired) {
                DebugLog.info("HeadsetBroadcastReceiver",  "ignore the first wired headset action.");
                ignoreFirstWired = false;
                return;
            }
            // A missing state extra reads as -1 here and as 0 below, so it falls through and sends
            // 571.
            if (intent.getIntExtra("state", -1) == 1) {
                DebugLog.debug("HeadsetBroadcastReceiver",  "receive wired headset plugged.");
                handler.sendEmptyMessage(570);
            } else {
                if (intent.getIntExtra("state", 0) == 0) {
                    handler.sendEmptyMessage(571);
                }
            }
        }
    }
}
