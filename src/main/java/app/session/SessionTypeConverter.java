package app.session;

public final class SessionTypeConverter {

    /**
     * The pingback session type of a private-letter session: chatType 0, 1 or 2 maps to 1, 2 or 3,
     * and any other chatType maps to 0 (the mapping ImPingbackSender sends for private letters).
     */
    public static int convert(int chatType) {
        switch (chatType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }
}
