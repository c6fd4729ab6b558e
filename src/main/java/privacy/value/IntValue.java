/*
 * Privacy-controlled holder for an int value plus extras maps keyed by parameter. It offers no
 * lookup beyond allows(). allows() is true only for a non-empty parameter, with input parameters
 * enabled, that no non-null map in extrasValue contains.
 */
package privacy.value;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.privacy.StrategyNames;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class IntValue extends PrivacyValue {
    /**
     * Volatile makes each write visible to other threads; the field starts at 0 until assigned.
     */
    public volatile int value;
    public volatile ArrayList extrasValue;

    @Override
    public boolean allows(String parameter) {
        if (hasInputParams && !TextUtils.isEmpty(parameter)) {
            // extrasValue must be non-null once input parameters are enabled and the parameter is
            // non-empty.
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
        // The default is printed as a fixed 0, since no default field exists.
        builder.append(", defaultValue=").append(0);
        builder.append(", intervalLevel=").append(this.intervalLevel);
        builder.append(", timeStamp=").append(this.timeStamp);
        builder.append(", callNumber=").append(this.callNumber);
        builder.append(", readWithPermission=").append(this.readWithPermission);
        builder.append(", permission=").append(this.permission);
        return builder.toString();
    }

}
