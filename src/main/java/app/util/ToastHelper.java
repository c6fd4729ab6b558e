/*
 * Groups three unrelated roles. A static helper shows a one-line toast with a white rounded
 * background near the top of the screen. An IFingerPrintSp implementation forwards its get and set
 * calls to SharedPrefsHelper. Static index checks throw with messages built by
 * SplashUtils.formatMessage from %s templates.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldaza.SharedPrefsHelper;

import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import cupid.splash.SplashUtils;

import app.display.DensityUtils;

public class ToastHelper implements IFingerPrintSp {
    public static void showToast(Context context, String str) {
        // The toast is offset 95dp below the top of the screen. Each dp value is converted with
        // the density of the given context.
        int dpToPx = DensityUtils.dpToPxWithContext(context, 95.0f);
        TextView textView = new TextView(context);
        textView.setText(str);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 14dp. Gravity 17 on the next lines
        // is Gravity.CENTER, and #F2000000 is nearly opaque black.
        textView.setTextSize(1, 14.0f);
        textView.setTextColor(Color.parseColor("#F2000000"));
        textView.setMaxLines(1);
        textView.setGravity(17);
        int dpToPxWithContext = DensityUtils.dpToPxWithContext(context, 15.0f);
        int dpToPxWithContext2 = DensityUtils.dpToPxWithContext(context, 8.5f);
        // Padding is 15dp on the left and right and 8.5dp on the top and bottom, converted
        // separately.
        textView.setPadding(dpToPxWithContext, dpToPxWithContext2, dpToPxWithContext, dpToPxWithContext2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. With an 18dp corner radius it draws a rounded
        // pill behind the text.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.parseColor("#FFFFFFFF"));
        gradientDrawable.setCornerRadius(DensityUtils.dpToPxWithContext(context, 18.0f));
        textView.setBackground(gradientDrawable);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(0);
        // Duration 0 is Toast.LENGTH_SHORT, and gravity 48 is Gravity.TOP with no horizontal
        // offset.
        toast.setGravity(48, 0, dpToPx);
        toast.show();
    }

    @Override // com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp
    public String get(Context context, String str, String str2) {
        return SharedPrefsHelper.getString(context, str, str2);
    }

    @Override // com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp
    public void set(Context context, String str, String str2) {
        SharedPrefsHelper.putString(context, str, str2, false);
    }

    @Override // com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp
    public void set(Context context, String str, String str2, String str3) {
        SharedPrefsHelper.putStringToFile(context, str, str2, str3, false);
    }

    /**
     * Valid when 0 <= start <= end <= size. Otherwise the message names the first bad bound: start
     * outside [0, size], then end outside [0, size], and finally end before start. For example,
     * (2, 1, 5) reports end index 1 less than start 2, (1, 7, 5) reports end greater than size,
     * and (0, 0, -1) throws IllegalArgumentException for negative size.
     */
    public static void checkPositionIndexes(int i6, int i7, int i8) {
        if (i6 < 0 || i7 < i6 || i7 > i8) {
            throw new IndexOutOfBoundsException((i6 >= 0 && i6 <= i8) ? (i7 >= 0 && i7 <= i8) ? SplashUtils.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i7), Integer.valueOf(i6)) : badPositionIndex(i7, i8, "end index") : badPositionIndex(i6, i8, "start index"));
        }
    }

    /**
     * Valid when 0 <= index < size. A nonnegative index with a negative size throws
     * IllegalArgumentException. Other failures throw IndexOutOfBoundsException, for example (3, 3)
     * reports the index must be less than size 3 and (-1, 5) reports a negative index.
     */
    public static void checkElementIndex(int i6, int i7) {
        if (i6 < 0 || i6 >= i7) {
            if (i6 >= 0 && i7 < 0) {
                throw new IllegalArgumentException("negative size: " + i7);
            }
            throw new IndexOutOfBoundsException(i6 < 0 ? SplashUtils.formatMessage("%s (%s) must not be negative", "index", Integer.valueOf(i6)) : SplashUtils.formatMessage("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i6), Integer.valueOf(i7)));
        }
    }

    /**
     * Returns the message for the caller to throw, except for a negative size, where it throws
     * IllegalArgumentException itself.
     */
    public static String badPositionIndex(int i6, int i7, String str) {
        if (i6 < 0) {
            return SplashUtils.formatMessage("%s (%s) must not be negative", str, Integer.valueOf(i6));
        }
        if (i7 >= 0) {
            return SplashUtils.formatMessage("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i6), Integer.valueOf(i7));
        }
        throw new IllegalArgumentException("negative size: " + i7);
    }
}
