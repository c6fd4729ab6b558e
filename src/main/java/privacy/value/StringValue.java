/*
 * Privacy-controlled string with a default and per-parameter strings stored as a list of maps.
 * getValue() and findExtra() return the default when valueStrategy is 2. Otherwise getValue()
 * returns the stored value, and findExtra() returns the first map entry for the parameter.
 * putExtra() writes into those maps, and allows() checks that a parameter appears in none of them.
 */
package privacy.value;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.privacy.StrategyNames;
import debug.DebugLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StringValue extends PrivacyValue {
    public volatile ArrayList extrasValue;
    public volatile String defaultValue;
    public volatile String value;

    /**
     * Starts with an empty extras list, so the lookups can iterate at once. valueStrategy,
     * callNumber and timeStamp keep their zero defaults, and value stays null until set.
     */
    public StringValue(String visit, String permission, String defaultValue, int intervalLevel, boolean hasInputParams) {
        this.extrasValue = new ArrayList<>();
        this.intervalLevel = intervalLevel;
        this.defaultValue = defaultValue;
        this.visit = visit;
        this.permission = permission;
        this.hasInputParams = hasInputParams;
    }

    @Override
    public boolean allows(String parameter) {
        // Returns false when input parameters are disabled or the parameter is empty. Otherwise it
        // returns true only if no non-null map holds the key.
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

    public String getValue() {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", this);
        }

        // The default returned here may itself be null. In the other branch, a null value is
        // replaced with an empty string and stored before it is returned.
        if (valueStrategy == 2) {
            return defaultValue;
        } else {
            if (value == null) {
                value = "";
            }
            return value;
        }
    }

    public String findExtra(String parameter) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", this);
        }

        if (valueStrategy == 2) {
            return defaultValue;
        } else {
            // Example with extras [{a=x}]: "a" gives x, and "b" gives the default. When several
            // maps hold the key, the first one wins.
            Iterator iterator = extrasValue.iterator();
            Map extras;
            do {
                if (!iterator.hasNext()) {
                    return defaultValue;
                }
                extras = (Map) iterator.next();
            } while (extras == null || !extras.containsKey(parameter));
            return (String) extras.get(parameter);
        }
    }

    public void putExtra(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Example: on [{a=1}], putExtra("a", "2") leaves [{a=2}], and putExtra("b", "3") then adds
        // a single-entry map, giving [{a=2}, {b=3}]. This method never adds a key to a second map.
        Iterator iterator = this.extrasValue.iterator();
        Map extras;
        do {
            if (!iterator.hasNext()) {
                HashMap newExtras = new HashMap(1);
                newExtras.put(name, value);
                this.extrasValue.add(newExtras);
                return;
            }
            // Unlike the lookups, this loop does not skip null maps, so the list must hold none
            // when putExtra runs.
            extras = (Map) iterator.next();
        } while (!extras.keySet().contains(name));
        extras.put(name, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[visit: ").append(this.visit);
        builder.append("], valueStrategy=").append(StrategyNames.nameOf(this.valueStrategy));
        builder.append(", hasInputParams=").append(this.hasInputParams);
        builder.append(", value=").append(this.value);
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
