/*
 * Treats a string as null-like when it is null, empty, or spells null in any letter case, such as
 * "NULL" or "Null".
 */
package app.chat.util;

public final class StringUtils {
    private static final ThreadLocal<ViewSizeUtil> threadLocal = new ThreadLocal<ViewSizeUtil>() {
        @Override
        protected ViewSizeUtil initialValue() {
            return new ViewSizeUtil();
        }
    };

    public static boolean isNullString(String str) {
        return str == null || "".equals(str) || "null".equals(str) || (str.length() == 4 && str.toLowerCase().equals("null"));
    }
}
