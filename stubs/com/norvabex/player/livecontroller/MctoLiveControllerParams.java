// Stand-in for the native player engine (not served by any registry): what InitializeLiveController sets the live controller up with.
package com.norvabex.player.livecontroller;

public class MctoLiveControllerParams {
    public String app_version;
    public String mctoid;
    public String p1_id;
    public String p2_id;
    public int platform;
    public String platform_code;
    public String global_domain;
    public String os;
    public String extend_info;
}
