package player.unlock;

import org.velreren.android.corejar.model.BuyInfo;

/**
 * Receives buy info to draw. PribeTecLayer calls it only with non-null data.
 */
public interface BuyInfoRenderer {
    void renderWithData(BuyInfo buyInfo);
}
