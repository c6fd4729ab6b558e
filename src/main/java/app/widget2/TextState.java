/*
 * Holds a text that is never null, plus an optional hint.
 */
package app.widget2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextState {

    @NotNull
    public CharSequence text;

    @Nullable
    public CharSequence hint;

}
