/*
 * Holds response metadata for a fixed status code, and turns an OkHttp Protocol and a URL scheme
 * into short string codes.
 */
package http2;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;

public final class HttpResponseBuilder {
	public String url;
	/**
	 * Starts as the immutable empty map, so assign a new map instead of adding entries.
	 */
	public Map<String, String> headers = Collections.emptyMap();
	public Map<String, List<String>> multiHeaders;
	public final int statusCode;
	public InputStream stream;
	public String protocolVersion;
	public String scheme;
	public long contentLength;

	public HttpResponseBuilder(int statusCode) {
		this.statusCode = statusCode;
		this.protocolVersion = null;
	}

	/**
	 * Switching on a null protocol throws NullPointerException; any protocol other than the three
	 * listed clears the version.
	 */
	public final void setProtocolVersion(Protocol protocol) {
		switch (protocol) {
			case HTTP_1_0:
				this.protocolVersion = "1.0";
				break;
			case HTTP_1_1:
				this.protocolVersion = "1.1";
				break;
			case HTTP_2:
				this.protocolVersion = "2.0";
				break;
			default:
				this.protocolVersion = null;
		}
	}

	/**
	 * Null or empty input keeps the previous scheme, but any other unrecognised value clears it;
	 * matching ignores case, so "HTTPS" gives "2".
	 */
	public final void setScheme(String scheme) {
		if (TextUtils.isEmpty(scheme)) {
			return;
		}

		if (scheme.equalsIgnoreCase("http")) {
			this.scheme = "1";
		} else if (scheme.equalsIgnoreCase("https")) {
			this.scheme = "2";
		} else {
			this.scheme = null;
		}
	}
}
