// Stand-in for the native player engine (not served by any registry): what InitializeMctoP2PModule sets a P2P module up with.
package com.norvabex.player.mctoplayer;

public class MctoPlayerP2PParams {
    /** 0 for the HCDN module, 3 for the live module */
    public int type;
    public int platform;
    public String platform_code;
    public String mctoid;
    public long max_cache_size;
    public String extend_info;
}
