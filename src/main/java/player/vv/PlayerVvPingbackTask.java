/*
 * Runnable that sends the stored parameter map as a player pingback with code "2" when a job
 * thread runs it; uploadCountDownVV posts it.
 */
package player.vv;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class PlayerVvPingbackTask
        implements Runnable
{
    public final ConcurrentHashMap params;

    public PlayerVvPingbackTask(ConcurrentHashMap params)
    {
        this.params = params;
    }

    @Override
    public final void run()
    {
        PingbackMaker.player("2", this.params).send();
    }
}
