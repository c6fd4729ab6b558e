/*
 * Bundles a loaded plugin's class loader and resources with a Context that LensContext builds from
 * Lens's app context and those resources.
 */
package com.velreren.lens.core.dynamic;

import android.content.Context;
import android.content.res.Resources;

import com.velreren.lens.core.Lens;

public class Plugin {
    public final ClassLoader classLoader;
    public final Context context;
    public final Resources resources;

    public Plugin(ClassLoader classLoader, Resources resources) {
        this.classLoader = classLoader;
        this.resources = resources;
        this.context = LensContext.create(Lens.get().context, resources);
    }
}
