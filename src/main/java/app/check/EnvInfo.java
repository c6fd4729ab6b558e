package app.check;

public final class EnvInfo {
    public final String snatchToken;
    public final String uid;
    public final String icon;
    public final String nickname;
    public final boolean isVip;
    public final String typeCode;

    /**
     * The account found for a phone that is taken (AccountManager's phone check), kept as
     * LoginState.authState for the change-bind page. Note that typeCode comes before isVip in the
     * argument order.
     */
    public EnvInfo(String snatchToken, String uid, String icon, String nickname, String typeCode, boolean isVip) {
        this.snatchToken = snatchToken;
        this.uid = uid;
        this.icon = icon;
        this.nickname = nickname;
        this.isVip = isVip;
        this.typeCode = typeCode;
    }
}
