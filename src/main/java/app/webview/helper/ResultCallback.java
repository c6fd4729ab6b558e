/*
 * Callback interface that receives a result as an integer code and a text.
 */
package app.webview.helper;

public interface ResultCallback {
	void onResult(int code, String info);
}
