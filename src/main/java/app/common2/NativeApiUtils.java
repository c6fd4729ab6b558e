/*
 * Helpers for web pages that call native features: fetching a device fingerprint through the
 * module manager, and checking whether a page's host is in a switch-supplied allowlist of domains
 * that open every native API.
 */
package app.common2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import ad.delivery.WebFusionSwitch;
import com.velreren.baselib.utils.StringUtils;

/**
 * 网页调用原生功能的工具类
 */
public final class NativeApiUtils {

	/**
	 * 获取指纹
	 */
	public static String getFingerPrint() {
		FingerPrintExBean bean = new FingerPrintExBean(101);
		bean.context = QyContext.getAppContext();
		// In a plugin process the fingerprint is requested from the host process module. Otherwise
		// it comes from the local module.
		if (QyContext.isPluginProcess(QyContext.getCurrentProcessName(QyContext.getAppContext()), QyContext.getAppContext().getPackageName())) {
			return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromHostProcessModule(bean);
		} else {
			return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
		}
	}

	/**
	 * 判断当前url是否在native api白名单中
	 * @param url 需要检测的url
	 * @return 是否是白名单
	 */
	public static boolean isWhiteListedUrl(String url) {
		String host = Uri.parse(url).getHost();
		if (StringUtils.isEmpty(host)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		if (StringUtils.isEmpty(scheme)) {
			return false;
		}
		// Only http and https pass. A missing host or scheme has already returned false.
		if ((!scheme.equals("https")) && (!scheme.equals("http"))) {
			return false;
		}
		// The switch value is a JSON object mapping each domain to an array of interfaces. Only
		// domains whose array contains "*" are collected. Unparsable JSON leaves the list empty,
		// so every URL is rejected.
		String nativeApiWhiteList = WebFusionSwitch.getSwitchValue("native_api_white_list_new");
		List<String> safeDomains = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(nativeApiWhiteList);
			Iterator<String> domains = jsonObject.keys();
			while (domains.hasNext()) {
				String domain = domains.next();
				JSONArray interfaces;
				if ((interfaces = jsonObject.optJSONArray(domain)) != null) {
					for (int i = 0 ; i < interfaces.length() ; i ++ ) {
						if ("*".equals(interfaces.optString(i))) {
							// 白名单，全部api都开放
							safeDomains.add(domain);
						}
					}
				}
			}
		} catch (Exception e) {
			safeDomains = new ArrayList<>();
		}

		if (!StringUtils.isEmpty(host)) {
			for (String s : safeDomains) {
				if (!StringUtils.isEmpty(s)) {

					// An entry starting with a dot matches any host ending with it, which excludes
					// the bare domain without the dot. Other entries must equal the host exactly.
					if (s.startsWith(".")) {
						//表示域名为泛域名，匹配以其结尾的子域名
						if (host.endsWith(s)) {
							return true;
						}
					} else {
						if (host.equals(s)) {
							//完全匹配
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
