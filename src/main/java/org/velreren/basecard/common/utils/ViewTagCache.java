/*
 * Generic class bound to a View subtype, with no fields or methods.
 */
package org.velreren.basecard.common.utils;

import android.view.View;

import java.util.HashMap;

public final class ViewTagCache<V extends View> {
    static {
        new HashMap<>(16);
    }

}
