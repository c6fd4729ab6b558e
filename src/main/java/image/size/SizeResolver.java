/*
 * Defines the contract for resolving a target Size2 asynchronously through a Kotlin continuation
 * parameter. It also exposes one shared default resolver, created when the interface is
 * initialized.
 */
package image.size;

import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SizeResolver {
    @JvmField
    @NotNull
    public static final RealSizeResolver defaultResolver = createDefaultResolver();

    /**
     * The default resolver always yields Size2.ORIGINAL.
     */
    static RealSizeResolver createDefaultResolver() {
        Size2 size = Size2.ORIGINAL;
        return new RealSizeResolver(size);
    }

    /**
     * Follows the Kotlin suspend convention: it returns the result directly, or returns a
     * suspension marker and resumes the continuation later.
     */
    @Nullable
    Object resolveSize(@NotNull Continuation<? super Size2> continuation);
}
