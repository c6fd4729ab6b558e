package session;

/**
 * Process-wide state of the current passport sign-in attempt (third-party web login, phone
 * binding), reached through Holder.INSTANCE. The fields are public and written without locking.
 */
public final class PassportSession {
    /** The token of a pending verification; cleared when a third-party login starts. */
    public String verifyToken;
    /** The access token of the third-party login that came before the current one. */
    public String loginPriorAccessToken;
    /** The phone number a pending verification is sent to. */
    public String verifyPhone;
    /** When the auth cookie was last renewed (System.currentTimeMillis()). */
    public long authCookieUpdateTime;

    private PassportSession() {
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on first access to Holder.
     */
    public static final class Holder {
        public static final PassportSession INSTANCE = new PassportSession();
    }
}
