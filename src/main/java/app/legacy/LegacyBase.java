/*
 * Deprecated BaseDao subclass whose only constructor passes 0 to BaseDao.
 */
package app.legacy;

import app.component.BaseDao;

@Deprecated
public class LegacyBase extends BaseDao {

    public LegacyBase() {
        super(0);
    }
}
