// Stand-in for the native ad engine (libcupid; not served by any registry): the ad client id an app is known to the engine by.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum Client {
    CLIENT_A71(0),
    CLIENT_A71_CARTOON(1),
    CLIENT_A71_COMIC(2),
    CLIENT_A71_GENERAL(3),
    CLIENT_A71_HEADLINES(4),
    CLIENT_A71_INTERNATIONAL(5),
    CLIENT_A71_KNOWLEDGE_PAY(6),
    CLIENT_A71_MOVIE_TICKET(7),
    CLIENT_A71_PAOPAO(8),
    CLIENT_A71_TVGUO(9),
    CLIENT_PPS(10);

    private final int value;

    Client(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
