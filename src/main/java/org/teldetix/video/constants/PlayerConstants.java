package org.teldetix.video.constants;

import java.util.HashMap;
import java.util.Map;

/** Constants of the player's panels. */
public final class PlayerConstants {
    /**
     * Play speed (hundredths, the values SpeedPlayView offers) to the label the speed tip shows:
     * the speed as a multiple, e.g. 150 gives "1.5", 75 gives "0.75".
     */
    public static final Map<Integer, String> speedMap = new HashMap<>();

    static {
        for (int speed : new int[]{75, 100, 125, 150, 200, 300}) {
            speedMap.put(speed, String.valueOf(speed / 100f));
        }
    }

    private PlayerConstants() {
    }
}
