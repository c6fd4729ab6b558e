/*
 * At class load, one HandlerThread named VVThread is started and a Handler on its looper is shared
 * through INSTANCE, so all work posted to it runs serially.
 */
package player.vv;

import android.os.Handler;
import android.os.HandlerThread;

/** VV 相关线程管理 */
public final class VVThreadHolder {

    public static final VVThreadHolder INSTANCE;

    public Handler handler;

    static {
        INSTANCE = new VVThreadHolder();
        HandlerThread vvThread = new HandlerThread("VVThread");
        vvThread.start();
        INSTANCE.handler = new Handler(vvThread.getLooper());
    }


}
