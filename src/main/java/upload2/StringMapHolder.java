/*
 * Holds one static, mutable String-to-String map shared across the process.
 */
package upload2;

import java.util.HashMap;

public final class StringMapHolder {
    public static HashMap<String, String> values = new HashMap<>();
}
