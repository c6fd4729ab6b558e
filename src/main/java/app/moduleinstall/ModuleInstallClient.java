/*
 * Exposes one shared API descriptor named "ModuleInstall.API", which pairs a
 * ModuleInstallClientBuilder with a new client key. The client constructor passes all of its
 * arguments straight to the superclass.
 */
package app.moduleinstall;

import android.content.Context;

/**
 * Client for the module install API.
 */
public final class ModuleInstallClient
    extends com.google.android.gms.common.api.c_2
{
    public static final com.google.android.gms.common.api.a_2 API;

    /**
     * Runs once at class load, so every use of API shares the same builder and key instances.
     */
    static
    {
        com.google.android.gms.common.api.a_2.f_2 clientKey = new com.google.android.gms.common.api.a_2.f_2<>();
        ModuleInstallClientBuilder clientBuilder = new ModuleInstallClientBuilder();

        API = new com.google.android.gms.common.api.a_2<>("ModuleInstall.API", clientBuilder, clientKey);
    }

    public ModuleInstallClient(Context context, com.google.android.gms.common.api.a_2 api,
        com.google.android.gms.common.api.a_2.c_2 options, com.google.android.gms.common.api.c_2.a_2 settings)
    {
        super(context, api, options, settings);
    }
}
