/*
 * Deprecated final BaseDao subclass; constructing it calls BaseDao with 0.
 */
package app.legacy;

import app.component.BaseDao;

@Deprecated
public final class LegacyCardHolderE extends BaseDao {

    public LegacyCardHolderE() {
        super(0);
    }
}
