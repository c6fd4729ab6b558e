/*
 * Immutable record of one HTTP response in one of three shapes: a body held in memory, a body to
 * be read from a stream, or no body with a reason string. Each constructor sets to null the fields
 * its shape does not use, and only the byte-array form can mark the response as chunked.
 */
package http2;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class HttpResponse2 {
	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;
	public final Map<String, List<String>> multiHeaders;
	public final boolean chunked;
	public final long timestamp;
	public final InputStream stream;
	public final long contentLength;
	public final String mimeType;
	public final String encoding;
	public final String reason;
	public final String url;

	public HttpResponse2(
		int statusCode,
		byte[] contentBytes,
		Map<String, String> headers,
		boolean chunked,
		long timestamp,
		String type,
		String encoding,
		Map<String, List<String>> multiHeaders,
		String url
	) {
		this.statusCode = statusCode;
		this.data = contentBytes;
		this.headers = headers;
		this.chunked = chunked;
		this.timestamp = timestamp;
		this.stream = null;
		// The length comes from the array, so 1024 bytes give 1024, and a null array gives 0
		// instead of failing.
		long length = contentBytes == null ? 0 : contentBytes.length;
		this.contentLength = length;
		this.mimeType = type;
		this.encoding = encoding;
		this.reason = null;
		this.multiHeaders = multiHeaders;
		this.url = url;
	}

	/**
	 * Stream form: the caller supplies contentLength, and mimeType, encoding and reason stay null.
	 */
	public HttpResponse2(
		int statusCode,
		InputStream stream,
		Map headers,
		long timestamp,
		long contentLength,
		Map multiHeaders,
		String url
	) {
		this.statusCode = statusCode;
		this.data = null;
		this.headers = headers;
		this.chunked = false;
		this.timestamp = timestamp;
		this.stream = stream;
		this.contentLength = contentLength;
		this.mimeType = null;
		this.encoding = null;
		this.reason = null;
		this.multiHeaders = multiHeaders;
		this.url = url;
	}

	/**
	 * Reason form: data and stream stay null, while contentLength, type and encoding come from the
	 * caller.
	 */
	public HttpResponse2(
		int statusCode,
		String reason,
		Map headers,
		long timestamp,
		long contentLength,
		String type,
		String encoding,
		Map multiHeaders,
		String url
	) {
		this.statusCode = statusCode;
		this.data = null;
		this.headers = headers;
		this.chunked = false;
		this.timestamp = timestamp;
		this.stream = null;
		this.contentLength = contentLength;
		this.mimeType = type;
		this.encoding = encoding;
		this.reason = reason;
		this.multiHeaders = multiHeaders;
		this.url = url;
	}
}
