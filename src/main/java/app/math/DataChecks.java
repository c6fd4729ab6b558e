/*
 * Null-tolerant helpers that test collections, maps, arrays and lists for emptiness or a minimum
 * length, plus a float comparison with a fixed tolerance. The same class also serves as a mask
 * layer interceptor that claims only type 21.
 */
package app.math;

import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class DataChecks implements IMaskLayerInterceptor {
    public static boolean nearlyEqual(float f1, float f2) {
        if (!Float.isNaN(f1) && !Float.isNaN(f2)) {
            // Both values are numbers: they match when they differ by less than 1e-5, so 1.0f and
            // 1.000009f match but 1.0f and 1.00002f do not. Two equal infinities give a NaN
            // difference and so do not match.
            return Math.abs(f2 - f1) < 1.0E-5f;
        }
        // Unlike the == operator, NaN matches NaN here, and NaN never matches a number.
        if (Float.isNaN(f1) && Float.isNaN(f2)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() < 1;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() < 1;
    }

    /**
     * A null array counts as too short even when minLength is 0.
     */
    public static boolean isArrayTooShort(Object[] array, int minLength) {
        return array == null || array.length < minLength;
    }

    public static boolean isArrayShort(Object[] array, int minLength) {
        return array == null || array.length < minLength;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isMapEmpty(map);
    }

    @Override
    public boolean intercept(int i) {
        return i == 21;
    }

    @Override
    public void processMaskLayerShowing(int i, boolean z) {
    }

    @Override
    public boolean intercept() {
        return false;
    }
}
