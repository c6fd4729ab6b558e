/*
 * Holds three fixed string tables (one convention id, one card layout name and a list of card
 * keys), filled once when the class loads.
 */
package app.cardconfig;

public final class CardConfig {
    /**
     * The fields are public arrays, so callers can reach their elements directly.
     */
    public static final String[] conventionIds;
    public static final String[] cardLayouts;
    public static final String[] cardKeys;

    static {
        String[] strArr = new String[]{
                "base_card_convention_h1"};
        conventionIds = strArr;
        String[] strArr2 = new String[]{"card_rN_c1_2_base_v10_3_0"};
        cardLayouts = strArr2;
        // Twenty-one keys are kept in the listed order.
        String[] strArr3 = new String[]{"R:205230112", "J:0200020030", "R:201998712", "W:0200020070", "K_R:22362649212", "K_child_affection", "K_child_toy_new", "K_child_early_education", "K_child_song_new", "K_child_guoxue", "K_child_art", "K_child_habit", "K_child_security", "K_child_funny", "K_child_boy", "K_child_girl", "R:204835112", "R:204835212", "R:204835312", "R:219305812", "J:0281980040"};
        cardKeys = strArr3;
    }

}
