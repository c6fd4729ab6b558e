package app.download;

import android.os.Build;

/**
 * The phone maker whose app store or browser an ad download can be handed to (MarketLauncher,
 * BrowserLauncher): 1 Huawei, 2 vivo, 3 OPPO, 4 Xiaomi, 5 Honor, 0 any other maker.
 */
public final class RomType {

    public static int current() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        switch (manufacturer) {
            case "HUAWEI":
                return 1;
            case "VIVO":
                return 2;
            case "OPPO":
                return 3;
            case "XIAOMI":
                return 4;
            case "HONOR":
                return 5;
            default:
                return 0;
        }
    }
}
