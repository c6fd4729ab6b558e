/*
 * Groups static helpers: a synchronized setter for a shared install status, a count formatter that
 * switches to 万 units, a Map-to-JSON string converter, and a reader that builds LitePackageInfo
 * paths from a package directory's litepackage.json. It also acts as a FailureListener that logs
 * failed module install requests.
 */
package app.util4;

import android.text.TextUtils;
import android.util.Log;

import app.cache.AppContextHolder;
import app.cache.LitePackageInfo;
import app.task4.FailureListener;
import app.packagecache.CubeConfigManager;

import org.velreren.basecore.io.FileUtils;

import debug.DebugLog;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OptionalModuleUtils implements FailureListener {

	public static int installStatus;

	/**
	 * Synchronized on the OptionalModuleUtils class object.
	 */
	public synchronized static void setInstallStatus(int status) {
		installStatus = status;
	}

	/**
	 * Counts under 10000, negative ones included, print as is. For example, 12345 becomes 1.2345,
	 * is formatted "1.2" and returned as "1.2万"; 10000 formats to "1", which parses back to 1.0,
	 * giving "1.0万".
	 */
	public static String formatCount(long count) {
		if (count < 10000L) {
			return String.valueOf(count);
		} else if (count < 1000000L) {
			String numberString = new DecimalFormat("#.#").format((float)count / 10000);
			double number = 0.0;
			if (!TextUtils.isEmpty(numberString)) {
				try {
					number = Double.parseDouble(numberString);
				} catch (Exception e) {
					DebugLog.debugFormat("NumberUtil", "NumberFormatException e = ", e.toString());
				}
			}
			// DecimalFormat rounds half-even, so 999999 formats to "100"; this branch returns 100万
			// instead of 100.0万.
			if (number > 99.9) {
				return "100万";
			}
			return (number + "万");
		} else if (count == 1000000L) {
			return "100万";
		} else {
			return "100万+";
		}
	}

	/**
	 * Keys must be Strings; any other key type throws ClassCastException, which the catch does not
	 * cover. A JSONException stops the loop, and the method returns the entries added so far.
	 */
	public static String toJson(Map map) {
		if (null == map || map.size() == 0) {
			return "";
		}
		JSONObject jsonObject = new JSONObject();
		try {
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object value = map.get(key);
				jsonObject.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Returns null when no cube config has been read (CacheConfig.parsed), FileUtils.file2String gives an empty result for litepackage.json,
	 * or the JSON does not parse. Missing fields become "" via optString, e.g. "package_.zip".
	 */
	public static LitePackageInfo parseLitePackage(String litePackagepath) {
		if (CubeConfigManager.ConfigSingletonHolder.INSTANCE.getConfig().parsed) {
			String path = litePackagepath + "/litepackage.json";
			String data = FileUtils.file2String(path);
			if (!TextUtils.isEmpty(data)) {//说明有litepackage.json
				LitePackageInfo packageInfo = new LitePackageInfo();
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject object = new JSONObject(data);
						packageInfo.baseVersion = object.optString("baseversion");
						packageInfo.version = object.optString("version");
						packageInfo.id = object.optString("id");
						AppContextHolder contextHolder = AppContextHolder.InstanceHolder.INSTANCE;
						// Cache paths sit under the app cache directory, keyed by id; an empty id
						// yields litePackageCache//temp.
						packageInfo.tempPath = contextHolder.context.getCacheDir().getPath() + "/litePackageCache/" + packageInfo.id + "/temp";
						packageInfo.webPath = contextHolder.context.getCacheDir().getPath() + "/litePackageCache/" + packageInfo.id + "/web";
						packageInfo.packageZipPath = litePackagepath + "/package_" + packageInfo.version + ".zip";
						packageInfo.baseZipPath = litePackagepath + "/base_" + packageInfo.baseVersion + ".zip";
						return packageInfo;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

    @Override
    public void onFailure(Exception exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exception);
    }
}
