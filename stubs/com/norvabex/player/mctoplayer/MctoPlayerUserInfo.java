// Stand-in for the native player engine (not served by any registry): the user a player plays for.
package com.norvabex.player.mctoplayer;

public class MctoPlayerUserInfo {
    /** empty when nobody is signed in */
    public String passport_id;
    public String user_type;
}
