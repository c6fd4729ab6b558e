/*
 * Background half of the cube setup. If CubeLoadManager already reports a successful load, it only
 * refreshes the HCDN client path. Otherwise it asks the player module for the paths of four native
 * libraries, stores the map (or null if that call throws) in the loader's pathMap, and posts the
 * loader to the main handler.
 */
package app.cube;

import debug.DebugLog;
import java.util.ArrayList;
import java.util.HashMap;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;
import app.cable.util.ThreadUtils2;

public final class CubeInitTask implements Runnable {
    public final CubeModel cubeModel;
    public final CubeModel.LibPathLoader callback;

    public CubeInitTask(CubeModel cube, CubeModel.LibPathLoader loader) {
        this.cubeModel = cube;
        this.callback = loader;
    }

    @Override
    public final void run() {
        // When a load has already succeeded, any error from the refresh is printed and swallowed,
        // and nothing is posted.
        if (CubeLoadManager.isCubeLoadSuccess()) {
            DebugLog.debug("CubeModel", "initCube already");
            try {
                CubeModel.updateLibHcdnClientPath(cubeModel);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return;
        }
        long start = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<>();
        list.add("PATH_LIBCURL");
        list.add("PATH_CUPID");
        list.add("PATH_LIBHCDNCLIENTNET");
        list.add("PATH_LIBHCDNDOWNLOADER");
        HashMap effectiveLibPath;
        try {
            // Any failure, including the player module being unavailable, becomes a null map
            // rather than stopping the task.
            effectiveLibPath = ModuleManager.getModule("player", IPlayerApi.class).getEffectiveLibPath(list);
        } catch (Throwable e) {
            effectiveLibPath = null;
        }
        DebugLog.debug("CubeModel", "effectiveLibPath:" + effectiveLibPath);
        // pathMap must be set before the post below, because LibPathLoader.run reads it on the
        // main thread. A null or empty map makes that run fall back to saved preferences or to
        // empty paths.
        this.callback.pathMap = effectiveLibPath;
        DebugLog.debug("CubeModel", (System.currentTimeMillis() - start) + " @getEffectiveLibPath");
        // the remaining initialisation runs on the main thread
        ThreadUtils2.mainHandler.post(this.callback);
    }
}
