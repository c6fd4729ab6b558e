/*
 * Sets a StaticLayout.Builder's hyphenation frequency to the given value.
 */
package account.finger;

import android.text.StaticLayout;

public final class HyphenationHelper {

    public static void applyHyphenation(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }
}
