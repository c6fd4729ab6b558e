package validation;

import java.util.regex.Pattern;

/** Checks on the text of a generation prompt before it is published. */
public final class PromptValidator {
    private static final Pattern CN_OR_EN_CHAR = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z]");

    private PromptValidator() {
    }

    /** True when the text holds at least one Chinese or English letter (not only symbols or emoji). */
    public static boolean hasCnOrEnChar(String text) {
        return text != null && CN_OR_EN_CHAR.matcher(text).find();
    }
}
