/*
 * Per-scene bit flags: each scene key maps to an int whose bits are set, cleared and tested by
 * synchronized methods. A null or empty key uses the key "scene".
 */
package scene.flags;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public final class SceneFlags {
    public final ConcurrentHashMap<String, Integer> sceneFlags = new ConcurrentHashMap<String, Integer>();

    public final synchronized boolean hasFlag(final int bit, @Nullable final String sceneKey) {
        String scene;
        if (TextUtils.isEmpty(sceneKey)) scene = "scene";
        else scene = sceneKey;

        Integer current = this.sceneFlags.get(scene);
        // Example: after addFlag(2, null) and addFlag(0, null) the key "scene" holds 5, so
        // hasFlag(2, "") is true; a key never written is false for every bit.
        return (current != null) && ((current & (1 << bit)) != 0);
    }

    public final synchronized void addFlag(final int bit, @Nullable final String sceneKey) {
        String scene;
        if (TextUtils.isEmpty(sceneKey)) scene = "scene";
        else scene = sceneKey;

        Integer currentValue = this.sceneFlags.get(scene);
        int current = currentValue != null ? currentValue.intValue() : 0;
        // Java uses only the low five bits of a shift count, so bit 33 sets the same bit as bit 1,
        // and bit 31 makes the stored int negative.
        this.sceneFlags.put(scene, current | (1 << bit));
    }

    public final synchronized void removeFlag(final int bit, @Nullable final String sceneKey) {
        String scene;
        if (TextUtils.isEmpty(sceneKey)) scene = "scene";
        else scene = sceneKey;

        Integer currentValue = this.sceneFlags.get(scene);
        int current = currentValue != null ? currentValue.intValue() : 0;
        // An absent key is stored as 0 here, so removing a flag still adds the key, and equals
        // then differs from an instance that never saw that key.
        this.sceneFlags.put(scene, current & (~(1 << bit)));
    }

    public final synchronized void clearDefault(@Nullable final String sceneKey) {
        removeFlag(0, sceneKey);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SceneFlags)) {
            return false;
        }

        SceneFlags other = (SceneFlags) o;
        return this.sceneFlags.equals(other.sceneFlags);
    }

    @Override
    public final int hashCode() {
        return this.sceneFlags.hashCode();
    }
}
