/*
 * Turns a JSON object of developer details into one line of small grey text and makes its linked
 * entries open a popup web view. fillDeveloperInfo writes the plain titles first, joined by " | ",
 * then appends each entry that has a url as an underlined DeveloperInfoSpan. Tapping such a span
 * calls showPopupWebView, which loads the url in a full-screen popup that its close button or
 * outline area dismisses.
 */
package app.text2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.QyWebViewCore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.util.WindowUtils;

public final class DeveloperInfoHelper {

    /**
     * The popup fills the parent in both directions and is focusable; with clipping off it is not
     * held inside the screen bounds, and one PopupDismissListener serves both dismiss targets.
     */
    public static void showPopupWebView(Context context, View view, String title, String url) {
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.qy_layout_developer_webview, null);
        PopupWindow popupWindow = new PopupWindow(constraintLayout, -1, -1, true);
        PopupDismissListener popupDismissListener = new PopupDismissListener(popupWindow);
        popupWindow.setClippingEnabled(false);
        ((TextView) constraintLayout.findViewById(R.id.qy_app_developer_info_webview_title)).setText(title);
        ((QyWebViewCore) constraintLayout.findViewById(R.id.qy_layout_developer_webview_core)).loadUrl(url);
        constraintLayout.findViewById(R.id.qy_app_developer_info_webview_close).setOnClickListener(popupDismissListener);
        constraintLayout.findViewById(R.id.qy_app_developer_info_webview_outline).setOnClickListener(popupDismissListener);
        popupWindow.showAtLocation(view, 17, 0, 0);
    }

    /**
     * Returns false and leaves textView untouched when there is no entry without a url, even if
     * linked entries were found. Under the key ext the value is read as an array of entries; every
     * other key is read as a single object, and non-object values are skipped.
     */
    public static boolean fillDeveloperInfo(Context context, JSONObject jsonObject, TextView textView) {
        Iterator<String> keys = jsonObject.keys();
        // Linked titles are the keys here, so a repeated title keeps only its last url, and
        // HashMap order decides the order in which the links appear.
        HashMap hashMap = new HashMap(4);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        while (keys.hasNext()) {
            String key = keys.next();
            if ("ext".equals(key)) {
                JSONArray extArray = jsonObject.optJSONArray("ext");
                if (extArray != null) {
                    for (int i = 0; i < extArray.length(); i++) {
                        JSONObject item = extArray.optJSONObject(i);
                        if (item.has("url")) {
                            hashMap.put(item.optString("title"), item.optString("url"));
                        } else {
                            // The separator goes only between titles: {a:{title:"Dev"},
                            // b:{title:"Team"}} yields "Dev | Team".
                            if (spannableStringBuilder.length() > 0) {
                                spannableStringBuilder.append(" | ");
                            }
                            spannableStringBuilder.append(item.optString("title"));
                        }
                    }
                }
            } else {
                JSONObject info = jsonObject.optJSONObject(key);
                if (info != null) {
                    if (info.has("url")) {
                        hashMap.put(info.optString("title"), info.optString("url"));
                    } else {
                        if (spannableStringBuilder.length() > 0) {
                            spannableStringBuilder.append(" | ");
                        }
                        spannableStringBuilder.append(info.optString("title"));
                    }
                }
            }
        }
        if (spannableStringBuilder.length() == 0) {
            return false;
        }
        // Entries with a url are appended last as clickable, underlined links
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String title = (String) entry.getKey();
            String url = (String) entry.getValue();
            spannableStringBuilder.append(" | ");
            // The start offset is taken after the separator, so both spans cover only the title
            // text.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(title);
            spannableStringBuilder.setSpan(new DeveloperInfoSpan(textView, title, url), length, spannableStringBuilder.length(), 33);
            spannableStringBuilder.setSpan(new UnderlineSpan(), length, spannableStringBuilder.length(), 33);
        }
        // Styling is applied only on success; the movement method is what lets the clickable spans
        // receive taps.
        textView.setText(spannableStringBuilder);
        textView.setTextColor(context.getResources().getColor(R.color.qy_text_color_black_30alpha));
        textView.setTextSize(1, 10.0f);
        textView.setGravity(16);
        textView.setPadding(WindowUtils.dpToPx(context, 5.0f), 0, WindowUtils.dpToPx(context, 5.0f), 0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }
}
