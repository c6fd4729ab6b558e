/*
 * Implements the download settings contract by handing each call to a helper. Most reads and
 * writes go to SharedPrefsHelper with the app context from QyContext, stat maps go to the
 * PribeNoCollector singleton, the core download goes to DownloadModulePlayer, and path and
 * ad-control lookups go to DownloadUtils3. The class keeps no state of its own, so its methods may
 * be called in any order.
 */
package app.download.settings;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.cable.Cable;
import com.iqiyi.video.download.module.DownloadModulePlayer;

import app.download3.DownloadUtils3;

import java.util.ArrayList;
import java.util.HashMap;

import download.cube.CubeLoadManager;

import org.velreren.context.QyContext;

import app.pribeno.PribeNoCollector;

public final class DownloadBizApiImpl implements DownloadBizApi {

   /**
    * Returns what Cable.of yields for this interface, this class and the app's package name;
    * QyContext must already hold an app context, since it is dereferenced at call time.
    */
   public static DownloadBizApi getInstance() {
      return Cable.of(DownloadBizApi.class, DownloadBizApiImpl.class, QyContext.getAppContext().getPackageName());
   }

   @Override
   public final String getNewUserTypeFromSP() {
      return DownloadUtils3.getAdControl();
   }

   @Override
   public final String getPPSNetIP() {
      return SharedPrefsHelper.getString(QyContext.getAppContext(), "PPS_IP_MESSAGE", "");
   }

   @Override
   public final String getVideoDownloadPath(String path) {
      return DownloadUtils3.getDownloadDir(QyContext.getAppContext(), path);
   }

   @Override
   public final Boolean allowDownloadInMobile() {
      // Only the stored string "1" counts as allowed; a missing key yields the empty default, so
      // the result is false rather than null.
      return "1".equals( SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_ALLOW", ""));
   }
   @Override
   public final HashMap getPribeNo() {
      return CubeLoadManager.getRemoteSoPathMap();
   }
   @Override
   public final void downloadBigCore() {
      DownloadModulePlayer.downloadBigCoreIfNeed();
   }

   @Override
   public final void collectPribeNo(HashMap bizStat) {
      PribeNoCollector.getInstance().submitEntry(bizStat);
   }

   @Override
   public final void collectPribeNoList(ArrayList bizStatList) {
      PribeNoCollector.getInstance().submitBatch(bizStatList);
   }

   @Override
   public final String getSkipOpeningEnding() {
      // Unlike the other reads, this one looks in the separate "qy_media_player_sp" preference
      // file, and returns an empty string when the key is unset.
      return SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "skip_opening_ending", "", "qy_media_player_sp");
   }

   @Override
   public final Boolean isCheckQsv() {
      // Defaults to true when the key has never been written.
      return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "SP_KEY_CHECK_QSV", true);
   }

   @Override
   public final Boolean isFlagOn(String KEY) {
      // Uses the same rule as allowDownloadInMobile, where only "1" means on, but for any key the
      // caller supplies; an absent key gives false.
      return "1".equals(SharedPrefsHelper.getString(QyContext.getAppContext(), KEY, ""));
   }

   @Override
   public final void setBatteryInfo(String str) {
      SharedPrefsHelper.putString(QyContext.getAppContext(), "setBatteryInfoWhenAutoNextRequest", str, false);
   }

   @Override
   public final void setEnterDownloadToast(boolean bollean) {
      // Stores the boolean as a string in the "AutoDownloadConfig" preference file rather than the
      // default one.
      SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "KEY_SET_ENTER_DOWNLOAD_TOAST", bollean, "AutoDownloadConfig", true);
   }

   @Override
   public final void setVipTipTime(long time) {
      SharedPrefsHelper.putLong(QyContext.getAppContext(), "KEY_DOWNLOAD_VIP_TIPS", time, false);
   }

   @Override
   public final void setMyMainReddotSp(boolean bollean) {
      SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyMainDownloadRedDot", bollean, true);

   }
   @Override
   public final void setMyTabReddotList(boolean bollean) {
      SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "MyTabDownloadRedDot", bollean, true);
   }

   @Override
   public final void updateReddotSp(boolean bollean) {
      // Writes to the "song_download" preference file, not the default file used by the two other
      // red-dot setters.
      SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(),"showDownloadRedDot", bollean, "song_download", true);
   }
}
