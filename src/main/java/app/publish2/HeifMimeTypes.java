/*
 * Lists the four MIME type strings that name HEIF and HEIC still images and image sequences.
 */
package app.publish2;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class HeifMimeTypes {
    @NotNull
    public static final List<String> heifMimeTypes = ArraysKt.asList(new String[] {"image/heif", "image/heif-sequence", "image/heic", "image/heic-sequence"});
}
