// Stand-in for the native player engine (not served by any registry): what InitializeMctoPlayer sets the player core up with.
package com.norvabex.player.mctoplayer;

public class MctoPlayerParams {
    public String app_version;
    public String mctoid;
    public String p1_id;
    public String p2_id;
    public int platform;
    public String platform_code;
    public String global_domain;
    /** paths of the core modules as JSON */
    public String module_path_json;
    public String business_user;
    public boolean print_in_console;
    public String log_path_file;
    public String config_root_directory;
    public String data_root_directory;
    public int max_memory_size;
    public String extend_info;
}
