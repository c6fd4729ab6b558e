/*
 * Renders a shareable text poster made of a quoted text block, an optional operation image, a
 * poster and background image, the user's badge and a QR code. The line_poster_type attribute is
 * read once in the constructor and picks the default layout (0), a larger variant (1) or a compact
 * variant (2); later setters check posterType to skip or trim work. Callers fill the view through
 * setLineText, setPoster, setOperateImg, setQr and setUser. Image work is handed to
 * PosterImageLoader callbacks and posted tasks, and text wrapping waits until the text view has a
 * measured width.
 */
package com.velreren.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.display.DensityUtils;
import app.graphics.BitmapUtils;
import app.graphics.ColorUtils2;
import app.share.ShareTaskRunner;
import app.share.ShareUtils;
import app.share.ui.LinePosterImageLoadTask;
import app.share.ui.LinePosterLayoutTask;
import ui2.RoundedOutlineProvider;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;

import share.log.ShareLog;
import share.poster.PosterImageCallback;
import share.poster.PosterImageLoader;

public class LinePosterView extends LinearLayout {
    public static final int DEFAULT_TYPE = 0;

    public final View root;
    public final Context context;
    public final View container;
    public final QiyiDraweeView posterImage;
    public final ImageView bgImage;
    public final View toneMask;
    public final TextView lineText;
    public final ImageView operateImg;
    public final View bottomUserLayout;
    public final ImageView userIcon;
    public final ImageView userVipLevel;
    public final TextView userName;
    public final TextView recText;
    public final TextView videoName;

    public final View codeLayout;
    public final ImageView qrCode;
    public final View qiyiLogo;
    public final ImageView quote;
    public final ImageView paper;
    public final View bottomLayout;
    /**
     * Scratch paint used only to measure text widths in setLineTextAndBreak; its size is reset to
     * the text view's current size on every call.
     */
    public final Paint textPaint;

    /**
     * 0 is the default layout, 1 and 2 are variants; set from XML in the constructor and read by
     * most setters afterwards.
     */
    public int posterType = DEFAULT_TYPE;

    public LinePosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // No default style is passed, so only the XML attributes and theme supply the type; the
        // array is recycled right after the single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinePosterView);
        posterType = a.getInt(R.styleable.LinePosterView_line_poster_type, DEFAULT_TYPE);
        a.recycle();
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.share_line_poster, this);
        container = findViewById(R.id.container);
        posterImage = (QiyiDraweeView) root.findViewById(R.id.poster);
        bgImage = (ImageView) root.findViewById(R.id.bg);
        toneMask = root.findViewById(R.id.tone_mask);
        lineText = (TextView) root.findViewById(R.id.line_text);
        operateImg = (ImageView) root.findViewById(R.id.operate_img);
        bottomUserLayout = root.findViewById(R.id.share_poster_bottom_user_layout);
        userIcon = (ImageView) root.findViewById(R.id.poster_user_icon);
        userVipLevel = (ImageView) root.findViewById(R.id.poster_user_vip_level);
        userName = (TextView) root.findViewById(R.id.poster_username);
        recText = (TextView) root.findViewById(R.id.poster_rec);
        videoName = (TextView) root.findViewById(R.id.share_poster_video_name);
        codeLayout = root.findViewById(R.id.code_layout);
        qrCode = (ImageView) root.findViewById(R.id.share_poster_qr_code_iv);
        quote = (ImageView) root.findViewById(R.id.quote);
        paper = (ImageView) root.findViewById(R.id.paper);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        qiyiLogo = root.findViewById(R.id.qiyi_logo);

        // The larger variant sizes each part in dp. setMargins takes whole dp and converts them
        // itself, so the float dp values are cast first, e.g. 30.666666f becomes 30 dp before
        // conversion.
        if (posterType == 1) {
            quote.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 21.333334f);
            quote.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 21.333334f);
            setMargins(quote, (int) 30.666666f, (int) 30.666666f, 0, 0);
            final View textLayout = findViewById(R.id.text_layout);
            setMargins(textLayout, (int) 53.333332f, (int) 30.666666f, (int) 16f, 0);
            lineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(this.context, 15.333333f));
            lineText.setMinHeight(DensityUtils.dpToPxWithContext(this.context, 138f));
            operateImg.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 61.333332f);
            setMargins(operateImg, 0, (int) 30.666666f, 0, 0);
            setMargins(paper, (int) 16f, 0, (int) 16f, (int) -30.666666f);
            bottomLayout.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 72f);
            setMargins(bottomLayout, (int) 13.333333f, (int) 16f, (int) 12f, 0);
            setMargins(bottomUserLayout, 0, 0, 0, (int) 5.3333335f);
            bottomUserLayout.setPadding(DensityUtils.dpToPxWithContext(this.context, 2.6666667f),
                    DensityUtils.dpToPxWithContext(this.context, 2.6666667f),
                    DensityUtils.dpToPxWithContext(this.context, 10.666667f),
                    DensityUtils.dpToPxWithContext(this.context, 2.6666667f));
            userIcon.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 20f);
            userIcon.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 20f);
            userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(this.context, 12.666667f));
            recText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(this.context, 12.666667f));
            userVipLevel.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 16f);
            userVipLevel.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 16f);
            videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(this.context, 15.333333f));
            codeLayout.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 50.666668f);
            qrCode.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 42.666668f);
            qrCode.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 42.666668f);
            qiyiLogo.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 8f);
            qiyiLogo.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 50.666668f);
            setMargins(qiyiLogo, 0, (int) 5.3333335f, 0, 0);
        } else if (posterType == 2) {
            bottomLayout.getLayoutParams().height = 0;
            findViewById(R.id.bottom_text_layout).setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            quote.getLayoutParams().width = DensityUtils.dpToPxWithContext(this.context, 12);
            quote.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 12f);
            setMargins(quote, 16, 8, 0, 0);
            setMargins(findViewById(R.id.text_layout), 28, 8, 8, 0);
            lineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxWithContext(this.context, 8));
            lineText.getLayoutParams().height = DensityUtils.dpToPxWithContext(this.context, 60);
            lineText.setMinLines(1);
            lineText.setLineSpacing(0, 1.5f);
            setMargins(paper, 8, 0 ,8, -8);
        }

        // Every type except 1 clips the container to a rounded outline, 6dp for type 2 and 8dp
        // otherwise; type 1 keeps square corners.
        if (posterType != 1) {
            float radius = DensityUtils.dpToPxWithContext(context, posterType == 2 ? 6f : 8f);
            container.setClipToOutline(true);
            container.setOutlineProvider(new RoundedOutlineProvider(radius));
        }
        textPaint = new Paint();
    }

    /**
     * Static entry point that delegates to the private height calculation for the given view.
     */
    public static int measureTitleHeight(LinePosterView linePosterView) {
        return linePosterView.getTitleHeight();
    }

    private int getTitleHeight() {
        int height = 0;
        // Inside an Activity the height is 40dp plus the status bar height; with any other context
        // a fixed 64dp is used.
        if (context instanceof Activity) {
            height = DensityUtils.dpToPxWithContext(context, 40) + DensityUtils.getStatusBarHeight((Activity) context);

        } else {
            height = DensityUtils.dpToPxWithContext(context, 64);
        }
        return height;
    }

    public static String getUserNameNewUi() {
        String u = ShareHelper.getPassportApi().getUserName();
        // An empty user name from the passport API is replaced by a fixed placeholder name.
        if(StringUtils.isEmpty(u)) {
            u = "示例用户";
        }
        return u;
    }

    public void setLineText(String lineText) {
        // Wrapping needs the measured width; before the first layout getWidth() is 0, so the work
        // is deferred with post and the width is read on a later pass of the UI thread.
        if (this.lineText.getWidth() > 0) {
            setLineTextAndBreak(lineText);
        } else {
            this.lineText.post(() -> {
                setLineTextAndBreak(lineText);
            });
        }
    }

    /**
     * Re-wraps each explicit line so extra breaks fall only right after a punctuation mark (ASCII
     * punctuation or the listed CJK marks), then writes the result to the text view.
     */
    private void setLineTextAndBreak(String lineText) {
        final int maxWidth = this.lineText.getWidth();
        final String lines[] = lineText.split("\n");
        final float textSize = this.lineText.getTextSize();
        textPaint.setTextSize(textSize);
        StringBuilder res = new StringBuilder();
        boolean isNotFirstLine = false;
        for (String line : lines) {
            if (isNotFirstLine) {
                res.append("\n");
            }
            isNotFirstLine = true;
            final float lengthF = textPaint.measureText(line);
            // A line that fits, or that has no punctuation to break after, is appended unchanged
            // and left to the TextView's own wrapping.
            if (lengthF > maxWidth && line.matches(".*[\\p{Punct}“”‘’。，、！？；：].*")) {
                StringBuilder newline = new StringBuilder();
                int startIndex = 0;
                int lastN = 0;
                for (int i = 0; i < line.length(); i++) {
                    char s = line.charAt(i);
                    newline.append(s);
                    // At each punctuation mark the text since the last break is measured; if too
                    // wide, a break goes in just after the previous mark. Example with room for
                    // five characters on "AB,CD,EF,": "AB," fits; "AB,CD," is wider so it becomes
                    // "AB,\nCD,"; then "CD,EF," is wider so the result is "AB,\nCD,\nEF,".
                    if (String.valueOf(s).matches("[\\p{Punct}“”‘’。，、！？；：]")) {
                        String curLineStr = newline.substring(startIndex);
                        final float len = textPaint.measureText(curLineStr);
                        if (len > maxWidth) {
                            newline.insert(lastN, "\n");
                            startIndex = lastN + 1;
                        }
                        // lastN marks the position just after this mark, the next candidate break;
                        // it is read after any insert so it accounts for the added newline.
                        lastN = newline.length();
                    }
                }
                res.append(newline.toString());
            } else {
                res.append(line);
            }
        }
        // The compact poster keeps at most two lines and replaces everything from the third line
        // on with "......", e.g. lines a, b, c become "a\nb\n......", while two lines a, b stay
        // "a\nb".
        if (posterType == 2) {
            String a[] = res.toString().split("\n");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < a.length; i++) {
                if (i == 2) {
                    b.append("......");
                    break;
                }
                b.append(a[i]);
                if (i != a.length - 1) {
                    b.append("\n");
                }
            }
            this.lineText.setText(b);
        } else {
            this.lineText.setText(res.toString());
        }
    }

    public void setOperateImg(String url) {
        // The compact poster has no operation image, so the URL is ignored.
        if (posterType == 2) {
            return;
        }
        // A blank URL hides the image instead of loading.
        if (ShareUtils.isBlank(url)) {
            operateImg.setVisibility(GONE);
            return;
        }
        operateImg.setVisibility(VISIBLE);
        final PosterImageCallback posterImageCallback = new PosterImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                int pw = bitmap.getWidth();
                int ph = bitmap.getHeight();
                if (pw > 0 && ph > 0) {
                    // The width keeps the bitmap's aspect ratio at the view's current height,
                    // multiplying before dividing to keep integer precision, e.g. height 184 with
                    // a 300x150 bitmap gives 184*300/150 = 368.
                    int w = operateImg.getHeight() * pw;
                    w /= ph;
                    operateImg.getLayoutParams().width = w;
                }
                operateImg.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(String cause) {
                // Failure only logs the URL and cause; the view stays visible with whatever image
                // it had.
                ShareLog.log("LinePosterView", "setOperateImg onFailed url "
                        + url + " msg " + cause);
            }
        };
        PosterImageLoader.loadPosterImage(this.context, url, posterImageCallback);
    }

    public void setPoster(ShareModuleData.LineImage lineImage) {
        // lineImageId is passed on as the image URI and lineImageUrl as the color string.
        String img = lineImage.lineImageId;
        String mainColor = lineImage.lineImageUrl;
        if (posterType == 2) {
            // The compact poster additionally posts LinePosterLayoutTask, sets the poster URI
            // directly and tints the mask with the prefixed color, or a fixed fallback color when
            // that string does not parse.
            LinePosterLayoutTask runnable = new LinePosterLayoutTask(this);
            posterImage.post(runnable);
            posterImage.setImageURI(img);
            int defaultColor = ColorUtils2.parseColorOrDefault(-866361498, ShareUtils.prefixHexColor(mainColor, "#D9"));
            toneMask.setBackgroundColor(defaultColor);
        }
        // For every type, further loading is queued on ShareTaskRunner as a
        // LinePosterImageLoadTask.
        ShareTaskRunner.postJob(new LinePosterImageLoadTask(this, img, mainColor));
    }

    public void setQr(String qr) {
        // qr is Base64 text of an encoded image; Base64.decode throws IllegalArgumentException on
        // malformed input.
        Bitmap bitmap = ShareUtils.decodeBitmap(Base64.decode(qr, Base64.DEFAULT));
        qrCode.setImageBitmap(bitmap);
    }

    /**
     * All four margins are given in dp and converted to pixels. The view's layout params must be
     * MarginLayoutParams or the cast throws ClassCastException; setLayoutParams then requests a
     * new layout.
     */
    public final void setMargins (View v, int l, int t, int r, int b) {
        final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.leftMargin = DensityUtils.dpToPxWithContext(context, l);
        p.topMargin = DensityUtils.dpToPxWithContext(context, t);
        p.rightMargin = DensityUtils.dpToPxWithContext(context, r);
        p.bottomMargin = DensityUtils.dpToPxWithContext(context, b);
        v.setLayoutParams(p);
    }

    public void setUser(boolean shareFromVideoPlayer) {
        boolean isLogin = ShareHelper.getPassportApi().isLogin();
        // The user strip is hidden when sharing from the video player or when no one is logged in.
        if (shareFromVideoPlayer || !isLogin) {
            bottomUserLayout.setVisibility(GONE);
        } else {
            bottomUserLayout.setVisibility(VISIBLE);
            // user info
            String iconUrl = ShareHelper.getPassportApi().getUserIcon();
            if(!StringUtils.isEmpty(iconUrl)) {
                // The icon is loaded with the application context and cropped to a circle on
                // success; failures are ignored and leave the icon unchanged.
                PosterImageLoader.loadPosterImage(QyContext.getAppContext(), iconUrl, new PosterImageCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        bitmap = BitmapUtils.toCircle(bitmap);
                        userIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String cause) {
                    }
                });
            }
            String superscript = ShareHelper.getVipSuperScript();
            if (!ShareUtils.isBlank(superscript)) {
                userVipLevel.setVisibility(View.VISIBLE);
                // A non-blank superscript is stored as the view's tag before ImageLoader.loadImage
                // is called on that view; a blank one hides the badge.
                userVipLevel.setTag(superscript);
                ImageLoader.loadImage(userVipLevel);
            } else {
                userVipLevel.setVisibility(View.GONE);
            }
            userName.setText(getUserNameNewUi());
        }
    }
}
