/*
 * Keeps two low-rate play counters in shared preferences and derives the volatile static sensitive
 * flag from them. One counter is scoped to the current session id and one to the current app
 * version code. updateRateCounters writes the counters and the flag, and isSensitive recomputes
 * the flag from the stored values. Both first call resetPeriodCounters, which zeroes both counters
 * and clears the flag whenever the check is off. The class also acts as a Producer that builds a
 * ServiceBinding, and it holds standalone static helpers for image-format detection, MD5 digests
 * and zero-padded hex.
 */
package com.iqiyi.hcim.utils.encode;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.util.AppVersionUtils;
import app.component.Producer;
import app.component.ResourceRequest;
import app.fingerprint.PlayerSwitches;
import service.ServiceBinding;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;

import debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.context.QyContext;

public final class SensitiveUserChecker implements Producer
{
	/**
	 * Volatile, so a write made by one thread is seen by readers on other threads; only the
	 * methods below assign it.
	 */
	public volatile static boolean sensitive = false;

	private static final String KEY_ONE_UPDATE_APP_COUNT =
		"qiyi_player_one_update_app_period_count";

	private static final String KEY_ONE_OPEN_APP_COUNT =
		"qiyi_player_one_open_app_period_count";

	/**
	 * Version code seen at the last counted play; when it differs from the current code, the
	 * update-period count restarts.
	 */
	private static final String KEY_APP_UPDATE_VERSION_CODE = "qiyi_player_app_update_period_version";
	
	/**
	 * Session id seen at the last counted play; when it differs from the current sid, the
	 * open-period count restarts.
	 */
	private static final String KEY_ONE_OPEN_SID  = "qiyi_player_one_open_app_period_sid";

	// Clears the counters and returns true when the sensitive-user check is switched off.
	public static boolean resetPeriodCounters()
	{
		// The default of 1 keeps the check on when the preference was never written; any other
		// stored value turns it off.
		if (PlayerSwitches.switchConfig == null ||
                SharedPrefsHelper.getInt(QyContext.getAppContext(), "is_sensitive_user_rate", 1) != 1)
        {
            sensitive = false;
            SharedPrefsHelper.putInt(QyContext.getAppContext(), KEY_ONE_UPDATE_APP_COUNT, 0, true);
			SharedPrefsHelper.putInt(QyContext.getAppContext(), KEY_ONE_OPEN_APP_COUNT, 0, true);
			return true;
        } else {
            return false;
        }
	}

	public static boolean isSensitive()
	{
		// The stored counters are read only while the check is on; otherwise the flag already
		// holds the false set by the reset.
		if(!resetPeriodCounters()){
			Context context = QyContext.getAppContext();
			String currSid = QyContext.getSid(context);
			String cachedSid = SharedPrefsHelper.getString(QyContext.getAppContext(), SensitiveUserChecker.KEY_ONE_OPEN_SID, "");
			boolean isSensitiveByOpenApp = false;
			// An open-period count stored under an older sid is ignored here but not cleared;
			// updateRateCounters clears it on the next counted play.
			if (TextUtils.equals(currSid, cachedSid)){
				isSensitiveByOpenApp = SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_OPEN_APP_COUNT, 0) >= 2;
			}
			// The update-period count is not checked against the current version here, so it
			// stands until updateRateCounters sees a new version code.
			boolean isSensitiveByOneUpdatePeriod = SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_UPDATE_APP_COUNT, 0) >= 2;
			sensitive = isSensitiveByOpenApp || isSensitiveByOneUpdatePeriod;
		}
		return sensitive;
	}

	// Counts low-rate plays (rate up to 512) per app open (sid) and per app version;
	// two or more in either period mark the user as sensitive.
	public static void updateRateCounters(PlayerRate rate)
	{
		// By compareTo, a rate equal to PlayerRate(512) is still counted; only greater rates are
		// skipped.
		if (resetPeriodCounters() || rate.compareTo(new PlayerRate(512)) > 0){
			return;
		}
		int currAppVerCode = AppVersionUtils.getVersionCode(QyContext.getAppContext());
		int cachedAppVerCode = SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_APP_UPDATE_VERSION_CODE, 0);
		String currSid = QyContext.getSid(QyContext.getAppContext());
		String cachedSid = SharedPrefsHelper.getString(QyContext.getAppContext(), KEY_ONE_OPEN_SID, "");
		DebugLog.debugFormat("a","a"," currAppVerCode: ", currAppVerCode," cachedAppVerCode: ",cachedAppVerCode," currSid: ", currSid," cachedSid: "+ cachedSid);
		// A new sid starts a new open period: the count is zeroed and the sid is stored before the
		// increment, so the first play of a session counts as 1.
		if(!TextUtils.equals(currSid, cachedSid)){
            SharedPrefsHelper.putInt(QyContext.getAppContext(),KEY_ONE_OPEN_APP_COUNT,0, true);
			SharedPrefsHelper.putString(QyContext.getAppContext(), SensitiveUserChecker.KEY_ONE_OPEN_SID, currSid, true);
			DebugLog.debugFormat("a","a"," Save One Open Period sid And Reset Rate Count");//周期内只记一次
		}
		// A new version code likewise zeroes the update-period count before any increment below.
		if(currAppVerCode != cachedAppVerCode){
            SharedPrefsHelper.putInt(QyContext.getAppContext(),KEY_ONE_UPDATE_APP_COUNT,0, true);
			SharedPrefsHelper.putInt(QyContext.getAppContext(),KEY_APP_UPDATE_VERSION_CODE, currAppVerCode, true);
			DebugLog.debugFormat("a","a"," Save One Update Period app version code And Reset Rate Count");//周期内只记录最新的版本更新
		}
		int oneOpenAppCount = SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_OPEN_APP_COUNT, 0);
		DebugLog.debugFormat("a","a"," Before Save one open Period Rate Count ",oneOpenAppCount);
		oneOpenAppCount = oneOpenAppCount + 1;
		if(oneOpenAppCount >= Integer.MAX_VALUE){
			oneOpenAppCount = Integer.MAX_VALUE;
		}
        SharedPrefsHelper.putInt(QyContext.getAppContext(),KEY_ONE_OPEN_APP_COUNT, oneOpenAppCount, true);
		DebugLog.debugFormat("a","a"," After Save one open Period Rate Count ",SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_OPEN_APP_COUNT, 0));
		// Example: a second low-rate play in the same session raises the count from 1 to 2, which
		// sets sensitive to true.
		sensitive = oneOpenAppCount >= 2;
		// The update-period count rises only on the first counted play of each session, so it
		// counts sessions with a low-rate play. Example: sessions A and B under one version each
		// have one such play, which gives a count of 2 and sets sensitive.
		if (oneOpenAppCount == 1){
			int oneUpdateAppCount = SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_UPDATE_APP_COUNT, 0);
			DebugLog.debugFormat("a","a"," Before Save one Update Period Rate Count ",oneUpdateAppCount);
			oneUpdateAppCount = oneUpdateAppCount + 1;
			if(oneUpdateAppCount >= Integer.MAX_VALUE){
				oneUpdateAppCount = Integer.MAX_VALUE;
			}
            SharedPrefsHelper.putInt(QyContext.getAppContext(), KEY_ONE_UPDATE_APP_COUNT, oneUpdateAppCount, true);
			DebugLog.debugFormat("a","a"," Before Save one Update Period Rate Count ",SharedPrefsHelper.getInt(QyContext.getAppContext(), KEY_ONE_UPDATE_APP_COUNT, 0));
			if (!sensitive){
				//更新周期内的计数
				sensitive = oneUpdateAppCount >= 2;
				DebugLog.debugFormat("a","a"," isSensitive judge by Update Period : ",sensitive);
			}
		}
		DebugLog.debugFormat("a","a"," isSensitive : ",sensitive);
	}

	@Override
	public Object produce(ResourceRequest request)
	{
		// Every ServiceKey the request holds goes into the new binding; no other request data is
		// used.
		final Set<ServiceBinding.ServiceKey> keys =
			request.getAllOf(ServiceBinding.ServiceKey.class);
		return new ServiceBinding(keys);
	}

	// Falls back to JPEG when the file cannot be read.
	public static ImageFormat detectImageFormat(File f) {
		FileInputStream is = null;
		ImageFormat ret = DefaultImageFormats.JPEG;
		try {
			is = new FileInputStream(f);
			ret = ImageFormatChecker.getInstance().determineImageFormat(is);
		} catch (IOException e) {
			ExceptionUtils2.reportException(e);
		} finally {
			// The stream is closed on every path, and a close failure is reported without changing
			// the result already chosen.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					ExceptionUtils2.reportException(e);
				}
			}
		}
		return ret;
	}


	/**
	 * Returns the 16-byte digest, or null when content is null or MD5 is unavailable.
	 */
	public static byte[] computeMd5(byte[] content)
	{
		if (content == null) {
			return null;
		}
		try {
			final MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(content);
			return md5.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Left-pads with zeros and never truncates. Example: width 4 and value 255 give "ff", then
	 * "00ff". A value of -1 gives sixteen f's, whatever the width.
	 */
	public static String toPaddedHex(int width, long value)
	{
		final String hexStr = Long.toHexString(value);
		final StringBuilder sb = new StringBuilder(hexStr);
		while (sb.length() < width) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
