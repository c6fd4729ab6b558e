/*
 * Result parsed from the decrypted cloud config. It holds the version string and, for each key
 * name, an offset, package name and report policy; the map is null when the config had no keys.
 */
package app.fingerprint4;

import app.component.BaseDao;

import java.util.HashMap;

public final class DfpKeyConfig extends BaseDao {
    public final String version;
    public final HashMap<String, KeyInfo> keyMap;

    public DfpKeyConfig(final String version, final HashMap<String, KeyInfo> keyMap) {
        super(0);
        this.version = version;
        this.keyMap = keyMap;
    }

    public static final class KeyInfo {
        public String offset;
        public String packageName;
        public int reportPolicy;
    }
}
