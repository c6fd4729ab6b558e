/*
 * Keeps PlayerCounter records per integer id in a static map, created on first request, with two
 * id values that fall back to screen dimensions while they are unset.
 */
package player.stats;

import java.util.HashMap;

import org.velreren.context.QyContext;

import player.control.PlayerState;

import app.util5.ScreenUtils2;

public final class PlayerCounter {

    public int count;
    public int flags;
    public int defaultId;
    public int resolvedId;
    public static final HashMap<Integer, PlayerCounter> countersById = new HashMap<Integer, PlayerCounter>();

    /**
     * A defaultId of zero or below counts as unset, and the app context's screen width is returned
     * instead; that width is not stored, so each call reads it again.
     */
    public final int getDefaultId() {
        return 0 >= defaultId ? ScreenUtils2.getScreenWidth(QyContext.getAppContext()) : defaultId;
    }

    /**
     * On the first call with resolvedId zero or negative, the screen height of the state's
     * activity is stored; later calls return that cached value without measuring again.
     */
    public final int resolveId(PlayerState playerState) {
        if (0 >= resolvedId) {
            resolvedId = ScreenUtils2.getScreenHeight(playerState.activity);
        }

        return resolvedId;
    }

    /**
     * Class-level synchronization stops two threads from each creating a counter for the same id;
     * repeated calls with one id return the same object.
     */
    public static final synchronized PlayerCounter getOrCreate(int id) {
        PlayerCounter counter = countersById.get(id);
        if (null == counter) {
            counter = new PlayerCounter();
            countersById.put(id, counter);
        }

        return countersById.get(id);
    }

}
