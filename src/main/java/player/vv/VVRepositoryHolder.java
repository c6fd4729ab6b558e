/*
 * Lazily creates one process-wide holder through double-checked locking: the volatile INSTANCE is
 * read once without a lock, then again under the class lock, so concurrent first callers build
 * only one holder. The holder carries an OptionalModuleUtils helper created at that point.
 */
package player.vv;

import android.content.Context;

import app.util4.OptionalModuleUtils;

public final class VVRepositoryHolder {

    public static volatile VVRepositoryHolder INSTANCE;

    public OptionalModuleUtils helper;

    public static VVRepositoryHolder getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (VVRepositoryHolder.class) {
                if (INSTANCE == null) {
                    VVRepositoryHolder holder = new VVRepositoryHolder();
                    String filePath = context.getFilesDir() != null ?
                            context.getFilesDir().getAbsolutePath() :
                            context.getPackageName();
                    if (holder.helper == null) {
                        holder.helper = new OptionalModuleUtils();
                    }
                    // The volatile write comes after the helper is set, so any thread that sees
                    // INSTANCE also sees its helper.
                    INSTANCE = holder;
                }
            }
        }
        return INSTANCE;
    }

}
