/*
 * Creates an empty marker file on request and logs any failure instead of throwing it.
 */
package app.diagnostics;

import android.content.Context;

import app.passport.trace.LoginHelper;

import java.io.File;
import java.util.HashMap;

public final class LockFileCreator implements BizJumpHandler{
    public static void createLockFile(File file, boolean create) {
        try {
            // Nothing happens when create is false or the file already exists. The boolean
            // returned by createNewFile is ignored.
            if (!create || file.exists()) {
                return;
            }
            file.createNewFile();
        } catch (Exception e) {
            LoginHelper.logInfo("MultiProgressWebViewLock", "MultiProgressWebViewLock createFile" + e.toString());
        }
    }

    @Override
    public void handle(Context context, HashMap map) {

    }
}
