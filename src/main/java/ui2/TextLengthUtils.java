package ui2;

/**
 * Counts text length in display units: a wide (non-ASCII) character counts 2, any other 1, so a
 * limit of 32 units holds 16 Chinese characters or 32 letters.
 */
public final class TextLengthUtils {

    private TextLengthUtils() {
    }

    public static int countLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7F ? 2 : 1;
        }
        return length;
    }
}
