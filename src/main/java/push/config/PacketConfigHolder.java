/*
 * Holds a PushPrefUtils reference, left out of Java serialization by transient.
 */
package push.config;

import app.push.prefs.PushPrefUtils;

public final class PacketConfigHolder {

    public transient PushPrefUtils config;

    public PacketConfigHolder() {
    }

}
