/*
 * Receives the player's error command text so a mask layer can show it.
 */
package masklayer.unableplay;

import app.parse.TextHolder;

public interface ErrorCommandCallback {

    void onErrorCommand(TextHolder textHolder);
}
