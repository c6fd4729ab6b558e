/*
 * Error callbacks; UgcVideoTipPresenter.onAttached delivers at most one, with onPlayerError taking
 * precedence.
 */
package player.ugctip;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public interface PlayerErrorListener {

    void onPlayerErrorV2(PlayerErrorV2 error);

    void onPlayerError(PlayerError error);

}
