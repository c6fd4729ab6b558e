/*
 * Immutable key and value string pair; either value may be null.
 */
package app.check;

import androidx.annotation.UiThread;

@UiThread
public final class StringPair {
    public final String key, value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
