/*
 * Final BaseDao subclass whose no-argument constructor hands 0 to BaseDao.
 */
package app.legacy;

import app.component.BaseDao;

public final class LegacyCardHolderG extends BaseDao {

    public LegacyCardHolderG() {
        super(0);
    }
}
