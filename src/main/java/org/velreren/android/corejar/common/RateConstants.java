package org.velreren.android.corejar.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the app's rate codes (PlayerRate.rt) to the big core's stream ids (bid) and back; the same
 * pairs as DashCodeRateInfo.resTypeToBid. A code outside the pairs has no entry.
 */
public class RateConstants {
    public static final Map<Integer, Integer> CONSTRUCTIONCORE_TO_BIGCORE = new HashMap<>();
    public static final Map<Integer, Integer> BIGCORE_TO_CONSTRUCTIONCORE = new HashMap<>();

    static {
        CONSTRUCTIONCORE_TO_BIGCORE.put(128, 100);
        CONSTRUCTIONCORE_TO_BIGCORE.put(4, 200);
        CONSTRUCTIONCORE_TO_BIGCORE.put(8, 300);
        CONSTRUCTIONCORE_TO_BIGCORE.put(16, 500);
        CONSTRUCTIONCORE_TO_BIGCORE.put(512, 600);
        CONSTRUCTIONCORE_TO_BIGCORE.put(2048, 800);
        for (Map.Entry<Integer, Integer> entry : CONSTRUCTIONCORE_TO_BIGCORE.entrySet()) {
            BIGCORE_TO_CONSTRUCTIONCORE.put(entry.getValue(), entry.getKey());
        }
    }
}
