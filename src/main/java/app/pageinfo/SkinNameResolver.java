package app.pageinfo;

import android.content.Context;

/**
 * Gives the skin name that a context's pages use (SkinProviderHolder.getProvider()).
 */
public interface SkinNameResolver {
    String resolveSkinName(Context context);
}
