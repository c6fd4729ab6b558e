/*
 * Privacy-controlled holder for ApplicationInfo lists: one default list plus per-parameter lists
 * kept in a list of maps. allows() reports whether a parameter is absent from every map.
 * findAppInfos() picks the list to return from valueStrategy and the same map lookup. The shared
 * flags and counters come from PrivacyValue.
 */
package privacy.value;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.privacy.StrategyNames;
import debug.DebugLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppListValue extends PrivacyValue {
    public volatile ArrayList defaultValue;//class: List<ApplicationInfo>
    public volatile ArrayList extrasValue;//元素: Map<String, List<ApplicationInfo>>

    @Override
    public boolean allows(String parameter) {
        // Returns false when input parameters are disabled or the parameter is empty; past this
        // check extrasValue must be non-null. Example: with extras [{a=…}], "a" gives false and
        // "b" gives true.
        if (hasInputParams && !TextUtils.isEmpty(parameter)) {
            Iterator iterator = extrasValue.iterator();
            Map extras;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
                extras = (Map) iterator.next();
            } while (extras == null || !extras.containsKey(parameter));
            return false;
        } else {
            return false;
        }
    }

    /**
     * 根据参数返回对应的策略值
     * 策略值为2或入参没有匹配的内容的时候，返回默认值
     */
    public List<ApplicationInfo> findAppInfos(String parameter) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", this);
        }

        if (valueStrategy == 2) {
            return defaultValue;
        } else {
            // Null maps are skipped, and the first map holding the key wins. Its value is returned
            // even if it is null. extrasValue must be non-null here.
            Iterator iterator = extrasValue.iterator();
            Map extras;
            do {
                if (!iterator.hasNext()) {
                    return defaultValue;
                }
                extras = (Map) iterator.next();
            } while (extras == null || !extras.containsKey(parameter));

            return (List) extras.get(parameter);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[visit: ").append(this.visit);
        builder.append("], valueStrategy=").append(StrategyNames.nameOf(this.valueStrategy));
        builder.append(", hasInputParams=").append(this.hasInputParams);
        // This class has no single value field, so the slot prints null to keep the layout shared
        // by the value classes.
        builder.append(", value=").append((Object) null);
        builder.append(", extrasValue=").append(this.extrasValue);
        builder.append(", defaultValue=").append(this.defaultValue);
        builder.append(", intervalLevel=").append(this.intervalLevel);
        builder.append(", timeStamp=").append(this.timeStamp);
        builder.append(", callNumber=").append(this.callNumber);
        builder.append(", readWithPermission=").append(this.readWithPermission);
        builder.append(", permission=").append(this.permission);
        return builder.toString();
    }
}
