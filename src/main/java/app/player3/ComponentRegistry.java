/*
 * Looks up a PluginService by name in a raw HashMap and casts it, unchecked, to whatever type the
 * caller expects.
 */
package app.player3;

import java.util.HashMap;

public final class ComponentRegistry implements DanmakuController {
    public HashMap services;

    public final <T extends PluginService> T getService(String str) {
        return (T) this.services.get(str);
    }
}
