/*
 * Final BaseDao subclass, not deprecated, that calls the parent constructor with 0.
 */
package app.legacy;

import app.component.BaseDao;

public final class LegacyCardHolderF extends BaseDao {

    public LegacyCardHolderF() {
        super(0);
    }
}
