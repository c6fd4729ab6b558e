/*
 * Declares one contract for download-side settings: reads of stored preferences and flags, writes
 * of toast, red-dot and tip state, submission of stat maps, and a request to fetch the big core.
 */
package app.download.settings;

import java.util.ArrayList;
import java.util.HashMap;

public interface DownloadBizApi {
   Boolean allowDownloadInMobile();
   HashMap getPribeNo();
   void downloadBigCore();
   void collectPribeNo(HashMap bizStat);
   void collectPribeNoList(ArrayList bizStatList);
   String getSkipOpeningEnding();
   Boolean isCheckQsv();
   Boolean isFlagOn(String KEY);
   void setBatteryInfo(String str);
   String getNewUserTypeFromSP();
   String getPPSNetIP();
   String getVideoDownloadPath(String path);

   void setEnterDownloadToast(boolean bollean);
   void updateReddotSp(boolean bollean);
   void setVipTipTime(long time);
   void setMyMainReddotSp(boolean bollean);
   void setMyTabReddotList(boolean bollean);
}
