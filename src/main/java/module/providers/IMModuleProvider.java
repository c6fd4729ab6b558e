/*
 * Stores the context given at construction and passes it to IMModule.getInstance on each get,
 * ignoring the version argument.
 */
package module.providers;

import android.content.Context;

import app.im.IMModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class IMModuleProvider implements IModuleProvider {

    public final Context context;

    public IMModuleProvider(Context context1) {
        context = context1;
    }
    @Override
    public final Object get(String version) {
        return IMModule.getInstance(context);
    }
}
