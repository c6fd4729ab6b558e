/*
 * Sends a type-1 player pingback built from the given map, adding a pt parameter that holds
 * playTime as decimal text. For example, 3500 becomes "3500".
 */
package player.vv;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class PlayTimePingback implements Runnable{

    public final ConcurrentHashMap params;
    public final long playTime;

    public PlayTimePingback(ConcurrentHashMap params, long pt){

        this.params = params;
        this.playTime = pt;

    }

    @Override
    public final void run() {
        PingbackMaker.player("1", params).addParam("pt", String.valueOf(playTime)).send();
    }
}
