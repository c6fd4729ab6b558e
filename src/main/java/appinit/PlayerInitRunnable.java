/*
 * Runnable that, each time it runs, dispatches the player-init event id on the shared EventHub, so
 * player setup happens in whatever handles that event.
 */
package appinit;

import com.iqiyi.qyim.R;

import eventbus.EventHub;

/**
 *  播放器初始化
 */
//-----------------------------------------------------------------------------------------------
public final class PlayerInitRunnable implements Runnable{

    @Override
    public void run() {
        //初始化播放器
        EventHub.instance.dispatch(R.id.task_main_app_initPlayer);
    }
}//PlayerInitRunnable
//-----------------------------------------------------------------------------------------------
// END
