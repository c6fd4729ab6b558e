/*
 * Holds params and enabled taken from an Options object, and a name that the constructor always
 * sets to unknown; params is the same map instance that Options held.
 */
package webview.bridge2;

import java.util.HashMap;

public final class BridgeConfig {
    public final HashMap params;
    public final String name;
    public final boolean enabled;
    
    public static final class Options {
        public HashMap params;
        
        public boolean enabled;
        
        public Options() {
        }
    }
    
    public BridgeConfig(Options options) {
        this.params = options.params;
        this.name = "unknown";
        this.enabled = options.enabled;
    }
}
