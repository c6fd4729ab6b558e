/*
 * Lazily creates one shared resolver that reads the skin name from a context implementing
 * SkinProvider.
 */
package app.pageinfo;

import android.content.Context;
import android.text.TextUtils;

public final class SkinProviderHolder {

    public static DefaultSkinProvider sProvider;

    public static SkinNameResolver getProvider() {
        if (sProvider == null) {
            sProvider = new DefaultSkinProvider();
        }
        return sProvider;
    }

    public static final class DefaultSkinProvider implements SkinNameResolver {
        public final String resolveSkinName(Context context) {
            Context appContext = context.getApplicationContext();
            String skinName = appContext instanceof SkinProvider
                    ? ((SkinProvider) appContext).getSkinName() : "";
            // The application context takes precedence; the given context is asked only when that
            // result is null or empty. When neither context implements SkinProvider, the result is
            // an empty string.
            if (TextUtils.isEmpty(skinName) && context instanceof SkinProvider) {
                skinName = ((SkinProvider) context).getSkinName();
            }
            return skinName;
        }
    }
}
