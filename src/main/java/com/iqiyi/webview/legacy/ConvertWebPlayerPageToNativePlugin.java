/*
 * Intercepts page loads and, when the plugin config turns it on, hands a playable video page to
 * the app's own player instead of the web view. The intent carries the page URL, encoded. It
 * returns true only when that activity starts; otherwise the normal load goes on.
 */
package com.iqiyi.webview.legacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import app.webview2.JsonPaths;

import app.webview.helper.WebviewBusinessUtil;

import logging.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

@WebViewPlugin(name = "ConvertWebPlayerPageToNative")
public class ConvertWebPlayerPageToNativePlugin extends Plugin {
    @Override public final Boolean shouldOverrideLoad(Uri uri) {
        JSONObject enabledConfig = getConfig().json;
        String enabledKey = JsonPaths.lastSegment("enabled");
        boolean enabled = false;
        try {
            // resolveParent finds the object that holds the key, and lastSegment gives the key's
            // final name; a missing value leaves enabled false, so the plugin is off by default.
            enabled = JsonPaths.resolveParent("enabled", enabledConfig).getBoolean(enabledKey);
        } catch (JSONException e) {
            // missing value keeps the default
        }
        JSONObject playSourceConfig = getConfig().json;
        String playSourceKey = JsonPaths.lastSegment("playSource");
        String playSource;
        try {
            playSource = JsonPaths.resolveParent("playSource", playSourceConfig).getString(playSourceKey);
        } catch (JSONException e) {
            playSource = null;
        }
        String params = uri.toString();
        // All three checks must hold; for example, enabled true but a host outside the whitelist
        // skips straight to super.shouldOverrideLoad.
        if (enabled && WebviewBusinessUtil.isWhitelistedHost(params) && WebviewBusinessUtil.isNativePlayableVideo(params)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String pkgName = getBridge().getContext().getPackageName();
            // One specific host package gets a link whose authority is its own package name; any
            // other package uses the generic player path.
            if ("tv.pps.mobile".equals(pkgName)) {
                intent.setData(Uri.parse("iqiyi://" + pkgName + "/playernew?from_sub_type=25&to=3&h5_url=" + Uri.encode(params) + "&check_rc=1"));
            } else {
                intent.setData(Uri.parse("iqiyi://mobile/player?from_sub_type=25&to=3&h5_url=" + Uri.encode(params) + "&check_rc=1"));
            }

            // playSource is null when the config lacks it, so the extra is added only for a
            // configured non-empty value.
            if (StringUtils.isNotEmpty(playSource)) {
                intent.putExtra("playsource", playSource);
            }

            // Restricting the intent to the current package keeps the link from resolving in
            // another app.
            intent.setPackage(pkgName);
            try {
                getBridge().getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // A missing player activity is only logged, and the method falls through to the
                // default handling.
                ErrorReporter.warn("", "ConvertWebPlayerPageToNativePlugin", "Player acvitity not found");
            }
        }

        return super.shouldOverrideLoad(uri);
    }
}
