package org.velreren.android.corejar.model.cupid;

/**
 * What an ad click hands to the app store / download path: the ad's link, ids, app name, logo,
 * package, click type (0 = open the store; 41xx = other handlers), open type and tunnel data.
 */
public class CupidToAppStoreParams {
    public String ad_link;
    public int ad_id;
    public String partner_id;
    public int slotid;
    public String ad_name;
    public String list_logo;
    public String pack_name;
    public int type;
    public int open_type;
    public String tunnel;
}
