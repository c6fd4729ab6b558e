/*
 * Privacy-controlled holder for one ClipData plus per-parameter extras kept as a list of maps.
 * allows() returns true only when input parameters are enabled, the parameter is non-empty and no
 * non-null map in extrasValue contains it. Otherwise it returns false.
 */
package privacy.value;

import android.content.ClipData;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.privacy.StrategyNames;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ClipDataValue extends PrivacyValue {
    public volatile ClipData value;
    public volatile ArrayList extrasValue;

    @Override
    public boolean allows(String parameter) {
        if (hasInputParams && !TextUtils.isEmpty(parameter)) {
            // extrasValue must be non-null once the first check passes, or iterator() throws
            // NullPointerException.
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[visit: ").append(this.visit);
        builder.append("], valueStrategy=").append(StrategyNames.nameOf(this.valueStrategy));
        builder.append(", hasInputParams=").append(this.hasInputParams);
        builder.append(", value=").append(this.value);
        builder.append(", extrasValue=").append(this.extrasValue);
        // No default field exists here, so the slot prints null to match the layout of the other
        // value classes.
        builder.append(", defaultValue=").append((Object) null);
        builder.append(", intervalLevel=").append(this.intervalLevel);
        builder.append(", timeStamp=").append(this.timeStamp);
        builder.append(", callNumber=").append(this.callNumber);
        builder.append(", readWithPermission=").append(this.readWithPermission);
        builder.append(", permission=").append(this.permission);
        return builder.toString();
    }

}
