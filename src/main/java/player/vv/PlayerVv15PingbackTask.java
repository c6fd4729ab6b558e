/*
 * Runnable that, when a job thread runs it, builds a player pingback with code "15" from the
 * stored parameter map and sends it; uploadBeginPlayVV posts it.
 */
package player.vv;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class PlayerVv15PingbackTask
        implements Runnable
{
    public final ConcurrentHashMap params;

    public PlayerVv15PingbackTask(ConcurrentHashMap params)
    {
        this.params = params;
    }

    @Override
    public final void run()
    {
        PingbackMaker.player("15", this.params).send();
    }
}
