/*
 * Single-method contract that takes a StringBuilder and a HashMap.
 */
package app.cards;

import java.util.HashMap;

public interface ParamAppender {
    void append2(StringBuilder sb, HashMap hashMap);
}
