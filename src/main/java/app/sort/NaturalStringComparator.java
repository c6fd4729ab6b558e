/*
 * Orders strings by comparing char values position by position and returns only -1, 0 or 1. Digits
 * count as plain characters, so "10" sorts before "9", and a null argument compares equal.
 */
package app.sort;

import java.util.Comparator;

public final class NaturalStringComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        int n;
        String left = (String) o1;
        String right = (String) o2;
        if (left == null || right == null) {
            return 0;
        }
        for (int i = 0; i < left.length(); ++i) {
            if (i >= right.length()) {
                return 1;
            }
            n = left.charAt(i) - right.charAt(i);
            if (n > 0) {
                return 1;
            }
            if (n >= 0) continue;
            return -1;
        }
        // When left is a prefix of a longer right, left sorts first: "ab" comes before "abc".
        n = left.length() >= right.length() ? 0 : -1;
        return n;
    }
}
