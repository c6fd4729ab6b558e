/*
 * Builds an Android LocaleList from an array of Java locales, in array order.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.LocaleList;

import java.util.Locale;

public final class m2 {
    public static LocaleList a(Locale[] locales) {
        return new LocaleList(locales);
    }
}
