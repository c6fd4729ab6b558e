/*
 * Builds the banner's second line as styled text: a scaled bitmap, a padding gap, the given text,
 * another gap and, when the query icon loads, a tinted icon. Each image or gap is a span over a
 * single placeholder space. It does nothing if the page's bannerSecondLine is null, and any
 * exception is swallowed, leaving the line as it was.
 */
package devicemanage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import app.passport.login.PassportUtils;
import org.velreren.android.video.ui.account.R;

public final class SpannableTextRunnable implements Runnable {
    /**
     * Side in pixels that the bitmap is scaled to and drawn at; iconSize does the same for the
     * query icon, and spanWidth is passed to both the padding span and the gap span.
     */
    public final int bitmapSize;
    public final Bitmap bitmap;
    public final int iconSize;
    public final String text;
    public final int spanWidth;
    public final PhoneMainDeviceManagerPageV2 holder;

    public SpannableTextRunnable(PhoneMainDeviceManagerPageV2 holder, Bitmap bitmap, int bitmapSize, int iconSize, String text, int spanWidth) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.bitmapSize = bitmapSize;
        this.iconSize = iconSize;
        this.text = text;
        this.spanWidth = spanWidth;
    }

    @Override // java.lang.Runnable
    public void run() {
        int bitmapSize = this.bitmapSize;
        int iconSize = this.iconSize;
        PhoneMainDeviceManagerPageV2 deviceDialogContext = holder;
        try {
            if (deviceDialogContext.bannerSecondLine == null) {
                return;
            }
            Bitmap bitmap = this.bitmap;
            int scaledSize = this.bitmapSize;
            // Scaled to a square, and the bounds set below give the drawable the same drawn size.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledSize, scaledSize, true);
            PhoneMainDeviceManagerPageV2 deviceDialogContext2 = holder;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(deviceDialogContext2.activity.getResources(), createScaledBitmap);
            bitmapDrawable.setBounds(0, 0, bitmapSize, bitmapSize);
            Resources resources = deviceDialogContext2.activity.getResources();
            int queryIconRes = R.drawable.vector_base_query;
            Drawable drawable = resources.getDrawable(queryIconRes);
            if (drawable != null) {
                // Tint colour depends on isMockClient(); a null drawable simply drops the trailing
                // icon.
                drawable.setColorFilter(PassportUtils.isMockClient() ? -2513829 : -6726121, PorterDuff.Mode.SRC_IN);
                drawable.setBounds(0, 0, iconSize, iconSize);
            }
            // For text "abc" the offsets are: bitmap span 0–1, padding span 1–2, text 2–5, gap
            // span 5–6 and icon span 6–7. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended at
            // a span's edge is not pulled into that span.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) " ");
            int length2 = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new PhoneMainDeviceManagerPageV2.CenteredImageSpan2(bitmapDrawable, 1), length, length2, 33);
            int length3 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) " ");
            int length4 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) this.text);
            int length5 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) " ");
            int length6 = spannableStringBuilder.length();
            if (drawable != null) {
                int length7 = spannableStringBuilder.length();
                spannableStringBuilder.append((CharSequence) " ");
                int length8 = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new PhoneMainDeviceManagerPageV2.CenteredImageSpan2(drawable, 1), length7, length8, 33);
            }
            PhoneMainDeviceManagerPageV2.PaddingSpan paddingSpan = new PhoneMainDeviceManagerPageV2.PaddingSpan(this.spanWidth);
            PhoneMainDeviceManagerPageV2.GapSpan gapSpan = new PhoneMainDeviceManagerPageV2.GapSpan(this.spanWidth);
            spannableStringBuilder.setSpan(paddingSpan, length3, length4, 33);
            spannableStringBuilder.setSpan(gapSpan, length5, length6, 33);
            // Set only after every span is placed, so the view receives the finished text.
            deviceDialogContext.bannerSecondLine.setText(spannableStringBuilder);
        } catch (Exception e) {
        }
    }
}
