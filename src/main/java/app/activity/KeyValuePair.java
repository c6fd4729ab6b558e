/*
 * Mutable pair of public string fields, key and value, both null initially.
 */
package app.activity;

public final class KeyValuePair {
    public String key;
    public String value;
}
