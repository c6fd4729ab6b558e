package web.timing;

import android.os.Bundle;

import com.iqiyi.webview.plugins.ShareItemClickCallback;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Mutable holder for one share request. Its fields are public and assigned directly.
 */
public final class ShareItem {
    public byte[] imageBytes;
    public ShareBean.IonShareResultListener listener;
    public boolean isPicture;
    public boolean fromWeb;
    public String content = "";
    public String desc;
    public String imgUrl;
    public String link;
    public String platform;
    public ArrayList<String> platformList;
    /**
     * Defaults are shareType 1 and an empty content string. Other object fields start null.
     */
    public int shareType = 1;
    /**
     * Told when one of extraList's customized share items is clicked.
     */
    public ShareItemClickCallback clickCallback;
    public String title;
    public Bundle mpBundle;
    /**
     * The page's own share items, shown as a second row of the share panel.
     */
    public ArrayList<CustomizedSharedItem> extraList;
    public Bundle extraBundle;
    /**
     * Weibo: hideWeiboTitle drops the common Weibo title; showWbDesc uses desc as the Weibo title.
     */
    public boolean hideWeiboTitle;
    public boolean showWbDesc;
    public String dialogTitle;
    /**
     * Statistics parameter handed on with the share.
     */
    public String mcnt;
    /**
     * A desktop shortcut offered in the panel when shortCutName is set.
     */
    public String shortCutName;
    public String shortCutImgUrl;
    public String shortCutDeepLink;
    public String gifImgUrl;
    public String wxPath;
    public String fileName;
    public String qqText;
    public String weiboText;

    /**
     * Returns platformList copied into an array. The result is null when the list is null, and an
     * empty array when the list is empty.
     */
    public String[] toStringArray() {
        String[] result;
        if (platformList != null) {
            result = new String[platformList.size()];
            platformList.toArray(result);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WebViewShareItem = platform:");
        stringBuilder.append(platform);
        stringBuilder.append(";title:");
        stringBuilder.append(title);
        stringBuilder.append(";desc:");
        stringBuilder.append(desc);
        stringBuilder.append(";imgUrl:");
        stringBuilder.append(imgUrl);
        stringBuilder.append(";link:");
        stringBuilder.append(link);
        stringBuilder.append(";shareType:");
        stringBuilder.append(shareType);
        stringBuilder.append(";lastSharePlatformList:");
        stringBuilder.append(platformList);
        stringBuilder.append(";ionShareResultListener");
        stringBuilder.append(listener);
        stringBuilder.append(";mMPBundle:");
        stringBuilder.append(mpBundle);
        stringBuilder.append(";gifImgUrl:");
        stringBuilder.append(gifImgUrl);
        return stringBuilder.toString();
    }
}
