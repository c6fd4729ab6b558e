package org.teldetix.video.mode;

import android.content.Context;

/**
 * Process-wide player settings handed in by the app (see BaseIQYApp and QYAppFacede).
 */
public final class PlayerGlobalStatus {
    /** The application context the player works with. */
    public static Context playerGlobalContext;
    /** Ad control switch; 1 turns ads off for this user. */
    public static int adCtrl;
    /** 1 for a new user, used as the start type of ad requests. */
    public static int isNew;
    /** A positive value names the kind of ad-free user. */
    public static int noAdUserType;
    /** The p2p switch from the host; non-zero closes p2p. */
    public static int close_p2p;

    private PlayerGlobalStatus() {
    }
}
