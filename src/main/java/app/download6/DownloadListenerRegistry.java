/*
 * Maps file ids to the listener lists that processCallback notifies on file status updates and
 * prunes after completion or add.
 */
package app.download6;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import video.download.cube.DownloadCubeListener;

public final class DownloadListenerRegistry {

    public static final HashMap<String, CopyOnWriteArrayList<DownloadCubeListener>> listenersById = new HashMap<>();
}
