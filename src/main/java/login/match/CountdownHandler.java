package login.match;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Resend countdown of a verification code page. Message 1 ticks once a second from 60 down to 0
 * and then reports the end; message 2 stops a running count at once. The page is held weakly, so
 * queued ticks do not keep a closed page alive.
 */
public class CountdownHandler extends Handler {
    private static final int SECONDS = 60;

    public interface CountdownListener {
        void onCountdownTick(int secondsLeft);

        void onCountdownFinished();
    }

    private final WeakReference<CountdownListener> listenerRef;
    public int secondsLeft = SECONDS;

    public CountdownHandler(CountdownListener listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        CountdownListener listener = listenerRef.get();
        if (msg.what == 1) {
            // Only one tick chain runs: a second start while counting replaces the queued tick.
            removeMessages(1);
            if (secondsLeft > 0) {
                secondsLeft--;
                if (listener != null) {
                    listener.onCountdownTick(secondsLeft);
                    sendEmptyMessageDelayed(1, 1000L);
                }
            } else {
                secondsLeft = SECONDS;
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        } else if (msg.what == 2) {
            removeMessages(1);
            secondsLeft = SECONDS;
            if (listener != null) {
                listener.onCountdownFinished();
            }
        }
    }
}
