package app.check;

public final class EnvInfo {
    public final String code;
    public final String msg;
    public final String level;
    public final String securePage;
    public final boolean secure;
    public final String token;

    /**
     * firstPage is stored as securePage. Note that token comes before secure in the argument
     * order.
     */
    public EnvInfo(String code, String msg, String level, String firstPage, String token, boolean secure) {
        this.code = code;
        this.msg = msg;
        this.level = level;
        this.securePage = firstPage;
        this.secure = secure;
        this.token = token;
    }
}
