/*
 * Replaces bracketed tokens such as "[smile]" in text with CenteredImageSpan icons, and adds
 * helpers for counting and measuring tokens, finding links, looking up a token's PNG path, cutting
 * text by pixel width and erasing white and black from bitmaps. The span path runs from
 * getExpressionSpannable into processExpression. That method gets entity data from an Expressions
 * callback and resolves each matched name through getExpressionDrawable. Static state is shared by
 * all calls: a per-icon-size cache of name-to-drawable maps and a set of names, each filled once
 * from the first entity array seen, plus a span counter that getExpressionCount resets and reads.
 */
package com.velreren.sns.emotionsdk.emotion.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import debug.DebugLog;

import app.display.DensityUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class EmotionEditUtils {
    public static final String TAG = "EmotionEditUtils";
    /**
     * Matches a bracketed name of 1 to 15 characters drawn from CJK ideographs, letters, digits
     * and underscore. The brackets are part of the match, so "[ok]" is 4 characters long.
     */
    public static final String REGULAR_EXPRESSION = "\\[[\\u4e00-\\u9fa5_a-zA-Z0-9]{1,15}\\]";
    public static final String URL_REGULAR_EXPRESSION = "(http[s]{0,1}://[A-Za-z0-9\\.\\/=\\?%\\-\\_\\&~`@':+!(^\\<)]+)";
    public static final String EMPTY_EXPRESSION_KEY = "empty_expression";
    public static final String DELETE_KEY = "em_delete_delete_expression";

    /**
     * Number of spans set since getExpressionCount last reset it; processExpression increments it.
     */
    private static int expCnt;
    private static HashSet<String> sStrNameHashset = new HashSet<>();

    /**
     * The outer key is the icon size in pixels and the inner key is the entity name. Lookups pass
     * the matched token with its brackets, so an entity name must include the brackets to be
     * found.
     */
    private static HashMap<Integer, HashMap<String, Drawable>> sStrDrawableHashMap = new
            HashMap<Integer, HashMap<String, Drawable>>();

    /**
     * Resets the counter and runs the span pass on a throwaway SpannableString. The result counts
     * only spans set before getExpressionSpannable returns.
     */
    public static int getExpressionCount(Context context, String str, int faceSize) {
        expCnt = 0;
        getExpressionSpannable(context, str, faceSize);
        return expCnt;
    }

    public static Drawable getExpressionDrawable(ExpressionEntity[] expressionEntities, String emotionName, int iconSize) {
        DebugLog.debugFormat(TAG, "getExpressionDrawable: ", expressionEntities, ", name:", emotionName);
        HashMap<String, Drawable> stringDrawableHashMap;
        // Creates and registers the map for this size on first use, so later calls with the same
        // size share it.
        if (sStrDrawableHashMap.get(iconSize) == null) {
            stringDrawableHashMap = new HashMap<String, Drawable>();
            sStrDrawableHashMap.put(iconSize, stringDrawableHashMap);
        }
        stringDrawableHashMap = sStrDrawableHashMap.get(iconSize);
        if (stringDrawableHashMap == null) {
            stringDrawableHashMap = new HashMap<String, Drawable>();
        }
        // The map is filled only while it is empty, so once a size has entries, entity arrays
        // passed later are ignored for that size. With duplicate names, the last entity's drawable
        // wins.
        if (stringDrawableHashMap.size() == 0 && expressionEntities != null) {
            for (ExpressionEntity expressionEntity : expressionEntities) {
                DebugLog.debugFormat(TAG, "getExpressionDrawable mData: ", expressionEntity);
                stringDrawableHashMap.put(expressionEntity.getExpressionName(), expressionEntity.getDrawable(iconSize));
            }
        }
        DebugLog.debugFormat(TAG, "getExpressionDrawable: stringDrawableHashMap：", stringDrawableHashMap, ", name:",
                emotionName);
        // Returns null when the name is not in the map, which callers treat as no icon.
        return stringDrawableHashMap.get(emotionName);
    }

    public static Spannable getExpressionSpannable(Context context, String str, int faceSize) {
        if (str == null) {
            str = "";
        }
        return getExpressionSpannable(context, new SpannableString(str), faceSize);
    }

    public static SpannableStringBuilder getExpressionText(Context context, String str, int faceSize) {
        // The cast routes a String to the CharSequence overload, which wraps it in an editable
        // SpannableStringBuilder.
        return getExpressionText(context, str == null ? "" : (CharSequence) str, faceSize);
    }

    public static SpannableStringBuilder getExpressionText(Context context, CharSequence str, int faceSize) {
        if (str == null) {
            str = "";
        }
        // getExpressionSpannable returns the same object it receives, so ret is the builder
        // created here, now carrying its spans.
        Spannable ret = getExpressionSpannable(context, new SpannableStringBuilder(str), faceSize);
        if (ret instanceof SpannableStringBuilder) {
            return (SpannableStringBuilder) ret;
        } else {
            return null;
        }
    }

    /**
     * Adds up the lengths of all tokens, brackets included, so plain text does not count. Example:
     * "hi[smile][ok]" gives 7 + 4 = 11.
     */
    public static int getExpressionTextLength(String mData) {
        SpannableString spannableString = new SpannableString(mData);
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        int textCount = 0;
        while (matcher.find()) {
            textCount = textCount + matcher.group().length();
        }
        return textCount;
    }

    // Turns the white and black pixels of the image at the given path transparent.
    public static Bitmap getErasedBitmap(String path) {
        // try-with-resources closes the stream. A missing file, an undecodable image or any other
        // exception yields null.
        try (FileInputStream inputStream = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap == null) {
                return null;
            }
            bitmap = EmotionEditUtils.eraseColor(bitmap, Color.WHITE);
            bitmap = EmotionEditUtils.eraseColor(bitmap, Color.BLACK);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
        return null;
    }

    public static Bitmap eraseColor(Bitmap oldBitmap, int color) {
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();

        // Works on a mutable ARGB_8888 copy, so the input bitmap stays unchanged and the copy can
        // hold transparency.
        Bitmap newBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
        newBitmap.setHasAlpha(true);

        int len = width * height;
        int[] pixels = new int[len];

        oldBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < len; ++i) {
            // Compares the full ARGB value, so only fully opaque pixels of exactly this color are
            // cleared; near matches are kept.
            if (pixels[i] == color) {
                pixels[i] = Color.TRANSPARENT;
            }
        }

        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Returns the PNG file path of the first entity whose name equals the token. Returns null when
     * no entity matches or the array is null.
     */
    public static String getExpressionUrl(String em, ExpressionEntity[] expressionEntities) {
        if (expressionEntities != null) {
            for (int i = 0; i < expressionEntities.length; i++) {
                if (em.equals(expressionEntities[i].getExpressionName())) {
                    return expressionEntities[i].getPngFilePath();
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first token match; the bracketed name does not have to belong to any known
     * expression.
     */
    public static boolean isContainsExpressions(CharSequence paramString) {
        boolean res = false;
        SpannableString spannableString = new SpannableString(paramString);
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            res = true;
            break;
        }
        return res;
    }

    public static boolean isContainsURL(CharSequence paramString) {
        boolean res = false;
        SpannableString spannableString = new SpannableString(paramString);
        Pattern pattern = Pattern.compile(URL_REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            res = true;
            break;
        }
        return res;
    }

    public static boolean isExpressionText(ExpressionEntity[] expressionEntities, String text) {
        // The name set is built once from the first array seen while the set is empty; later
        // arrays do not change it.
        if (sStrNameHashset.size() == 0) {
            for (ExpressionEntity entity : expressionEntities) {
                sStrNameHashset.add(entity.getExpressionName());
            }
        }
        return sStrNameHashset.contains(text);
    }

    /**
     * Spans are set inside the Expressions callback. Data may arrive as an array or as a List;
     * null or any other type leaves the text untouched. Only matches starting at or after start
     * get a span.
     */
    public static void processExpression(final Context context, final Spannable spannable, final Pattern pattern,
                                          final int start, final int textSize, final boolean checkIfSingle) {
        DebugLog.debugFormat(TAG, "processExpression: ", spannable);
        Expressions.getInstance().getData(new Expressions.Callback() {
            @Override
            public void onCallback(Object paramT) {
                DebugLog.debugFormat(TAG, "processExpression: data=", paramT);
                if (paramT != null) {
                    ExpressionEntity[] expressionEntities = new ExpressionEntity[0];
                    if (paramT instanceof ExpressionEntity[]) {
                        expressionEntities = (ExpressionEntity[]) paramT;
                    } else if (paramT instanceof List) {
                        expressionEntities = (ExpressionEntity[]) ((List) paramT).toArray(expressionEntities);
                    } else {
                        return;
                    }

                    DebugLog.debugFormat(TAG, "processExpression: expressionEntities=", expressionEntities);
                    Matcher matcher = pattern.matcher(spannable);
                    while (matcher.find()) {
                        String emotionName = matcher.group();
                        if (matcher.start() < start) {
                            continue;
                        }
                        // Icons are 4 dp larger than the text size, and that same size keys the
                        // drawable cache.
                        Drawable icon = getExpressionDrawable(expressionEntities, emotionName, textSize + DensityUtils
                                .dpToPxWithContext(context, 4f));
                        DebugLog.debugFormat(TAG, "processExpression: text=", emotionName, ", drawable=", icon);
                        if (icon != null) {
                            expCnt++;
                            CenteredImageSpan span = new CenteredImageSpan(icon, textSize, checkIfSingle);
                            int end = matcher.start() + emotionName.length();
                            // The span covers exactly the token, and EXCLUSIVE_EXCLUSIVE keeps
                            // text typed at either edge outside it. Tokens without a drawable stay
                            // as plain text.
                            spannable.setSpan(span, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Compiles the token pattern and starts at offset 0. Exceptions are printed and the spannable
     * is returned as it is.
     */
    public static Spannable getExpressionSpannable(Context context, Spannable spannable, int textSize) {
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
        try {
            processExpression(context, spannable, pattern, 0, textSize, false);
            return spannable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /**
     * Walks the tokens while summing the pixel width used so far: plain text is measured with a
     * TextView paint at faceSize px, and tokens with a drawable by their icon width. It stops once
     * the sum exceeds consumedLength. Text after the last token is never measured.
     */
    public static Spannable processExpressionSplit(ExpressionEntity[] expressionEntities, Context context, SpannableString content, Pattern pattern,
                                                   int start, int faceSize, int consumedLength) {
        DebugLog.debugFormat(TAG, "processExpressionSplit start: ", content, ", start:", start);
        Matcher matcher = pattern.matcher(content);
        int last = 0;
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, faceSize);
        int nowSetLength = 0;
        while (matcher.find()) {
            String emotionName = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            Paint mPaint = tv.getPaint();
            char[] noEmotionBuf = new char[matcher.start() - last];
            if (content != null) {
                content.getChars(last, matcher.start(), noEmotionBuf, 0);
            }
            // Adds the width of the plain text between the previous token and this one; if that
            // alone overflows, the full content is returned uncut.
            nowSetLength = nowSetLength + (matcher.start() > last ? (int) mPaint.measureText(new String
                    (noEmotionBuf, 0, noEmotionBuf.length)) : 0);
            if (nowSetLength > consumedLength) {
                DebugLog.debugFormat(TAG, "processExpressionSplit end0: ", content);
                return content;
            }
            last = matcher.start() + emotionName.length();
            int iconSize = faceSize + DensityUtils.dpToPxWithContext(context, 4f);
            Drawable drawable = getExpressionDrawable(expressionEntities, emotionName, iconSize);
            DebugLog.debugFormat(TAG, "processExpressionSplit text", emotionName, ", drawable:", drawable);
            if (drawable != null) {
                DebugLog.debugFormat(TAG, "processExpressionSplit icon.height is ", drawable.getIntrinsicHeight(),
                        " weight is ", drawable.getIntrinsicWidth());
                // The icon width is iconSize times the width-to-height ratio, with a zero ratio
                // forced to 1. Example: with consumedLength 100, 20 px of text plus a ratio-1 icon
                // of 40 px makes 60, and 30 more px of text makes 90. The next 40 px icon then
                // makes 130, which overflows, and the text is cut there.
                float radio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                DebugLog.debugFormat(TAG, "radio is ", radio);
                if (radio == 0) {
                    radio = 1;
                }
                nowSetLength = nowSetLength + ((int) (iconSize * radio));
                if (nowSetLength > consumedLength) {
                    // When an icon causes the overflow, a new plain builder of length last is
                    // returned instead of content, built from the characters before this token.
                    char[] targetBuf = new char[last];
                    content.getChars(0, matcher.start(), targetBuf, 0);
                    String str = new String(targetBuf, 0, last);
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    DebugLog.debugFormat(TAG, "processExpressionSplit end1: ", content);
                    return builder;
                }
            } else {
                // A token without a drawable is measured as text; overflowing here returns the
                // full content.
                nowSetLength = nowSetLength + ((int) mPaint.measureText(emotionName));
                if (nowSetLength > consumedLength) {
                    DebugLog.debugFormat(TAG, "processExpressionSplit end2: ", content);
                    return content;
                }
            }
        }

        DebugLog.debugFormat(TAG, "processExpressionSplit end3: ", content);

        return content;
    }

    /**
     * Cuts the text first, then runs processExpression on the result so icons attach to whatever
     * text remains. On an exception, the original uncut SpannableString is returned without spans.
     */
    public static Spannable getExpressionTextSplit(ExpressionEntity[] expressionEntities, Context context, String str, int faceSize,
                                                   int consumedLength) {
        DebugLog.debugFormat(TAG, "getExpressionTextSplit: ", str);
        SpannableString spannableString = new SpannableString(str);
        Pattern pattern = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
        try {
            Spannable spannable = processExpressionSplit(expressionEntities, context, spannableString, pattern, 0,
                    faceSize, consumedLength);
            processExpression(context, spannable, pattern, 0, faceSize, false);
            return spannable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
