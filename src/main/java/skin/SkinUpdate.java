package skin;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.config.SkinType;

/**
 * One skin configuration of a given type: its colour and text values, its drawables and its
 * properties, by key. Skins of one scope wait in a PriorityBlockingQueue; the natural order puts
 * the type of highest precedence first (SkinType lists the types from lowest to highest
 * precedence), so the queue's head is the skin in force.
 */
public abstract class SkinUpdate implements Comparable<SkinUpdate> {
    public final SkinType type;
    public String skinName;
    public final Map<String, String> values = new HashMap<>();
    public final Map<String, Drawable> drawables = new HashMap<>();
    public final Map<String, String> properties = new HashMap<>();

    public SkinUpdate(SkinType type) {
        this.type = type;
    }

    public String getSkinName() {
        return skinName;
    }

    /** The value stored under key, or null. */
    public String getValue(String key) {
        return values.get(key);
    }

    @Override
    public int compareTo(SkinUpdate other) {
        return Integer.compare(other.type.ordinal(), type.ordinal());
    }
}
