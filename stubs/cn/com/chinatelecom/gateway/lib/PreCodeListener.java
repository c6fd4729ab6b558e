// Stand-in for the China Telecom gateway login SDK (not served by any registry): receives the
// gateway's JSON answer as text; null when there is none.
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String result);
}
