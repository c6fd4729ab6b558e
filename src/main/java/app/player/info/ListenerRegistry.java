/*
 * Exposes a CopyOnWriteArraySet of PlayerDefaultListener objects through one public field, null
 * until set.
 */
package app.player.info;

import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {

    public CopyOnWriteArraySet<PlayerDefaultListener> listeners;

}
