/*
 * Bundle of text layout settings (colors, flag bits, width and height, line limits, spacing and
 * alignment) that is also a CharSequence, so it fits anywhere text is accepted. It is only
 * available from API 23.
 */
package app.widget2;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.StaticLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class TextLayoutParams implements CharSequence, Cloneable {

    public ColorStateList textColors;
    public int flags;
    public int width;
    public int height;
    public int minLines;
    public int maxLines;
    public int spacing;
    public int alignment;

    public final boolean isFlagSet(int flag) {
        throw null;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final StaticLayout buildLayout() {
        throw null;
    }

    @Override
    public int length() {
        throw null;
    }

    @Override
    public char charAt(int index) {
        throw null;
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        throw null;
    }

    public final TextLayoutParams copy() {
        throw null;
    }

}
