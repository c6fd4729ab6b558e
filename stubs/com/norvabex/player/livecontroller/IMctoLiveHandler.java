// Stand-in for the native player engine (not served by any registry): the callback of the live stream controller.
package com.norvabex.player.livecontroller;

public interface IMctoLiveHandler {

    void OnLiveStreamCallback(int type, String data);
}
