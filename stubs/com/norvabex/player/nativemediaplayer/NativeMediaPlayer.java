// Stand-in for the native player engine (not served by any registry): the base of the
// native players. The native core is not installed here: no such player is ever created, and the
// calls into the core's library fail as a missing native library does.
package com.norvabex.player.nativemediaplayer;

import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

public abstract class NativeMediaPlayer {
    protected static final String NOT_INSTALLED = "player core not installed";

    /** Hands plugin libraries (a JSON array) to the core; fails as the core's library is missing. */
    public static void MctoMediaPlayer3rdDllLoad(String pluginInfo) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The id of this player in the core. */
    public long GetNativePlayerID() {
        throw new IllegalStateException(NOT_INSTALLED);
    }

    public MctoPlayerVideostream GetCurrentBitStream() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }
}
