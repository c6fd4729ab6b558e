package multilink;

import android.os.Handler;
import android.os.Looper;

import network.turbo.TurboManager;

/**
 * Holds the turbo network manager of the multi-link downloads. Message 1 is re-armed 10 s after
 * each multi-link attempt; when it fires, the idle turbo network is disconnected.
 */
public final class MultiLinkManager {
    private static volatile MultiLinkManager instance;
    public TurboManager callback;
    public Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1 && callback != null) {
            callback.disconnect();
            return true;
        }
        return false;
    });

    public static MultiLinkManager getInstance() {
        if (instance == null) {
            synchronized (MultiLinkManager.class) {
                if (instance == null) {
                    instance = new MultiLinkManager();
                }
            }
        }
        return instance;
    }
}
