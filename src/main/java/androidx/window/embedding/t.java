/*
 * Gives static wrappers over EmbeddingBackend.Companion that get the backend for a context,
 * override its decorator or reset it. Each call delegates straight through, and no state is kept
 * here.
 */
package androidx.window.embedding;

import android.content.Context;

import androidx.annotation.RestrictTo;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class t {
    static {
        // Reading this static field in the static initializer makes EmbeddingBackend initialize
        // when this class first initializes.
        EmbeddingBackend.Companion companion = EmbeddingBackend.Companion;
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static EmbeddingBackend a(@NotNull Context context) {
        return EmbeddingBackend.Companion.getInstance(context);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void b(@NotNull EmbeddingBackendDecorator decorator) {
        EmbeddingBackend.Companion.overrideDecorator(decorator);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void c() {
        EmbeddingBackend.Companion.reset();
    }
}
