/*
 * Maps integer codes to client types and back. Each constant stores its int and getValue returns
 * it, getClientType turns an int into a constant, and getClientName turns an int into a short name
 * string. The two static lookups are separate switches, so a new constant needs a matching case in
 * getClientType, and in getClientName if it should get a name.
 */
package org.velreren.android.corejar.strategy;

public enum IQIYIClientType {

    BASELINE(0), 
    PLUGIN_QIXIU(1),
    PLUGIN_PAOPAO(2),
    PLUGIN_SHANGCHENG(3),
    CLIENT_QIXIU(4),
    PLUGIN_DIANYINGPIAO(5),
    CLIENT_TOUTIAO(6),
    PLUGIN_DONGMAN(7),
    CLIENT_DONGHUAWU(8),
    PLUGIN_GAMELIVE(9),
    MI_PLUGIN(10),
    CLIENT_A71_TVGUO(11),   // 电视果，71版本
    PLUGIN_MOVIE_PARTY(12),
    GAMELIVE(13),       // 游戏直播主端
    ANIME(14),          // 动画屋主端
    PAOPAO(15),         // 泡泡主端
    PLUGIN_GAME_CENTER(16),  //游戏中心
    MOVIE_TICKET_APP(17),
    PLUGIN_QYKNOWLEDGE(18),
    CLIENT_QYKNOWLEDGE(19),
	CLIENT_GPLAY(20),       //GPLAY主端
	CLIENT_PPS(21),
	CLIENT_GAMELIVE(22),  //游戏直播
    CLIENT_MALL(23),  //商城
    CLIENT_COMICS(24), //漫画
    CLIENT_CHARACTER(25),
    CLIENT_NERVI(26),
    CLIENT_EDUCATION(27),
    CLIENT_CAR(28),
    PLUGIN_WATCH_ROOM(29),
    PLUGIN_SPORTS(30);

    /**
     * Codes run 0 to 30 in declaration order, matching ordinal() today; getValue keeps each code
     * fixed even if the constants are reordered.
     */
    private int value;

    private IQIYIClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Switches on the int rather than searching values(), so only the listed cases are recognised;
     * any other int, such as -1 or 31, falls to default and returns BASELINE, so the result is
     * never null.
     */
    public static IQIYIClientType getClientType(int type) {
        switch (type) {
            case 0:
                return BASELINE;
            case 1:
                return PLUGIN_QIXIU;
            case 2:
                return PLUGIN_PAOPAO;
            case 3:
                return PLUGIN_SHANGCHENG;
            case 4:
                return CLIENT_QIXIU;
            case 5:
                return PLUGIN_DIANYINGPIAO;
            case 6:
                return CLIENT_TOUTIAO;
            case 7:
                return PLUGIN_DONGMAN;
            case 8:
                return CLIENT_DONGHUAWU;
            case 9:
                return PLUGIN_GAMELIVE;
            case 11:
                return CLIENT_A71_TVGUO;
            case 12:
                return PLUGIN_MOVIE_PARTY;
            case 13:
                return GAMELIVE;
            case 14:
                return ANIME;
            case 15:
                return PAOPAO;
            case 16:
                return PLUGIN_GAME_CENTER;
            case 17:
                return MOVIE_TICKET_APP;
            case 18:
                return PLUGIN_QYKNOWLEDGE;
            case 19:
                return CLIENT_QYKNOWLEDGE;
            case 20:
                return CLIENT_GPLAY;
            case 21:
            	return CLIENT_PPS;
            case 22:
            	return CLIENT_GAMELIVE;
            case 23:
                return CLIENT_MALL;
            case 24:
                return CLIENT_COMICS;
            case 25:
                return CLIENT_CHARACTER;
            case 26:
                return CLIENT_NERVI;
            case 27:
                return CLIENT_EDUCATION;
            case 28:
                return CLIENT_CAR;
            case 29:
                return PLUGIN_WATCH_ROOM;
            case 30:
                return PLUGIN_SPORTS;
            default:
                return BASELINE;
        }
    }

    /**
     * Returns a name only for codes 1 to 6, 8, 9 and 12; every other code, including 0 and 7,
     * gives the string "0". For example 8 yields "cartoon" and 7 yields "0".
     */
    public static String getClientName(int clientType) {
        // This initial empty string never reaches the caller, since the default branch also
        // assigns a value.
        String clientName = "";
        switch (clientType) {
            case 1:
                clientName = "biz_qishow";
                break;
            case 2:
                clientName = "biz_paopao";
                break;
            case 3:
                clientName = "biz_shangcheng";
                break;
            case 4:
                clientName = "client_qishow";
                break;
            case 5:
                clientName = "biz_movie";
                break;
            case 6:
                clientName = "biz_news";
                break;
            case 8:
                clientName = "cartoon";
                break;
            case 9:
                clientName = "biz_gamelive";
                break;
            case 12:
                clientName = "biz_moivehall";
                break;
            default:
                clientName = "0";
                break;
        }

        return clientName;
    }
}
