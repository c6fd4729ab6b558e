/*
 * Resolves a domain name to one IP through an HTTP DNS service, in two hops. getDomainIp first
 * asks a fixed bootstrap address for the service host's IP and caches it in cachedIp. It then
 * queries that cached server with the domain. requestIp performs each HTTP GET, checks the echoed
 * Check-Number and Query-Result headers against the request and body, and returns the first
 * ';'-separated item if it matches ipPattern. There is no constructor, so random, businessId and
 * ipPattern must be assigned before the first call.
 */
package net.garrobex;

import android.net.TrafficStats;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.velreren.net.NetLog;

public final class DomainResolver {

	/**
	 * Stays null until the first bootstrap query; from then on it is reused for every lookup and
	 * never refreshed here.
	 */
	public String cachedIp;

	public Random random;

	public String businessId;

	public Pattern ipPattern;

	/**
	 * 通过 httpdns 服务查询域名对应的 ip.
	 *
	 * @param domainName 请求的域名
	 * @return 第一个 ip, 查询结果为空时返回 null
	 */
	public final String getDomainIp(String domainName) throws IOException {
		String result;
		if (!TextUtils.isEmpty(domainName)) {
			// If the bootstrap query throws, cachedIp stays null and the next call tries the
			// bootstrap again.
			if (cachedIp == null) {
				String query = "http://203.0.113.10/d?dn=resolver.service.example&ttl=0&business=" + businessId;
				String serverIp = requestIp(query);
				cachedIp = serverIp;
				if (NetLog.enabled) {
					NetLog.log("getDomainIp-> %s: %s", "resolver.service.example", serverIp);
				}
			}
			String query = "http://" + cachedIp + "/d?dn=" + domainName;
			result = requestIp(query);
			if (NetLog.enabled) {
				NetLog.log("getDomainIp-> %s: %s", domainName, result);
			}
		} else {
			result = null;
		}

		if (!TextUtils.isEmpty(result)) {
			int commaIndex = result.indexOf(",");
			if (commaIndex > 0) {
				result = result.substring(0, commaIndex);
			}
			return result.split(";")[0];
		}
		return null;
	}

	/**
	 * 查询ip, 并校验 Check-Number 与 Query-Result 响应头.
	 *
	 * @param query 查询地址
	 * @return 结果中的第一项
	 */
	public final String requestIp(String query) throws IOException {

		// Tags this thread's socket traffic for Android TrafficStats accounting.
		TrafficStats.setThreadStatsTag(244192303);
		// A fresh random value per request; the response must echo it in a Check-Number header or
		// the call fails.
		int checkNumber = random.nextInt();
		URLConnection urlConn = (HttpURLConnection) (new URL(query)).openConnection();

		urlConn.setRequestProperty("Check-Number", Integer.toString(checkNumber));

		urlConn.setConnectTimeout(6000);
		urlConn.setReadTimeout(6000);

		StringBuilder sb = new StringBuilder();
		// Body lines are appended with no separator, so a multi-line reply is joined into one
		// string before the checks.
		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		
		String line;
		while ((line = in.readLine()) != null) {
			sb.append(line);
		}
		in.close();
		Map<String, List<String>> map = urlConn.getHeaderFields();
		Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Map.Entry<String, List<String>> entry = iterator.next();
			
			// Header names are compared ignoring case. The null key that HttpURLConnection uses
			// for the status line is skipped by the null check.
			if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Check-Number")) {
				if (!entry.getValue().get(0).trim().equals(Integer.toString(checkNumber))) {
					throw new IOException("Check-Number not match.");
				}
				continue;
			}
			
			if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Query-Result")) {
				String result = entry.getValue().get(0);
				// The Query-Result header must equal the whole joined body exactly. If either
				// header is absent, its check is simply not made.
				if (!sb.toString().equals(result)) {
					throw new IOException("Query-Result not match");
				}
			}
			
		} while (true);
		String[] parts = sb.toString().split(";");
		if (parts.length <= 0) {
			throw new IOException("failed to get httpdns server");
		}
		// find() accepts a partial match, so parts[0] only needs to contain text that ipPattern
		// matches.
		if (!ipPattern.matcher(parts[0]).find()) {
			throw new IOException((new StringBuilder()).append("error httpdns server ").append(parts[0]).toString());
		}
		
		return parts[0];
	}

}
