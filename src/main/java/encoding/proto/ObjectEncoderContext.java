/*
 * Receives an object's fields one at a time, each keyed by a FieldDescriptor. Each add method
 * returns a context, so calls can be chained, and each may throw IOException.
 */
package encoding.proto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {
    @NonNull
    ObjectEncoderContext addObject(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object obj) throws IOException;

    @NonNull
    ObjectEncoderContext addLong(@NonNull FieldDescriptor fieldDescriptor, long value) throws IOException;
}
