/*
 * Deprecated final BaseDao subclass that calls the parent constructor with 0.
 */
package app.legacy;

import app.component.BaseDao;

@Deprecated
public final class LegacyCardHolderD extends BaseDao {

    public LegacyCardHolderD() {
        super(0);
    }
}
