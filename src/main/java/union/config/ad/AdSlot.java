/*
 * Describes one ad slot request: a slot code, a platform number, and the preload and hot-start
 * flags that ConfigManager.getCodeInfos uses to choose configured codes.
 */
package union.config.ad;

import android.text.TextUtils;

public final class AdSlot {
    public final String slotCode;
    public int platform = 0;
    public boolean preLoad = false;
    public boolean hot = false;

    public AdSlot(String slotCode) {
        this.slotCode = slotCode;
    }

    public AdSlot(String slotCode, int platform) {
        // With platform 1 and a null or empty code, the slot falls back to the fixed code "604";
        // other platforms keep the given code even if it is empty.
        if (platform == 1 && TextUtils.isEmpty(slotCode)) {
            this.slotCode = "604";
        } else {
            this.slotCode = slotCode;
        }
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "AdSlotBean{" +
                "azt='" + slotCode + '\'' +
                ", plt=" + platform +
                ", preLoad=" + preLoad +
                ", hot=" + hot +
                ", adnAdDropNewUser=null" +
                '}';
    }
}
