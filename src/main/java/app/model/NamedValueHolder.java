/*
 * Mutable name and value pair, each instance with its own extras map.
 */
package app.model;

import java.util.HashMap;

public final class NamedValueHolder {

    public String name;
    public String value;
    public HashMap extras = new HashMap();
}
