/*
 * Privacy-controlled holder for PackageInfo lists: one default list and parameter-specific lists
 * stored in a list of maps. findPackageInfos() returns the default when valueStrategy is 2.
 * Otherwise it returns the list mapped to the parameter in the first map that has it, falling back
 * to the default. allows() tells whether the parameter is absent from all maps.
 */
package privacy.value;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.privacy.StrategyNames;
import debug.DebugLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PackageListValue extends PrivacyValue {
    public volatile ArrayList defaultValue;//class: List<PackageInfo>
    public volatile ArrayList extrasValue;

    @Override
    public boolean allows(String parameter) {
        // Example with extras [null, {pkg=…}]: "pkg" gives false after the null entry is skipped,
        // "other" gives true, and an empty string gives false.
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
     * Logs itself when debug logging is on, then chooses a result. With valueStrategy 2 the maps
     * are never read, so extrasValue may be null in that case only.
     */
    public List<PackageInfo> findPackageInfos(String parameter) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", this);
        }

        if (valueStrategy == 2) {
            return defaultValue;
        } else {
            Iterator iterator = extrasValue.iterator();
            Map extras;
            do {
                if (!iterator.hasNext()) {
                    return defaultValue;
                }
                extras = (Map) iterator.next();
            } while (extras == null || !extras.containsKey(parameter));

            // Unchecked cast: the stored value is returned as a List without checking its element
            // type.
            return (List) extras.get(parameter);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[visit: ").append(this.visit);
        builder.append("], valueStrategy=").append(StrategyNames.nameOf(this.valueStrategy));
        builder.append(", hasInputParams=").append(this.hasInputParams);
        // No single value field exists, so null is printed in that slot.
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
