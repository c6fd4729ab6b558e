/*
 * Creates a Spliterator over the given collection, which takes its size from the collection and
 * carries the fixed characteristic flags given.
 */
package androidx.compose.foundation.text.input.internal;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzaq;

import java.util.Spliterator;
import java.util.Spliterators;

public final class m_2 {
    public static Spliterator a(zzaq collection) {
        return Spliterators.spliterator(collection, 1296);
    }
}
