/*
 * Declares the Play services Feature "moduleinstall" at version 7 and exposes it as the only entry
 * of the features array.
 */
package app.compat;

import com.google.android.gms.common.Feature;

public final class GmsFeatures {

    public static final Feature moduleInstallFeature = new Feature("moduleinstall", 7L);

    public static final Feature[] features = new Feature[] {
            moduleInstallFeature
    };
}
