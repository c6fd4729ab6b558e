/*
 * Supplies parameters in insertion order, plus a flag saying whether they are enabled.
 */
package app.request;

import java.util.LinkedHashMap;

public interface ParamsProvider {
    LinkedHashMap<String, String> getParams();

    boolean isEnabled();
}
