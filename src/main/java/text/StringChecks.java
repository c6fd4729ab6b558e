/*
 * Tells whether a string has at least one ASCII letter or one character from 19968 to 40869; the
 * empty string counts as a pass.
 */
package text;

import org.jetbrains.annotations.Nullable;

public final class StringChecks {

  public static final boolean containsLatinOrHan(@Nullable String info) {
    // Empty input returns true at once; a null argument throws NullPointerException here.
    if (info.length() == 0) {
      return true;
    }
    boolean containsLatin = false;
    for (int i = 0; i < info.length(); i++) {
      char c = info.charAt(i);
      // '{' and '[' follow 'z' and 'Z', so this matches a-z and A-Z; e.g. "123" fails both scans
      // and returns false.
      if (c >= 'a' && c < '{' || c >= 'A' && c < '[') {
        containsLatin = true;
        break;
      }
    }
    boolean containsHan = false;
    for (int i = 0; i < info.length(); i++) {
      char c = info.charAt(i);
      // The upper bound is exclusive: 19968 passes, 40870 does not.
      if (c >= 19968 && c < 40870) {
        containsHan = true;
        break;
      }
    }

    return containsLatin || containsHan;
  }
}
