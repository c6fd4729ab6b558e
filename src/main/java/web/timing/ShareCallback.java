/*
 * Single-method callback that receives a ShareItem and a String.
 */
package web.timing;

public interface ShareCallback {
    void onShare(ShareItem param1, String param2);
}
