/*
 * Exposes the host Context, Activity, WebView and config, the start and current URLs, eval for
 * running JavaScript, and a way to call a named plugin method with a PluginCall. The remaining
 * methods mirror Activity lifecycle, new intent, configuration change, permission result and
 * activity result callbacks so the bridge can receive them. The two result methods return a
 * boolean.
 */
package webview.bridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.webkit.WebView;

import com.iqiyi.webview.PluginCall;

public interface PluginBridge {
    
    Context getContext();
    
    Activity getActivity();
    
    WebView getWebView();
    
    Uri getStartUrl();
    
    BridgeConfig getConfig();
    
    String getUrl();
    
    void callPluginMethod(String pluginName, String pluginMethod, PluginCall call);
    
    void eval(String js);
    
    void onRestart();
    
    void onStart();
    
    void onResume();
    
    void onPause();
    
    void onStop();
    
    void onDetachedFromWindow();
    
    void onNewIntent(Intent intent);
    
    void onConfigurationChanged(Configuration configuration);
    
    void onDestroy();
    
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
