/*
 * Editable factory that builds emoji2 SpannableBuilder editables tied to sWatcherClass once that
 * field is set, and plain platform editables until then.
 */
package app.emoji;

import android.text.Editable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.SpannableBuilder;

public final class EmojiEditableFactory extends Editable.Factory {
    /**
     * The annotation marks INSTANCE_LOCK as the lock to hold when writing the shared instance.
     */
    @GuardedBy("INSTANCE_LOCK")
    public static volatile EmojiEditableFactory sInstance;

    @Nullable
    public static Class<?> sWatcherClass;

    public static final Object INSTANCE_LOCK = new Object();

    @Override
    public Editable newEditable(@NonNull CharSequence source) {
        final Class<?> watcherClass = sWatcherClass;
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}
