/*
 * Privacy-controlled holder for single PackageInfo entries, keyed by parameter in a list of maps,
 * with no default. findPackageInfo() returns the entry from the first non-null map containing the
 * parameter, or null when none does, whatever valueStrategy holds. allows() is true only when
 * input parameters are enabled, the parameter is non-empty and no map contains it.
 */
package privacy.value;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.privacy.StrategyNames;
import debug.DebugLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PackageValue extends PrivacyValue {
    public volatile ArrayList extrasValue;

    @Override
    public boolean allows(String parameter) {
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
     * Unlike the list lookups, valueStrategy is not consulted and the fallback is null.
     * extrasValue must be non-null.
     */
    public PackageInfo findPackageInfo(String parameter) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", this);
        }

        Iterator iterator = extrasValue.iterator();
        Map extras;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            extras = (Map) iterator.next();
        } while (extras == null || !extras.containsKey(parameter));
        // The cast throws ClassCastException if the stored entry is not a PackageInfo. A key
        // mapped to null returns null.
        return (PackageInfo) extras.get(parameter);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[visit: ").append(this.visit);
        builder.append("], valueStrategy=").append(StrategyNames.nameOf(this.valueStrategy));
        builder.append(", hasInputParams=").append(this.hasInputParams);
        // Both value and default print as null because neither field exists here.
        builder.append(", value=").append((Object) null);
        builder.append(", extrasValue=").append(this.extrasValue);
        builder.append(", defaultValue=").append((Object) null);
        builder.append(", intervalLevel=").append(this.intervalLevel);
        builder.append(", timeStamp=").append(this.timeStamp);
        builder.append(", callNumber=").append(this.callNumber);
        builder.append(", readWithPermission=").append(this.readWithPermission);
        builder.append(", permission=").append(this.permission);
        return builder.toString();
    }
}
