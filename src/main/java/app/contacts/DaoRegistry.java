/*
 * Holds three DAO singletons fixed at class load; the RosterDao one is created here with the same
 * double-checked lock on the class that CircleDao.getInstance uses.
 */
package app.contacts;

public final class DaoRegistry {
    public static final RosterDao rosterDao;
    public static final SessionDao pendingDao;

    public static final CircleDao circleDao;

    static {
        if (RosterDao.instance == null) {
            synchronized (RosterDao.class) {
                if (RosterDao.instance == null) {
                    RosterDao.instance = new RosterDao();
                }
            }
        }
        rosterDao = RosterDao.instance;
        pendingDao = SessionDao.getInstance();
        circleDao = CircleDao.getInstance();
    }
}
