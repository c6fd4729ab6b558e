/*
 * Builds spannable text for VIP labels in the player. The whole string is coloured with the VIP
 * colour or white, chosen substrings are enlarged and bolded, and transparent fixed-width spans
 * can pad them on either side. findHighlightRanges and applyRangeStyles split that matching into
 * two steps, so ranges found once can be styled onto a builder of the same text. The last two
 * methods set or clear a leading icon and the text colour on a TextView.
 */
package player.vip.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;

import app.display.DensityUtils;

public final class VipTextSpans {

    /* Transparent span of a fixed width, used as a gap beside highlighted text. */
    public static final class FixedWidthSpan extends ReplacementSpan {
        /**
         * Width in pixels, reported to layout and painted as empty space; the character under the
         * span is never drawn.
         */
        public final int width;

        public FixedWidthSpan(int i) {
            this.width = i;
        }

        @Override // android.text.style.ReplacementSpan
        public final int getSize(@NonNull Paint paint, CharSequence charSequence, @IntRange(from = 0) int i, @IntRange(from = 0) int i2, @Nullable Paint.FontMetricsInt fontMetricsInt) {
            return this.width;
        }

        @Override // android.text.style.ReplacementSpan
        public final void draw(@NonNull Canvas canvas, CharSequence charSequence, @IntRange(from = 0) int i, @IntRange(from = 0) int i2, float f, int i3, int i4, int i5, @NonNull Paint paint) {
            // The Paint is shared with the text being drawn, so its style and colour are saved and
            // restored. Colour 0 is fully transparent, so the rectangle leaves a blank gap.
            Paint.Style style = paint.getStyle();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0);
            // The rectangle runs from the line top (i3) to its bottom (i5), starting at x offset
            // f.
            canvas.drawRect(f, i3, f + this.width, i5, paint);
            paint.setStyle(style);
            paint.setColor(color);
        }
    }

    /**
     * Passes no substrings to highlight, so the result is just str coloured according to z.
     */
    public static SpannableStringBuilder buildStyledText(Context context, String str, String str2, int i, int i2, boolean z) {
        return buildHighlightedText(context, str, new String[]{}, i, i2, 3, z);
    }

    /* i3 selects where gaps of width i2 go: 1 before a match, 2 after it, 3 on both sides. */
    public static SpannableStringBuilder buildHighlightedText(Context context, String str, String[] strArr, int i, int i2, int i3, boolean z) {
        // Returns null for a null context or empty text, so callers must handle a missing builder.
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered by
        // the span.
        if (z) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.player_piecemeal_vip_txt)), 0, str.length(), 33);
        } else {
            // -1 is opaque white (0xFFFFFFFF).
            spannableStringBuilder.setSpan(new ForegroundColorSpan(-1), 0, str.length(), 33);
        }
        for (String str2 : strArr) {
            if (!TextUtils.isEmpty(str2)) {
                // Only the last occurrence of each substring is styled. For example, "VIP" in "VIP
                // to VIP" gives start 7 and end 10.
                int lastIndexOf = str.lastIndexOf(str2);
                if (lastIndexOf >= 0) {
                    int length = str2.length() + lastIndexOf;
                    if (str.length() >= length) {
                        if (z) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.player_piecemeal_vip_txt)), lastIndexOf, length, 33);
                        }
                        // AbsoluteSizeSpan takes its size in pixels, and StyleSpan(1) is
                        // Typeface.BOLD.
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(i), lastIndexOf, length, 33);
                        spannableStringBuilder.setSpan(new StyleSpan(1), lastIndexOf, length, 33);
                        if (i2 > 0) {
                            // The leading gap replaces the character just before the match, so a
                            // match at index 0 gets none. With "VIP to VIP" and i3 of 3, the gap
                            // covers index 6, the space.
                            if ((i3 == 1 || i3 == 3) && lastIndexOf > 0) {
                                spannableStringBuilder.setSpan(new FixedWidthSpan(i2), lastIndexOf - 1, lastIndexOf, 33);
                            }
                            // The trailing gap replaces the character right after the match and
                            // needs at least two characters after it. In "Get VIP now" the end is
                            // 7, which is below 10, so index 7 becomes the gap; in "VIP to VIP"
                            // the end is 10 and no gap is added.
                            if ((i3 == 2 || i3 == 3) && length < spannableStringBuilder.length() - 1) {
                                spannableStringBuilder.setSpan(new FixedWidthSpan(i2), length, length + 1, 33);
                            }
                        }
                    }
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * A start/end pair. A negative start, or a start past the end, collapses it to the empty range
     * 0..0.
     */
    public static final class SpanRange {
        public final int end;
        public final int start;

        public SpanRange(int i, int i2) {
            if (i < 0 || i > i2) {
                this.start = 0;
                this.end = 0;
            } else {
                this.start = i;
                this.end = i2;
            }
        }
    }

    /**
     * Uses the same matching as buildHighlightedText, taking the last occurrence of each non-empty
     * string, but returns raw {start, end} int pairs. It returns null for empty text or no
     * patterns, and a duplicated pattern yields a duplicate pair.
     */
    public static ArrayList findHighlightRanges(String str, String... strArr) {
        if (TextUtils.isEmpty(str) || strArr.length == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String str2 : strArr) {
            if (!TextUtils.isEmpty(str2)) {
                int lastIndexOf = str.lastIndexOf(str2);
                if (lastIndexOf >= 0) {
                    int length = str2.length() + lastIndexOf;
                    if (str.length() >= length) {
                        arrayList.add(new int[]{lastIndexOf, length});
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Applies only the size and the gaps to each pair, with no colour or bold, and i3 places gaps
     * as in buildHighlightedText. It skips null pairs, pairs not of length two, negative starts
     * and ends past the builder's length.
     */
    public static void applyRangeStyles(SpannableStringBuilder spannableStringBuilder, ArrayList arrayList, int i, int i2, int i3) {
        if (spannableStringBuilder == null || NumberUtils.isEmpty(arrayList)) {
            return;
        }
        for (int[] iArr : (ArrayList<int[]>) arrayList) {
            if (iArr != null && iArr.length == 2) {
                int i4 = iArr[0];
                int i5 = iArr[1];
                if (i4 >= 0 && spannableStringBuilder.length() >= i5) {
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(i), i4, i5, 33);
                    if (i2 > 0) {
                        if ((i3 == 1 || i3 == 3) && i4 > 0) {
                            spannableStringBuilder.setSpan(new FixedWidthSpan(i2), i4 - 1, i4, 33);
                        }
                        if ((i3 == 2 || i3 == 3) && i5 < spannableStringBuilder.length() - 1) {
                            spannableStringBuilder.setSpan(new FixedWidthSpan(i2), i5, i5 + 1, 33);
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes setVipTextIcon: no icon, no padding and white text.
     */
    public static void resetVipTextStyle(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setCompoundDrawablePadding(0);
        textView.setCompoundDrawables(null, null, null, null);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    /**
     * z picks the first drawable at 21dp square, otherwise the second at 18dp, each with 6dp of
     * padding from the text. If the chosen drawable is null, the existing icon is kept, but the
     * text still switches to the VIP colour.
     */
    public static void setVipTextIcon(Context context, TextView textView, boolean z, Drawable drawable, Drawable drawable2) {
        Drawable drawable3;
        if (context == null || textView == null) {
            return;
        }
        if (z) {
            drawable3 = drawable;
        } else {
            drawable3 = drawable2;
        }
        // setCompoundDrawables uses each drawable's own bounds, so the bounds are set before it is
        // attached; without them the icon has no size.
        if (drawable3 != null) {
            textView.setCompoundDrawablePadding(DensityUtils.dpToPxWithContext(context, 6.0f));
            if (z) {
                drawable.setBounds(0, 0, DensityUtils.dpToPxWithContext(context, 21.0f), DensityUtils.dpToPxWithContext(context, 21.0f));
            } else {
                drawable2.setBounds(0, 0, DensityUtils.dpToPxWithContext(context, 18.0f), DensityUtils.dpToPxWithContext(context, 18.0f));
            }
            textView.setCompoundDrawables(drawable3, null, null, null);
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.player_piecemeal_vip_txt));
    }
}
