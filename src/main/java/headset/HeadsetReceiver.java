/*
 * Turns headset broadcasts into onHeadsetPlugged calls on the listener, handling them only on the
 * main thread. A Bluetooth A2DP connection change reaches the listener only in the connected
 * state. A wired plug broadcast reaches it only when its state extra is 1, unless ignoreFirstWired
 * is set; in that case that one broadcast is dropped and the flag cleared. Disconnects and unplugs
 * are never forwarded.
 */
package headset;

import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import app.handler.MainHandler;

import com.iqiyi.video.qyplayersdk.player.listener.IHeadsetStatusListener;

import player.log.PlayerLog;

/**
 * 监听耳机设备（有线耳机、蓝牙耳机）状态的广播接收者
 */
public final class HeadsetReceiver extends BroadcastReceiver {

    /**
     * 为 true 时忽略下一次收到的有线耳机状态广播，忽略后自动复位为 false。
     * */
    public boolean ignoreFirstWired;

    /**
     * 耳机状态监听对象
     *
     * PS：如果 listener 为空，直接丢弃事件。
     * */
    public com.iqiyi.video.qyplayersdk.player.listener.IHeadsetStatusListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 如果当前线程非主线程，则切换到主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 切换到主线程中执行当前任务
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }

        // Read once so the whole event works with the same listener reference.
        IHeadsetStatusListener listener = this.listener;

        if (intent == null) {
            return;
        }

        // 蓝牙耳机状态变更广播
        if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra defaults to disconnected, so it never counts as a connection.
            int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_DISCONNECTED);
            PlayerLog.logDebugText("HeadsetBroadcastReceiver", " current BluetoothHeadset state is " + state);
            if (state == BluetoothA2dp.STATE_CONNECTED) {
                if (listener != null) {
                    listener.onHeadsetPlugged();
                }
            }
        }
        // 有线耳机状态变更广播
        if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The flag is consumed before the state is read, so even a plug event is dropped.
            if (ignoreFirstWired) {
                PlayerLog.logRemoteText("HeadsetBroadcastReceiver", "ignore the first wired headset action.");
                ignoreFirstWired = false;
                return;
            }

            // A missing extra yields -1 and, like 0, is ignored.
            int state = intent.getIntExtra("state", -1);
            if (state == 1) {
                PlayerLog.logDebugText("HeadsetBroadcastReceiver", "receive wired headset plugged.");
                if (listener != null) {
                    listener.onHeadsetPlugged();
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "HeadsetBroadcastReceiver{}@" + Integer.toHexString(hashCode());
    }
}
