package network2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.privacy.DeviceIdentity;
import debug.DebugLog;

import com.velreren.baselib.net.NetworkStatus;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

/**
 * Maps system network state to fixed type codes, status values and names, keeping one shared
 * NetworkInfo cache for all callers.
 */
public final class NetworkTypeUtils {

	private static final String DEF_NETWORK_TYPE = "-999";
	/**
	 * Returned whenever no NetworkInfo can be obtained, whatever the cause.
	 */
	private static final String SQ_NET_NOT_PERMISSION = "-1";

	/**
	 * Time of the last system query, set before the query runs.
	 */
	public static long sLastTime = 0;

	/**
	 * Cached network info.
	 */
	public static           NetworkInfo sCachedNetworkInfo = null;
	/**
	 * Holds true until canUseNewApi reads the preference for the first time.
	 */
	public static volatile  boolean     sUseNew            = true; //默认就用新变量
	public static volatile  boolean     sValueLoaded       = false;

	/**
	 * Can use new boolean.
	 *
	 * @param context the context
	 * @return the boolean
	 */
	public static boolean canUseNewApi(@Nullable Context context) {
		// A null context reports false, which sends callers down the legacy NetworkInfo path.
		if(context == null){
			return false;
		}

		// The preference is read only once per process, so later changes to it take effect after
		// restart. A value of "1" selects the legacy path.
		if(!sValueLoaded) {
			String value = SharedPrefsHelper.getString(context, "s_k_net_use_old", "0");
			sUseNew = !"1".equals(value);
			sValueLoaded = true;
			DebugLog.infoFormat("NetWorkTypeUtils", "canUseNew#getValue=", sUseNew);
		}

		if(DebugLog.enabled) {
			DebugLog.infoFormat("NetWorkTypeUtils", "canUseNew#sUseNew=", sUseNew);
		}

		return sUseNew;
	}

	public static Context getAppContext(Context context) {
		Context cxt = null;
		if (context != null) {
			cxt = context.getApplicationContext();
		}
		// Falls back to the given context when it has no application context; null in gives null
		// out.
		return cxt != null ? cxt : context;
	}

	/**
	 * Gets network info.
	 * @param context the context
	 * @param forceRefresh 是否强制刷新，避免使用缓存
	 * @return the network info
	 */
	@SuppressLint({"WrongConstant", "MissingPermission"})
	@Nullable
	public static NetworkInfo getNetworkInfo(@Nullable Context context, boolean forceRefresh) {
		if(context == null) {
			return null;
		}
		NetworkInfo result = null;
		long currTime = System.currentTimeMillis();

		if (currTime - sLastTime < 0 && sCachedNetworkInfo != null && !forceRefresh) {
			DebugLog.infoObject("use network info from cache because of valid time period", "NetWorkTypeUtils");
			result = sCachedNetworkInfo;
		} else {
			DebugLog.infoObject("use network info from system api", "NetWorkTypeUtils");
			// The timestamp is updated even if the lookup below returns early or throws.
			sLastTime = currTime;
			ConnectivityManager cm;
			try {
				cm = (ConnectivityManager) getAppContext(context).getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return null;
				}
			} catch (NullPointerException e) {
				return null;
			}
			try {
				NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

				boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

				// An active network that exists but is not connected is treated like no active
				// network.
				if (isConnected) {
					result = activeNetworkInfo;
				} else {
					// fall back to any other connected network
					result = findConnectedNetworkInfo(cm);
				}
				// The cache also stores a null result, so a later cached read can see "no
				// network".
				sCachedNetworkInfo = result;
			} catch (RuntimeException e) {
				// A failed query leaves the previous cached value in place.
				result = null;
			}
		}

		return result;
	}

	/**
	 * Iterates through all networks known to the `ConnectivityManager` to find a connected one.
	 * On API 23 and above, VPNs and networks without internet capability are skipped.
	 * This method is a fallback for `getActiveNetworkInfo()`.
	 *
	 * @param connectivityManager The `ConnectivityManager` instance.
	 * @return The `NetworkInfo` of a connected network or null if no such network is found.
	 */
	@SuppressLint("MissingPermission")
	@Nullable
	public static NetworkInfo findConnectedNetworkInfo(ConnectivityManager connectivityManager) {
		// Before API 23 the first connected network of any type wins, including VPNs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M /* API 23 */) {
			NetworkInfo[] allNetInfoArray = connectivityManager.getAllNetworkInfo();

			if (allNetInfoArray != null && allNetInfoArray.length > 0) {
				for (NetworkInfo ni : allNetInfoArray) {
					// Return the first connected NetworkInfo regardless of its type.
					if (ni != null && ni.isConnected()) {
						return ni;
					}
				}
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Network[] networks = connectivityManager.getAllNetworks();

			if (networks != null && networks.length > 0) {
				NetworkInfo result = null;
				for (Network network : networks) {
					if (network != null) {
						NetworkCapabilities nc = null;
						try {
							nc = connectivityManager.getNetworkCapabilities(network);

							// Skip networks without capabilities and VPNs.
							if (nc == null || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
								continue;
							}
							result = connectivityManager.getNetworkInfo(network);
						} catch (Exception ex) {
							ExceptionUtils2.handleException(ex);
						}

						// A result is valid if it is connected and has internet capability.
						boolean foundConnectedForApiRange = result != null &&
								result.isConnected() &&
								nc != null &&
								nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

						if (foundConnectedForApiRange) {
							return result;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * @param wantIpV4 true to return the first IPv4 address, false to return the first IPv6 address
	 *                 (upper case, without zone index)
	 * @return the local ip address
	 */
	@RequiresPermission(Manifest.permission.INTERNET)
	public static String getLocalIpAddress(boolean wantIpV4) {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			if (en == null) {
				return "";
			}

			// addresses are collected in reverse order
			LinkedList<InetAddress> allAddressList = new LinkedList<InetAddress>();

			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				if (!intf.isUp()) {
					continue;
				}
				if (intf.isLoopback()) {
					continue;
				}
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress address = enumIpAddr.nextElement();
					// Adding at the front reverses the order, so addresses from the last
					// enumerated interface are tried first.
					allAddressList.addFirst(address);
				}
			}

			for (InetAddress address : allAddressList) {
				if (address.isLoopbackAddress()) {
					continue;
				}
				String strAddress = address.getHostAddress();
				// Only IPv6 text forms contain ':', so its absence marks IPv4.
				boolean isIpV4 = strAddress.indexOf(':') < 0;
				if (wantIpV4) {
					if (isIpV4)
						return strAddress;
				} else {
					if (!isIpV4) {
						// Drops the zone index, e.g. "fe80::1%wlan0" becomes "FE80::1".
						int ix = strAddress.indexOf('%');
						if (ix < 0) {
							return strAddress.toUpperCase();
						} else {
							return strAddress.substring(0, ix).toUpperCase();
						}
					}
				}
			}
		} catch (SocketException ex) {
			ExceptionUtils2.handleException(ex);

		} catch (NullPointerException e) {
			ExceptionUtils2.handleException(e);
		}

		// Empty string means no matching address or an interface lookup error.
		return "";
	}

	/**
	 * get network name: "wifi", or the lower-cased extra info (APN) of the active network
	 *
	 * @param ctx the ctx
	 * @return the network name
	 */
	@Nullable
	@SuppressLint({"MissingPermission", "WrongConstant"})
	@Deprecated
	public static String getNetworkName(@Nullable Context ctx) {
		if (ctx == null) {
			return null;
		}

		String apName = null;
		NetworkInfo activeNetInfo = null;
		ConnectivityManager cm = (ConnectivityManager) getAppContext(ctx).getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			try {
				activeNetInfo = cm.getActiveNetworkInfo();
				if (activeNetInfo == null) {
					return null;
				}
			} catch (RuntimeException e) {
				return null;
			}

			// A type name of "WIFI" in any case yields "wifi"; otherwise the extra info is used,
			// or "" when it is null.
			if ("wifi".equalsIgnoreCase(activeNetInfo.getTypeName() != null ? activeNetInfo.getTypeName().toLowerCase() : "")) {
				apName = "wifi";
			} else if (activeNetInfo.getExtraInfo() != null) {
				apName = activeNetInfo.getExtraInfo().toLowerCase();
			} else {
				apName = "";
			}
		} else {
			return null;
		}

		return apName;
	}

	/**
	 * Get network type (cellular & wifi) by using the best available method.
	 * By default not to bypass NetworkInfo cache.
	 *
	 * @param ctx Application Context.
	 * @return Network type string.
	 */
	public static String getNetworkTypeCode(@Nullable Context ctx) {
		if(ctx == null) return DEF_NETWORK_TYPE;

		return resolveNetworkTypeCode(ctx, getNetworkInfo(ctx, false), false);
	}

	/**
	 * 解析网络类型代码
	 * @param ctx 上下文
	 * @param networkInfo 网络状态
	 * @param fromCache networkInfo 是否来自缓存（仅用于日志）
	 * @return 网络类型代码
	 */
	public static String resolveNetworkTypeCode(@Nullable Context ctx,
												NetworkInfo networkInfo,
												boolean fromCache) {
		if (ctx == null) return DEF_NETWORK_TYPE;

		// Taken before networkInfo may be replaced below, so it reflects only what the caller
		// passed in.
		boolean useCache = (fromCache && (networkInfo != null));
		String typeCode = "-999";
		if (networkInfo == null) {
			networkInfo = getNetworkInfo(ctx, false);
		}

		if (networkInfo == null) {
			typeCode = SQ_NET_NOT_PERMISSION;
			return typeCode;
		}

		int networkType = networkInfo.getType();
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			typeCode = "1";
		} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
			Object objTeleManager = getAppContext(ctx).getSystemService(Context.TELEPHONY_SERVICE);
			if (objTeleManager == null) {
				// Distinct from "-1": a connection exists but no telephony service is available.
				return "-1000";
			}
			int mobileNetType = DeviceIdentity.getNetworkType(ctx);
			// Codes are not in constant order, e.g. IDEN maps to "16" while GSM maps to "17" and
			// NR to "20"; change none without checking every consumer.
			switch (mobileNetType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					typeCode = "2";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					typeCode = "3";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					typeCode = "4";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					typeCode = "5";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					typeCode = "6";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					typeCode = "7";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					typeCode = "8";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					typeCode = "9";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					typeCode = "10";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					typeCode = "11";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					typeCode = "12";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					typeCode = "13";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					typeCode = "14";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					typeCode = "15";
					break;
				case TelephonyManager.NETWORK_TYPE_GSM:
					typeCode = "17";
					break;
				case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
					typeCode = "18";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					typeCode = "16";
					break;
				case TelephonyManager.NETWORK_TYPE_IWLAN:
					typeCode = "19";
					break;
				case 19: // NETWORK_TYPE_LTE_CA (hidden constant)
					typeCode = "21";
					break;
				case TelephonyManager.NETWORK_TYPE_NR:
					typeCode = "20";
					break;
				default:
					// Unlisted mobile types are offset to stay apart from listed codes, e.g. type
					// 30 gives "2030".
					mobileNetType += 2000;
					typeCode = "" + mobileNetType;
					break;
			}
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
			typeCode = "25";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
			typeCode = "26";
		} else {
			// Other connection types are offset by 3000, e.g. type 9 gives "3009".
			typeCode = "" + (networkInfo.getType() + 3000);
		}

		DebugLog.infoArgs("NetWorkTypeUtils", "examplecorp network type to bi:", typeCode, " useCache:", useCache);

		return typeCode;
	}

	/**
	 * Get network type (cellular & wifi) by using the best available method.
	 * When available, NetworkInfo cache would be used instead of asking system.
	 *
	 * @param ctx Application Context.
	 * @return Network type string.
	 */
	@SuppressLint({"WrongConstant"})
	public static String getCachedNetworkTypeCode(@Nullable Context ctx) {
		if(ctx == null) return DEF_NETWORK_TYPE;
		// Reads the shared cache directly, skipping getNetworkInfo's time check, and queries the
		// system only when nothing is cached.
		NetworkInfo info = sCachedNetworkInfo;
		if (info == null) {
			info = getNetworkInfo(ctx, false);
			sCachedNetworkInfo = info;
		}
		// fromCache is true here even after a fresh fetch; it only affects logging.
		return resolveNetworkTypeCode(ctx, info, true);
	}

	/**
	 * Get network status for mobile network only by using system api.
	 *
	 * @param ctx Application Context.
	 * @return Network status.
	 */
	@SuppressLint({"WrongConstant"})
	public static NetworkStatus getMobileNetworkStatus(@Nullable Context ctx) {
		NetworkStatus result = NetworkStatus.OTHER;
		// ctx is passed straight to getAppContext here with no null check of its own.
		Object objTeleManager = getAppContext(ctx).getSystemService(Context.TELEPHONY_SERVICE);
		if (objTeleManager != null) {
			int netType = DeviceIdentity.getNetworkType(ctx);
			DebugLog.infoArgs("NetWorkTypeUtils", "get network status by type:", netType);
			// Groups telephony types into generations; unlisted types, and a missing telephony
			// service, give OTHER.
			switch (netType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GSM:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				    result = NetworkStatus.MOBILE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				    result = NetworkStatus.MOBILE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
				case TelephonyManager.NETWORK_TYPE_IWLAN:
				case 19: // NETWORK_TYPE_LTE_CA (hidden constant)
				    result = NetworkStatus.MOBILE_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_NR:
				    result = NetworkStatus.MOBILE_5G;
					break;
				default:
					result = NetworkStatus.OTHER;
					break;
			}

		}
		return result;
	}

	/**
	 * Get network status by using system api.
	 *
	 * @param ctx Application Context.
	 * @return Network status.
	 */
	public static NetworkStatus getNetworkStatus(@Nullable Context ctx) {
		NetworkStatus netStatus = NetworkStatus.OFF;
		// Goes through the shared cache path, so a fresh NetworkInfo is not guaranteed.
		NetworkInfo alInfo = getNetworkInfo(ctx, false); 
		if(alInfo == null){
			netStatus = NetworkStatus.OFF;
			return netStatus;
		}

		// Type 1 is ConnectivityManager.TYPE_WIFI. Every other connected type, including ethernet
		// or bluetooth, is classified by the telephony network type.
		if (1 == alInfo.getType()) {
			netStatus = NetworkStatus.WIFI;
		} else {
			netStatus = getMobileNetworkStatus(ctx); 
		}
		return netStatus;
	}

	/**
	 * Get network type name by using system api.
	 *
	 * @param ctx Application Context.
	 * @return Network type name.
	 */
	public static String getNetworkTypeName(@Nullable Context ctx) {
		String typeName = "unknown";
		NetworkStatus status = getNetworkStatus(ctx); 
		switch (status){
			case OFF:
				typeName = "none";
				break;

			case WIFI:
				typeName = "wifi";
				break;

			case MOBILE_2G:
				typeName = "2G";
				break;

			case MOBILE_3G:
				typeName = "3G";
				break;

			case MOBILE_4G:
				typeName = "4G";
				break;

			case MOBILE_5G:
				typeName = "5G";
				break;

			// OTHER and any status added later both map to "unknown".
			case OTHER:
				//fall through
				default:
				typeName = "unknown";
				break;
		}

		DebugLog.infoArgs("NetWorkTypeUtils", "get network type str:", typeName);
		return typeName;
	}

	/**
	 * Check whether current network connection is mobile.
	 *
	 * @param ctx Application context.
	 * @return True if network is connected and mobile false otherwise.
	 */
	public static boolean isMobileNetwork(@Nullable Context ctx) {
		boolean result = false;
		// Pre-API 23, or when the preference selects the old path, mobile means connected and not
		// wifi, so non-wifi transports also count.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(canUseNewApi(ctx))) { 
			NetworkStatus status = getNetworkStatus(ctx); 
			if ((status != NetworkStatus.WIFI) && (status != NetworkStatus.OFF)) {
				result = true;
			}
		} else {
			if (ctx != null) {
				ConnectivityManager cm = (ConnectivityManager) getAppContext(ctx).getSystemService(Context.CONNECTIVITY_SERVICE);
				Network network = cm.getActiveNetwork();
				if (network != null) {
					NetworkCapabilities nc = null;
					try {
						nc = cm.getNetworkCapabilities(network);
					} catch (Exception e) {
						ExceptionUtils2.handleException(e);
					}
					// When capabilities cannot be read the result stays false.
					if (nc != null) {
						result = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);

						if (DebugLog.enabled) {
							DebugLog.infoFormat("NetWorkTypeUtils","isMobileNetwork:", result);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Check if network connection available.
	 *
	 * @param ctx Application context.
	 * @return True if network is connected false otherwise.
	 */
	public static boolean isNetworkConnected(@Nullable Context ctx) {
		// True whenever getNetworkInfo yields a value, which may come from the cache rather than a
		// fresh query.
		NetworkInfo networkInfo = getNetworkInfo(ctx, false);
		return (networkInfo != null);
	}

	/**
	 * Check whether current network connection is wifi or not.
	 *
	 * @param ctx Application context.
	 * @return True if network is connected and wifi false otherwise.
	 */
	public static boolean isWifiNetwork(@Nullable Context ctx) {
		boolean result = false;
		// Same split as isMobileNetwork: legacy status check, or transport check on the active
		// network.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(canUseNewApi(ctx))) {
			if (getNetworkStatus(ctx) == NetworkStatus.WIFI) {
				result = true;
			}
		} else {
			if (ctx != null) {
				ConnectivityManager cm = (ConnectivityManager) getAppContext(ctx).getSystemService(Context.CONNECTIVITY_SERVICE);
				Network network = cm.getActiveNetwork();
				if (network != null) {
					NetworkCapabilities nc = null;
					try {
						nc = cm.getNetworkCapabilities(network);
					} catch (Exception e) {
						ExceptionUtils2.handleException(e);
					}
					if (nc != null) {
						result = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

						if (DebugLog.enabled) {
							DebugLog.infoFormat("NetWorkTypeUtils", "isWifiNetwork:", result);
						}
					}
				}
			}
		}
		return result;
	}
}
