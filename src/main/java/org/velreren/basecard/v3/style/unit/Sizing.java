/*
 * Pairs a float size with a unit enum and converts qyui Sizing objects into this type through a
 * process-wide pool. obtain parses or receives a qyui value, maps its unit with getUnit, and
 * caches the new instance keyed by the qyui value, so repeat requests return the same object.
 * Equality covers size, original size and unit, and the hash is computed once and kept.
 */
package org.velreren.basecard.v3.style.unit;

import app.math.DataChecks;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * a helper class with stores a value and a unit
 */
public class Sizing implements Serializable {

    public static final String SIZE_UNIT_VW = "vw";

    public static final String SIZE_UNIT_PERCENT = "%";

    public static final String SIZE_UNIT_AUTO = "auto";

    public static final String SIZE_UNIT_DP = "px";

    public static final String SIZE_UNIT_EM = "em";

    public static final String SIZE_UNIT_PX = "pt";

    public static final String SIZE_UNIT_VH = "vh";

    /**
     * Default for unset corners and spacings: EXACT with both sizes 0.
     */
    public static final Sizing UNSUPPORT = new Sizing(SizeUnit.EXACT, 0f, 0f);

    private static final String TAG = "Sizing";

    /**
     * Zero means not yet computed, so a computed hash of 0 is recomputed on every call.
     */
    private int mHash;

    /**
     * Entries are only added, never removed, so the pool grows with each distinct qyui value seen.
     */
    private static Map<com.velreren.qyui.style.unit.Sizing, Sizing> SIZINGPOOL = new ConcurrentHashMap<>();

    /**
     * enum class for size units
     */
    public enum SizeUnit {

        AUTO,
        EXACT,
        PERCENT,
        RELATIVE,
        EM
    }

    /**
     * the size value
     */
    public final float size;
    /**
     * the size unit
     */
    public final SizeUnit unit;

    /**
     * the origin size value
     */
    private final float originalSize;

    /**
     * ctor
     *
     * @param unit      size unit
     * @param originalSize the origin size value
     * @param size      size value
     */
    public Sizing(SizeUnit unit, float originalSize, float size) {
        this.size = size;
        this.unit = unit;
        this.originalSize = originalSize;
    }

    private static SizeUnit getUnit(com.velreren.qyui.style.unit.Sizing.SizeUnit qySizeUnit) {
        SizeUnit unit;
        // Any qyui unit outside the four named cases falls to EXACT; a null unit throws
        // NullPointerException from the switch.
        switch (qySizeUnit) {
            case EM:
                unit = SizeUnit.EM;
                break;
            case AUTO:
                unit = SizeUnit.AUTO;
                break;
            case PERCENT:
                unit = SizeUnit.PERCENT;
                break;
            case RELATIVE:
                unit = SizeUnit.RELATIVE;
                break;
            case EXACT:
            default:
                unit = SizeUnit.EXACT;
                break;
        }
        return unit;
    }

    /**
     * Obtain a pooled Sizing parsed from a size string.
     *
     * @param size value
     * @return the pooled Sizing
     */
    @NonNull
    public synchronized static Sizing obtain(String size) {
        return obtain(com.velreren.qyui.style.unit.Sizing.obtain(size));
    }

    /**
     * Obtain a pooled Sizing converted from a qyui Sizing.
     */
    @NonNull
    public synchronized static Sizing obtain(@NonNull com.velreren.qyui.style.unit.Sizing sizing) {
        // Both obtain methods are synchronized on the class, so a lookup and its put cannot
        // interleave with another obtain. For example, a qyui 50 PERCENT value becomes
        // Sizing(PERCENT, 50, 50) the first time and that same instance afterwards.
        Sizing Sizing = SIZINGPOOL.get(sizing);
        if (Sizing != null) {
            return Sizing;
        } else {
            SizeUnit unit = getUnit(sizing.getUnit());
            float value = sizing.getSize();
            Sizing = new Sizing(unit, value, value);
            SIZINGPOOL.put(sizing, Sizing);
            return Sizing;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Sizing sizing = (Sizing) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(sizing.size, size) != 0) return false;

        if(Float.compare(sizing.originalSize, originalSize) != 0) return false;

        return unit == sizing.unit;

    }

    @Override
    public int hashCode() {
        if (mHash == 0) {
            // Each float adds 0 when DataChecks.nearlyEqual reports it near to itself plus 0.0f,
            // and otherwise adds its raw bits; equal objects feed the same inputs, so they still
            // hash alike.
            int result = (DataChecks.nearlyEqual(size, size + 0.0f) ? 0 : Float.floatToIntBits(size));
            result = 31 * result + (DataChecks.nearlyEqual(originalSize, originalSize + 0.0f) ? 0 : Float.floatToIntBits(originalSize));
            result = 31 * result + (unit != null ? unit.hashCode() : 0);
            mHash = result;
        }
        return mHash;
    }

    @Override
    public @NonNull String toString() {
        return "Sizing{" +
                "size=" + size +
                ", originalSize=" + originalSize +
                ", unit=" + unit +
                '}';
    }
}
