/*
 * Holds one parsed ad slot: its packed id, zone data, the kept AdItem ads, the empty-tracking
 * items and flags recording why ads were dropped during parsing.
 */
package ad.delivery;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AdSlot {
    public int id;
    public String adZoneId;
    public String adZoneToken;
    /**
     * Last id counter used; ads and empty-tracking items of this slot share it.
     */
    public int adIdCounter = 0;
    public int orderStartTime;
    public int startTime;
    public int slotStartTime;
    public int firstAdFlag = 0;
    public boolean admUsed = false;
    public int firstAdPriority;
    public ArrayList ads;
    public ArrayList emptyAds;
    public boolean cancelOnImpression = false;
    public boolean adnExpired = false;
    public boolean allAdsOutOfTime = false;
    public JSONObject sdktInfo;

    public final boolean hasFirstAdFlag() {
        return firstAdFlag != 0;
    }

    /**
     * Counts the non-interactive ads and, as a side effect, marks every interactive ad as
     * preloaded; a null ads list gives 0.
     */
    public final int countPendingAds() {
        int remainingCount = 0;
        ArrayList adList = ads;
        if (adList != null) {
            for (final Object adObj : adList) {
                AdItem adItem = (AdItem) adObj;
                if (adItem.isInteractiveType()) {
                    adItem.isPreloaded = true;
                } else {
                    remainingCount++;
                }
            }
        }
        return remainingCount;
    }
}
