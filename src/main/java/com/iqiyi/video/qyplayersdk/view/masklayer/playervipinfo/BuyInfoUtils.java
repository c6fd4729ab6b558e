/*
 * Static helpers for VIP purchase info. They check content areas against the current area mode,
 * and split a label into two text styles at its last parenthesis. They also format prices given in
 * hundredths, find buy data by type, and build a deadline string from an offset and a unit code.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.velreren.baselib.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.ContentArea;
import org.velreren.context.mode.ModeContext;

public class BuyInfoUtils {
    /**
     * Missing buy info or area list counts as allowed. Otherwise the result is true only when some
     * area equals the current area mode, ignoring case, so an empty list gives false.
     */
    public static boolean checkAreaMode(BuyInfo buyInfo) {
        ContentArea contentArea;
        if (buyInfo == null || buyInfo.contentAreaList == null) {
            return true;
        }
        String currentAreaMode = ModeContext.getAreaModeString();
        Iterator<ContentArea> iterator = buyInfo.contentAreaList.iterator();
        while (iterator.hasNext()) {
            contentArea = iterator.next();

            if (currentAreaMode.equalsIgnoreCase(contentArea.area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text before the last "(" gets mainStyleRes, and the text from "(" to the end gets
     * tailStyleRes; 33 is SPAN_EXCLUSIVE_INCLUSIVE. Example: "VIP(5 days)" splits at index 3. A
     * "(" at index 0 or no "(" returns the text unstyled, and null or empty input returns null.
     */
    public static SpannableString formatVipText(Context context, String str, int mainStyleRes, int tailStyleRes) {
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            int length = str.length();
            int indexOf = str.lastIndexOf("(");
            if (indexOf > 0 && indexOf < length) {
                spannableString.setSpan(new TextAppearanceSpan(context, mainStyleRes), 0, indexOf, 33);
                spannableString.setSpan(new TextAppearanceSpan(context, tailStyleRes), indexOf, length, 33);
                return spannableString;
            }
            return spannableString;
        }
        return null;
    }

    /**
     * The price is in hundredths: whole amounts print without decimals and others with one
     * decimal, rounded half-even. Example: 1200 gives "12", 1250 gives "12.5", 1299 gives "13.0".
     */
    public static String fromatPrice(int price) {
        if (price % 100 == 0) {
            return (price / 100) + "";
        }
        return new DecimalFormat("0.0").format((1.0d * price) / 100.0d);
    }

    /**
     * Gives the same result as fromatPrice for every input.
     */
    public static String fromatPriceNew(int price) {
        if (price % 100 == 0) {
            return (price / 100) + "";
        }
        return new DecimalFormat("0.0").format((1.0d * price) / 100.0d);
    }

    /**
     * Returns the first entry whose type equals type, or null when the info, its list or a match
     * is missing.
     */
    public static BuyData getBuyDataByType(int type, BuyInfo info) {
        if (!(info == null || info.mBuyDataList == null)) {
            Iterator<BuyData> iterator = info.mBuyDataList.iterator();
            while (iterator.hasNext()) {
                BuyData next = iterator.next();
                if (type == next.type) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Adds str, converted by StringUtils.toInt with 0 as the other argument, to the current time.
     * The unit is days for "1", months for "2" and hours for "3" (Calendar fields 5, 2 and 11);
     * any other unit leaves the current time. The result uses yyyy-MM-dd HH:mm in the default
     * locale and time zone.
     */
    public static String calculateDeallineTime(String str, String str2) {
        Calendar calendar = Calendar.getInstance();
        int offset = 0;
        if ("1".equals(str2)) {

            offset = StringUtils.toInt(offset, str);
            calendar.add(5, offset);
        } else if ("2".equals(str2)) {

            offset = StringUtils.toInt(offset, str);
            calendar.add(2, offset);
        } else if ("3".equals(str2)) {

            offset = StringUtils.toInt(offset, str);
            calendar.add(11, offset);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
    }
}
