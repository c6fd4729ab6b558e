/*
 * Builds a ShareItem from the call's arguments and hands it to the web panel. initShare only
 * stores the item, while share stores it and then starts sharing through shareToThirdParty.
 * buildShareItem copies the text fields and takes the image from a WebView capture, a URL or
 * base64 bytes. It narrows the requested platforms to those the share module reports and attaches
 * callbacks that settle the same PluginCall. initShare never resolves the call itself; any
 * settling comes from those callbacks.
 */
package com.iqiyi.webview.plugins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.graphics.BitmapUtils;
import app.zaldaza.ExceptionUtils2;
import web.timing.ShareItem;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.utils.BitmapUtil;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * - `initShare` - 设置内置分享内容
 * - `share` - 设置分享内容并直接发起分享
 */
@WebViewPlugin(name = "Share")
public class SharePlugin extends Plugin {
    
    public final QYWebviewCorePanel panel;
    
    public SharePlugin(QYWebviewCorePanel panel) {
        this.panel = panel;
    }
    
    @PluginMethod
    public void initShare(PluginCall call) {
        ShareItem shareItem = buildShareItem(call);
        panel.setWebViewShareItem(shareItem);
    }
    
    @PluginMethod
    public void share(PluginCall call) {
        ShareItem shareItem = buildShareItem(call);
        panel.setWebViewShareItem(shareItem);
        // The item is set first so that the share started here uses the item just built.
        panel.shareToThirdParty("undefinition_block");
    }
    
    public final ShareItem buildShareItem(PluginCall call) {
        JSONObject jsonObject = call.getData();
        ShareItem shareItem = new ShareItem();
        shareItem.link = jsonObject.optString("link");
        shareItem.hideWeiboTitle = jsonObject.optBoolean("hideWeiboTitle");
        // bizStatistics must be a JSON string containing a string mcnt. When it is missing, empty
        // or has no mcnt, the JSONException is reported, mcnt is not assigned, and the build
        // carries on.
        String bizStatistics = jsonObject.optString("bizStatistics");
        try {
            JSONObject biz = new JSONObject(bizStatistics);
            shareItem.mcnt = biz.getString("mcnt");
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        shareItem.title = jsonObject.optString("title");
        shareItem.desc = jsonObject.optString("desc");
        shareItem.showWbDesc = jsonObject.optBoolean("showWbDesc");
        shareItem.dialogTitle = jsonObject.optString("dialogTitle");
        // isLocalImg 1 replaces imgUrl with a snapshot of the WebView. Any other value, including
        // the default 0 when absent, uses the imgUrl argument.
        int imgLocal = jsonObject.optInt("isLocalImg", 0);
        if (imgLocal == 1) {
            // 截取当前 WebView 内容作为分享图片
            String imgTempPath = null;
            if (panel != null && panel.getWebChromeClient() != null) {
                // The snapshot path is captureTemp.jpg inside the chrome client's temp directory,
                // and the same file name is used for every capture.
                imgTempPath = new File(panel.getWebChromeClient().getTempFile(), "captureTemp.jpg").getAbsolutePath();
                View webview = panel.getWebview();
                Bitmap bmp = null;
                if (webview != null) {
                    // Draws the WebView at its current on-screen size into an ARGB_8888 bitmap at
                    // 4 bytes per pixel. For example, 1080x1920 needs about 8.3 MB.
                    bmp = Bitmap.createBitmap(webview.getWidth(), webview.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    webview.draw(canvas);
                }
                BitmapUtils.saveToFile(bmp, imgTempPath);
            }
            // Stays null when the panel or its chrome client is missing.
            shareItem.imgUrl = imgTempPath;
        } else {
            shareItem.imgUrl = jsonObject.optString("imgUrl");
        }
        shareItem.gifImgUrl = jsonObject.optString("gifUrl");
        shareItem.shortCutName = jsonObject.optString("shortCutName");
        shareItem.shortCutImgUrl = jsonObject.optString("shortCutImgUrl");
        shareItem.shortCutDeepLink = jsonObject.optString("shortCutDeepLink");
        String b64 = jsonObject.optString("imgBase64Str");
        if (!StringUtils.isEmpty(b64)) {
            byte[] decode;
            // A value such as "data:image/png;base64,<payload>" decodes only the second
            // comma-separated piece, here <payload>. A string without a comma is decoded whole.
            if (b64.contains(",")) {
                String[] split = b64.split(",");
                decode = Base64.decode(split[1], Base64.DEFAULT);
            } else {
                decode = Base64.decode(b64, Base64.DEFAULT);
            }
            shareItem.imageBytes = decode;
        }
        
        // shareType defaults to 1. Only 5 fills the bundle with mp_path, username and mp_imageUrl;
        // for any other value mpBundle is an empty Bundle.
        shareItem.shareType = jsonObject.optInt("shareType", 1);
        Bundle bundle = new Bundle();
        if (jsonObject.optInt("shareType", 1) == 5) {
            bundle.putString("miniPath", jsonObject.optString("mp_path"));
            bundle.putString("miniUserName", jsonObject.optString("username"));
            bundle.putString("mini_app_image", jsonObject.optString("mp_imageUrl"));
        }
        shareItem.mpBundle = bundle;
        
        JSONArray shareArray = jsonObject.optJSONArray("shareArray");
        
        // Exactly one requested platform is used as given, without checking the module's list, and
        // platformList is left unset.
        if (shareArray != null && shareArray.length() == 1) {
            String shareKey = shareArray.optString(0);
            shareItem.platform = shareKey;
        } else {
            // 只保留分享模块支持的平台
            ArrayList<String> list = new ArrayList<>();
            ShareBean shareBean = new ShareBean(108);
            ArrayList<String> shareValues = (ArrayList<String>) ModuleManager.getInstance().getShareModule().getDataFromModule(shareBean);
            // The filtered list keeps the request's order. For example, ["a","shortcut","b"] with
            // module list ["a"] gives ["a","shortcut"]. A null or empty shareArray or module list
            // gives an empty list, even when shortcut was requested.
            if (shareValues != null && !shareValues.isEmpty() && shareArray != null && shareArray.length() > 0) {
                for (int i = 0; i < shareArray.length(); i++) {
                    if (TextUtils.equals("shortcut", shareArray.optString(i))) {
                        list.add("shortcut");
                    } else {
                        for (String platform : shareValues) {
                            if (TextUtils.equals(platform, shareArray.optString(i))) {
                                list.add(platform);
                            }
                        }
                    }
                }
            }
            shareItem.platformList = list;
        }
        
        JSONArray customShareArray = jsonObject.optJSONArray("customShareArray");
        // Custom items are built in order, and entries that are not JSON objects are skipped. The
        // click callback is attached only when the array is non-empty.
        if (customShareArray != null && customShareArray.length() > 0) {
            ArrayList<CustomizedSharedItem> items = new ArrayList<>();
            for (int i = 0; i < customShareArray.length(); i++) {
                JSONObject item = customShareArray.optJSONObject(i);
                if (item != null) {
                    String name = item.optString("name");
                    Bitmap icon = BitmapUtil.base64ToBitmap(item.optString("icon"));
                    CustomizedSharedItem customizedSharedItem = new CustomizedSharedItem(name, icon);
                    items.add(customizedSharedItem);
                }
            }
            shareItem.extraList = items;
            shareItem.clickCallback = new ShareItemClickCallback(call);
        }
        
        // Attached on every build, so calls from both initShare and share can be settled by
        // ShareResultCallback.
        shareItem.listener = new ShareResultCallback(call);
        return shareItem;
    }
}
