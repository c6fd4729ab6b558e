/*
 * Two raw HashMap fields, byScope and byType, with no behaviour of their own.
 */
package skin.config;

import java.util.HashMap;

public final class SkinMaps {

    public HashMap byScope;
    public HashMap byType;

}
