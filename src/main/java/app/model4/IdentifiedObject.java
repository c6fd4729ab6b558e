/*
 * Base for objects with a lazily assigned id and a map of attributes that equality compares. The
 * static block builds, once, a random five-character prefix shared by all instances and a UTC
 * timestamp format. getId appends a global counter to that prefix under a class lock. Subclasses
 * supply getKind and may override getAnalyticsInfo.
 */
package app.model4;

import com.iqiyi.hcim.connector.Packet;
import app.common.MessageIdGenerator;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 可以用identifier标识的对象
 */
public abstract class IdentifiedObject {
    /**
     * Formats times in UTC with milliseconds and a literal Z suffix.
     */
    public static final SimpleDateFormat ISO_FORMAT;
    public static final String idPrefix;
    /**
     * Only getId increments this, and only inside its class lock.
     */
    public static long idCounter;
    public final HashMap attributes;
    public String id;

    static {
        final char[] chars = new char[5];
        final Locale loc = Locale.getDefault();
        loc.getLanguage().toLowerCase();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; ++i) {
            // Each of the five positions takes one of the first 71 entries of the shared character
            // table.
            final int i2 = MessageIdGenerator.RANDOM.nextInt(71);
            chars[i] = MessageIdGenerator.CHARS[i2];
        }
        // The prefix is five characters and a hyphen, and each id adds a decimal counter to it.
        idPrefix = sb.append(new String(chars)).append("-").toString();
        idCounter = 0L;
        ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        IdentifiedObject.ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public IdentifiedObject() {
        this.attributes = new HashMap();
        this.id = null;
    }

    public final String getId() {
        // An id of ID_NOT_AVAILABLE makes getId return null instead of that text.
        if (!"ID_NOT_AVAILABLE".equals(this.id)) {
            if (this.id == null) {
                // The class lock makes reading and incrementing idCounter one step, so concurrent
                // getId calls get different numbers.
                synchronized (IdentifiedObject.class) {
                    StringBuilder sb = new StringBuilder();
                    sb = sb.append(IdentifiedObject.idPrefix)
                            .append(Long.toString(IdentifiedObject.idCounter++));
                    // Example: with idCounter at 4 the id is the prefix followed by 4, and the
                    // counter moves to 5.
                    this.id = sb.toString();
                }
            }
            return this.id;
        }
        return null;
    }

    public Packet getAnalyticsInfo() {
        return null;
    }

    public abstract String getKind();


    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            final IdentifiedObject that = (IdentifiedObject) o;
            // This reads the id field directly, not getId, so two objects with no id assigned yet
            // compare on their attributes alone. The exact class check keeps different subclasses
            // from comparing equal.
            if (!(this.id != null) ? that.id == null : this.id.equals(that.id)) {
                final Map thisAttributes = this.attributes;
                if ((thisAttributes != null) ? thisAttributes.equals(that.attributes) : that.attributes == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int v2 = this.id != null ? this.id.hashCode() : 0;
        return (v2 * 29791 + this.attributes.hashCode()) * 31;
    }
}
