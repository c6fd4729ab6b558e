/*
 * Holds the two prefixes that bridge action names are built from, plus shared static collections
 * and flags; ACTION_ID_PREFIX is derived from BRIDGE_PREFIX and reads "JSBRIDGE_ACTION_ID_".
 */
package app.jsbridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class JsBridgeConstants {

    public static final String BRIDGE_PREFIX = "JSBRIDGE_";
    public static final String ACTION_ID_PREFIX = BRIDGE_PREFIX + "ACTION_ID_";
    /**
     * Not initialized here, so it is null until assigned.
     */
    public static  HashSet pendingIds;
    public static final ArrayList listeners = new ArrayList();
    /**
     * Single calls are locked by the wrapper, but iterating needs a manual lock on the list.
     */
    public static final List<String> callbackIds = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> handlers = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> pendingRequests = Collections.synchronizedList(new ArrayList<String>());
    public static String defaultValue = "";
    public static  boolean initialized;
}
