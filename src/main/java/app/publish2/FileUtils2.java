/*
 * Small file and string helpers: file size lookup, extension extraction and character
 * interleaving.
 */
package app.publish2;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils2 {
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) return -1L;
        File file = new File(path);
        // -1 covers an empty path, a missing file and a directory, so callers cannot tell these
        // cases apart.
        if (!file.exists() || !file.isFile()) return -1L;

        // An existing empty file returns 0, not -1.
        return file.length();
    }

    public static String getFileExtension(String fullName) {
        if (TextUtils.isEmpty(fullName)) return "";
        int index = fullName.lastIndexOf('.');
        // No dot, or a dot as the last character, gives "": "name." yields "" and "a.tar.gz"
        // yields "gz".
        boolean bIndexCannotBeUsed = (index < 0) || (index >= (fullName.length() - 1));
        if (bIndexCannotBeUsed) return "";

        int extSepIdx = index;
        return fullName.substring(extSepIdx + 1);
    }

    /**
     * Interleaves the characters of both strings.
     * The second string should be as long as the first, or one character shorter.
     * eg: "ace" + "bd" => "abcde"
     * eg: "ac" + "bd"  => "abcd"
     */
    public static String interleaveStrings(String first, String second) {
        int lengthDiff = first.length() - second.length();
        // Any other difference throws: "ab" with "abc" has a difference of -1.
        if (lengthDiff >= 0 && lengthDiff <= 1) {
            StringBuilder builder = new StringBuilder(first.length() + second.length());

            for(int index = 0; index < first.length(); ++index) {
                builder.append(first.charAt(index));
                if (second.length() > index) {
                    builder.append(second.charAt(index));
                }
            }

            return builder.toString();
        } else {
            throw new IllegalArgumentException("Invalid input received");
        }
    }
}
