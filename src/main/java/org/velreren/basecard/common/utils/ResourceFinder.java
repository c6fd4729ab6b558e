/*
 * Resolves a resource name and type to an id in packageName. Returns -1 when no Resources is set
 * or the name is empty, otherwise getIdentifier's result, which is 0 for an unknown name.
 */
package org.velreren.basecard.common.utils;

import android.content.res.Resources;
import android.text.TextUtils;

public final class ResourceFinder {
    public Resources resources;
    public String packageName;

    public final int findIdentifier(String resourceName, String type) {
        if (resources == null) {
            return -1;
        }

        if (TextUtils.isEmpty(resourceName)) {
            return -1;
        }
        return resources.getIdentifier(resourceName, type, packageName);
    }
}
