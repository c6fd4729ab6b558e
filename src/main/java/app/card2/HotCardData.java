/*
 * Plain data holder with four public string fields; each constructor passes zero to the base
 * class.
 */
package app.card2;

import app.component.BaseDao;

public final class HotCardData extends BaseDao {

    public String iconUrl;

    public String actionUrl;

    public String title;

    public String subtitle;

    public HotCardData() {
        super(0);
    }

    public HotCardData(int i) {
        super(0);
    }
}
