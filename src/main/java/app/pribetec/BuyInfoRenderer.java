/*
 * The one callback through which the buy-info presenter hands data to the view that draws it.
 */
package app.pribetec;

import org.velreren.android.corejar.model.BuyInfo;

public interface BuyInfoRenderer {
    void renderWithData(BuyInfo buyInfo);
}
