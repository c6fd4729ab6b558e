/*
 * Names a field for encoders and carries extra properties in a map keyed by Class, which
 * getAnnotation reads back. A descriptor comes either from of(name), with an empty map, or from a
 * Builder that gathers properties and copies them into an unmodifiable map when build runs.
 * Equality and hashing both use the name and the property map.
 */
package encoding.proto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.n_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.q_2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }

    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // Equal to builder(name).build() when no property was added, since both carry an empty
        // map.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Nullable
    public final <T extends Annotation> T getAnnotation(@NonNull Class<T> cls) {
        // The cast is unchecked; a missing key returns null, and a stored value of another type
        // fails only where the caller uses it as T.
        return (T) properties.get(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) obj;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        // Uses the same two parts that equals compares, so equal descriptors get equal hash codes.
        return properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    @NonNull
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static final class Builder {
        public HashMap properties = null;
        public final String name;

        public Builder(String str) {
            this.name = str;
        }

        @NonNull
        public final FieldDescriptor build() {
            // Copying here means that addProperty calls made after build leave already built
            // descriptors unchanged.
            Map emptyMap = properties == null
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(new HashMap(properties));
            return new FieldDescriptor(name, emptyMap);
        }

        @NonNull
        public final void addProperty(@NonNull n_2 property) {
            if (properties == null) {
                properties = new HashMap();
            }
            // Every property is stored under the same q_2 class key, so a second call replaces the
            // first and the built map holds at most one entry.
            properties.put(q_2.class, property);
        }
    }
}
