// Stand-in for the native player engine (not served by any registry): the controller of live streams. The native core is not installed here: the controller keeps
// its handler, but every call into the core throws MctoLiveControllerInvalidException, and the
// module is never initialized.
package com.norvabex.player.livecontroller;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public class LiveController {
    private static final String NOT_INSTALLED = "player core not installed";
    private static MctoLiveControllerParams moduleParams;

    public IMctoLiveHandler handler;

    /** Sets up the live module; the stand-in keeps the parameters and reports failure. */
    public static synchronized boolean InitializeLiveController(MctoLiveControllerParams params) {
        moduleParams = params;
        return false;
    }

    public static synchronized void UninitializeLiveController() {
        moduleParams = null;
    }

    public void Initialize(IMctoLiveHandler handler) {
        this.handler = handler;
    }

    public void Release() {
        handler = null;
    }

    public long GetServerTime() throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }

    public void Prepare(MctoPlayerMovieParams params, MctoPlayerUserInfo userInfo) throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }

    public void RegisterPumaPlayer(long playerId) throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }

    public void SetLiveMessage(int type, String param) throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }

    public void SetLiveStatus(int status) throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }

    public void Stop() throws MctoLiveControllerInvalidException {
        throw new MctoLiveControllerInvalidException(NOT_INSTALLED);
    }
}
