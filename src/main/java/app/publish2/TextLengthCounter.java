/*
 * Computes an effective character count for user text; null input counts as 0.
 */
package app.publish2;

import kotlin.jvm.JvmStatic;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class TextLengthCounter {
    // Length of the text without whitespace and without "[...]" tags
    @JvmStatic
    public static final int countEffectiveLength(@Nullable String text) {
        if (text == null) return 0;

        String withoutSpaces = StringsKt.trim(new Regex("\\s*|\t|\r|\n").replace(text, "")).toString();
        // "hi [smile] there" becomes "hi[smile]there", then "hithere", length 7; tags are matched
        // non-greedily, one bracket pair at a time.
        return StringsKt.trim(new Regex("\\[(.*?)]").replace(withoutSpaces, "")).toString().length();
    }
}
