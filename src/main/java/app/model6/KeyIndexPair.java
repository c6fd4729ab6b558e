/*
 * Value pair of a string key and an int index, equal when both match and printed as key:index.
 */
package app.model6;

public final class KeyIndexPair {
    public String key;
    public int index;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyIndexPair)) {
            return false;
        }
        KeyIndexPair keyIndexPair = (KeyIndexPair) obj;
        return this.key.equals(keyIndexPair.key) && this.index == keyIndexPair.index;
    }

    @Override
    public final int hashCode() {
        // Key hash 1 with index 2 gives (1 + 37) * 37 + 2 = 1408; key must be non-null here and in
        // equals.
        return (this.key.hashCode() + 37) * 37 + this.index;
    }

    @Override
    public final String toString() {
        return this.key + ":" + this.index;
    }
}
