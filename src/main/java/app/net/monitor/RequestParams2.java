/*
 * Mutable holder with public fields for request parameters, a key-sorted map, a signature and a
 * token.
 */
package app.net.monitor;

import java.util.Map;
import java.util.TreeMap;

public final class RequestParams2 {
    public TreeMap sortedParams = null;

    public Map<String, String> params = null;

    public String signature = null;

    public String token = null;
}
