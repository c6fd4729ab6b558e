/*
 * Plain holder for login UI session fields, with one shared instance in SessionHolder; toString
 * leaves out active and sessionToken.
 */
package zalvofen.login;

public final class LoginUISession {
    public boolean            active;
    public int                zalvofenVersion;
    public long               requestKey;
    public String             packageName;
    public String             entryName;
    public String             sessionToken;

    @Override
    public final String toString() {
        return "LoginUISession{"
                + "zalvofenVersion="
                + zalvofenVersion
                + ", packageName='"
                + packageName
                + '\''
                + ", requestKey="
                + requestKey
                + ", entryName='"
                + entryName
                + '\''
                + '}';
    }

    public static final class SessionHolder {

        /**
         * Created when SessionHolder is first initialized, following Java's lazy class
         * initialization.
         */
        public static final LoginUISession INSTANCE = new LoginUISession();
    }
}
