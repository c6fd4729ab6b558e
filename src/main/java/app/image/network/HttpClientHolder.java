/*
 * Holds one OkHttpClient reference in a public field that can be reassigned.
 */
package app.image.network;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
	public OkHttpClient client;
}
