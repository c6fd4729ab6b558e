/*
 * Merges a loose map into a string-to-string pingback parameter map. Only non-empty String keys
 * are kept, with values that can be turned into text, and statisticsFirst decides whether incoming
 * values overwrite existing ones.
 */
package statistics.pingback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合pingback参数。
 */
public final class PingbackParamCollector {

    /**
     * Not initialized here, so it must be assigned before putParams is called.
     */
    public HashMap params;

    public final void putParams(@NonNull Map<?, ?> pingbackParams, boolean statisticsFirst) {
        HashMap params = this.params;
        for (Map.Entry<?, ?> entry : pingbackParams.entrySet()) {
            Object keyObject = entry.getKey();
            String key = keyObject instanceof String ? (String) keyObject : null;
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object object = entry.getValue();
            String value = null;
            if (object instanceof CharSequence) {
                value = object.toString();
            } else if (object != null && object.getClass().isPrimitive()) {
                value = object.toString();
            }
            //当value为null，或者statisticsFirst为false，且params中已添加，都存在忽略。
            if (value == null || (!statisticsFirst && params.containsKey(key))) {
                continue;
            }
            params.put(key, value);
        }
    }

}
