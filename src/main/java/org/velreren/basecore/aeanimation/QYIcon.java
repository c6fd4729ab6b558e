/*
 * Image view that shows an icon chosen by a string key: a tinted, optionally shadowed vector
 * drawable, or a Lottie composition read from a local stream or downloaded from an HTTP URL. XML
 * attributes are read once at construction and can trigger setIcon. Loading may run on a
 * background thread, but drawables are always attached on the main thread, either directly or
 * through post. Static switches shared by every instance decide whether vector and Lottie lookups
 * are tried. Touch handling swaps in a pressed alpha and restores the alpha captured at
 * construction.
 */
package org.velreren.basecore.aeanimation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.velreren.basecore.aeanimation.icon.IconOption;
import org.velreren.basecore.aeanimation.icon.QYIconUtils;
import org.velreren.basecore.aeanimation.icon.lottie.QYIconLottieUtils;
import org.velreren.basecore.aeanimation.icon.vector.QYVectorDrawableCompat;

import app.animation.cache.ZipStreams;
import log2.Logger2;

import okio.BufferedSource;
import okio.Okio;

public class QYIcon extends AppCompatImageView {

    private static final String TAG = "QYIcon";

    /**
     * Passed to the LottieDrawable only when it is first created, so changing this afterwards has
     * no effect on an existing drawable.
     */
    private String lottieImageFilePath = "images/";
    private LottieDrawable mLottieDrawable;
    /**
     * -1 means no pressed effect; onTouchEvent leaves alpha untouched in that case.
     */
    private float mPressedAlpha = -1.0F;
    /**
     * Holds the alpha at construction, including any XML value applied by the superclass, and is
     * restored on release or cancel.
     */
    private float mNormalAlpha = getAlpha();
    private QYVectorDrawableCompat qyVectorDrawableCompat;
    /**
     * Static, so these flags apply to all instances. They are read on every setIcon call, so a
     * change only affects icons set afterwards.
     */
    private static boolean sLottierEnable = true;
    private static boolean sVectorEnable = true;

    public QYIcon(@NonNull Context context) {
        super(context);
        init(null);
    }

    public QYIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public QYIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

    }

    /**
     * A null attrs only records the current alpha. Otherwise setIcon runs while the TypedArray is
     * still open, and -1 is passed as the color when iconColor is absent.
     */
    private void init(AttributeSet attrs) {
        mNormalAlpha = getAlpha();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QYIcon);
            mPressedAlpha = typedArray.getFloat(R.styleable.QYIcon_pressedAlpha, -1.0F);
            String icon = typedArray.getString(R.styleable.QYIcon_iconName);
            int iconColor = typedArray.getColor(R.styleable.QYIcon_iconColor, -1);
            if (!TextUtils.isEmpty(icon)) {
                setIcon(icon, iconColor);
            }
            typedArray.recycle();
        }
    }

    /**
     * Creates the Lottie drawable at most once and installs it as the image. It calls
     * setImageDrawable, so it has to run on the main thread.
     */
    private void initLottieView() {
        if (mLottieDrawable == null) {
            mLottieDrawable = new LottieDrawable();
            mLottieDrawable.setImagesAssetsFolder(lottieImageFilePath);
            mLottieDrawable.setSafeMode(true);
            setImageDrawable(mLottieDrawable);
        }
    }

    /**
     * 设置是否使用Lottie加载
     */
    public static void setLottieEnable(boolean enable) {
        sLottierEnable = enable;
    }

    /**
     * 设置是否使用vector加载
     */
    public static void setVectorEnable(boolean enable) {
        sVectorEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets default handling with no alpha change.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mPressedAlpha != -1.0F) {
                    setAlpha(mPressedAlpha);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores the saved alpha only if it differs, which avoids a redundant
                // invalidation.
                if (getAlpha() != mNormalAlpha) {
                    setAlpha(mNormalAlpha);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses -1 as the color, the same value init uses when no color attribute is given.
     */
    public void setIcon(final String resKey) {
        setIcon(resKey, -1);
    }

    public void setPressedAlpha(float pressedAlpha) {
        mPressedAlpha = pressedAlpha;
    }

    public void setIcon(final String resKey, int solidColor) {
        setIcon(resKey, new IconOption().setColor(solidColor));
    }

    /**
     * 设置图标资源的名称和颜色
     *
     * @param resKey      图标资源名称，或者图标的unicode值
     * @param iconOptions 动画配置
     */
    public void setIcon(final String resKey, final IconOption iconOptions) {
        // Keys that QYIconUtils treats as unicode return here without changing the current image.
        if (QYIconUtils.isUnicodeString(resKey)) {
            return;
        }
        if (QYIconUtils.isHttpUrl(resKey)) {
            try {
                // The download and parsing run on the shared URL executor, because
                // loadAnimationFromUrlSync blocks. loadLottieIcon then posts the result back to
                // the main thread.
                QYAnimation.getInstance().getUrlExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream inputStream = QYAnimation.getInstance().loadAnimationFromUrlSync(getContext(), resKey);
                        if (inputStream != null) {
                            BufferedSource sourceBuffer = Okio.buffer(Okio.source(inputStream));
                            try {
                                // isJsonStream only peeks, so sourceBuffer still holds the full
                                // payload for loadLottieIcon. A zip is accepted only if the first
                                // byte of its first entry is '{'.
                                if (!FormatSniffer.isJsonStream(sourceBuffer)) {
                                    Logger2.error(TAG, "Unsupported data format，resKey= " + resKey);
                                    return;
                                }
                                loadLottieIcon(resKey, sourceBuffer, iconOptions);
                            } catch (IOException e) {
                                Logger2.errorThrowable(TAG, "url is " + resKey, e);
                            }
                        } else {
                            Logger2.error(TAG, "Unsupported data format，resKey= " + resKey);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger2.errorThrowable(TAG, "url is " + resKey, e);
            }
            return;
        }

        BufferedSource source;
        try {
            // The vector lookup comes first, so a key with a vector resource id above 0 is never
            // loaded as Lottie. Lottie is tried only when no such id is found.
            int vectorId = QYIconUtils.getVectorDrawableResId(getContext(), resKey, sVectorEnable);
            if (vectorId > 0) {
                loadVectorIcon(resKey, vectorId, iconOptions);
            } else {
                InputStream inputStream = QYIconUtils.getLottieInputStream(getContext(), resKey, sLottierEnable);
                if (inputStream != null) {
                    source = Okio.buffer(Okio.source(inputStream));
                    loadLottieIcon(resKey, source, iconOptions);
                } else {
                    String message = "getLottieInputStream is null, resKey is " + resKey;
                    Object[] args = {"sLottierEnable is" + sLottierEnable, ";sVectorEnable is" + sVectorEnable};
                    // Writes straight to android.util.Log under its own tag, but only when
                    // Logger2's level filter lets ERROR through.
                    if (Logger2.levelFilter.isLoggable(Log.ERROR)) {
                        Log.println(Log.ERROR, "unknown:ALog_QYIcon", String.format(null, message, args));
                    }
                }
            }
        } catch (IOException e) {
            Logger2.errorThrowable(TAG, "resKey is " + resKey, e);
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "resKey is " + resKey, e);
        }
    }

    /**
     * Parses the composition on the calling thread, which may be the URL executor. The drawable is
     * created and given the composition only on the main thread. A zip source is unpacked through
     * loadLottieFromZipInputStream, and a plain source is parsed directly.
     */
    private void loadLottieIcon(final String resKey, BufferedSource sourceBuffer, final IconOption iconOptions) {
        LottieResult<LottieComposition> composition;
        try {
            if (ZipStreams.isZipStream(sourceBuffer)) {
                composition = QYIconLottieUtils.loadLottieFromZipInputStream(getContext(),
                        new ZipInputStream(sourceBuffer.inputStream()), resKey, iconOptions);
            } else {
                composition = QYIconLottieUtils.loadLottieFromInputStream(getContext(), sourceBuffer.inputStream(), resKey, iconOptions);
            }
            // On the main thread the composition is applied at once. Otherwise post defers it
            // until the view's message queue runs it.
            if (QYIconUtils.isMainThread()) {
                if (mLottieDrawable == null) {
                    initLottieView();
                }
                if (mLottieDrawable == null) {
                    Logger2.error(TAG, "mLottieAnimationView is null");
                    return;
                }
                mLottieDrawable.setComposition(composition.getValue());
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLottieDrawable == null) {
                            initLottieView();
                        }
                        if (mLottieDrawable == null) {
                            Logger2.error(TAG, "mLottieAnimationView is null");
                            return;
                        }
                        mLottieDrawable.setComposition(composition.getValue());
                    }
                });
            }
            getContext();
            Math.random();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "loadMultiColorLottie error, msg:" + e.getMessage());
        }
    }

    /**
     * Builds a fresh vector drawable from the resource id and stores it in qyVectorDrawableCompat.
     * It then applies a solid or gradient tint and an optional shadow, and attaches the drawable
     * on the main thread.
     */
    private void loadVectorIcon(final String resKey, final int vectorId, final IconOption iconOptions) {
        try {
            qyVectorDrawableCompat = QYVectorDrawableCompat.create(getResources(), vectorId, null);

            if (QYIconUtils.isSolidColor(iconOptions)) {
                int solidColor = iconOptions.getColor();
                // 兼容 单色，需要将linearGradient的color 赋值给color
                if (solidColor == IconOption.INVALID_COLOR
                        && iconOptions.getLinearGradient() != null
                        && iconOptions.getLinearGradient().getColors() != null
                        && iconOptions.getLinearGradient().getColors().length == 1) {
                    solidColor = iconOptions.getLinearGradient().getColors()[0];
                }
                // Color.BLACK is passed as the target color to setTargetTint in both the solid and
                // the gradient case.
                qyVectorDrawableCompat.setTargetTint(Color.BLACK, solidColor);
            } else if (QYIconUtils.isMultiColor(iconOptions)) {
                qyVectorDrawableCompat.setTargetTint(Color.BLACK,
                        iconOptions.getLinearGradient().getStartXPer(), iconOptions.getLinearGradient().getStartYPer(),
                        iconOptions.getLinearGradient().getEndXPer(), iconOptions.getLinearGradient().getEndYPer(),
                        iconOptions.getLinearGradient().getColors(), iconOptions.getLinearGradient().getPosition());
            }
            if (QYIconUtils.hasShadow(iconOptions)) {
                int direction = iconOptions.getIconShadow().direction();
                int shadowColor = iconOptions.getIconShadow().color();
                // direction is in degrees and is converted because Math.sin and Math.cos take
                // radians.
                double radians = Math.toRadians(direction);//角度转为弧度
                int softness = iconOptions.getIconShadow().softness();
                double distance = iconOptions.getIconShadow().distance();
                // dx = distance·sin and dy = -distance·cos, so 0° points up the screen and 90°
                // points right. Direction 90 with distance 10 gives dx 10 and dy about 0.
                float dx = (float) (distance * Math.sin(radians));
                float dy = (float) -(distance * Math.cos(radians));
                float opacity = iconOptions.getIconShadow().opacity();
                // Opacity is clamped to [0, 1] before scaling, so 0.5 gives alpha (int) 127.5 =
                // 127, and 1.7 gives 255.
                opacity = Math.max(0.0f, Math.min(1.0f, opacity));
                int alpha = (int) (255f * opacity);
                // Replaces only the alpha byte of the shadow color and keeps its RGB.
                shadowColor = ColorUtils.setAlphaComponent(shadowColor, alpha);
                qyVectorDrawableCompat.setShadowLayer(softness, dx, dy, shadowColor);
                qyVectorDrawableCompat.setShadowLayerEnable(iconOptions.getIconShadow().isEnable());
            }
            if (QYIconUtils.isMainThread()) {
                if (qyVectorDrawableCompat == null) {
                    initLottieView();
                }
                if (qyVectorDrawableCompat == null) {
                    Logger2.error(TAG, "qyVectorDrawableCompat is null");
                    return;
                }
                setImageDrawable(qyVectorDrawableCompat);
            } else {
                // The posted task reads the field when it runs, so it shows whichever drawable the
                // most recent loadVectorIcon stored.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (qyVectorDrawableCompat == null) {
                            initLottieView();
                        }
                        if (qyVectorDrawableCompat == null) {
                            Logger2.error(TAG, "qyVectorDrawableCompat is null");
                            return;
                        }
                        setImageDrawable(qyVectorDrawableCompat);

                    }
                });
            }
            getContext();
            Math.random();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "loadMultiColorLottie error, msg:" + e.getMessage());
        }
    }


    /**
     * 是否显示阴影
     */
    public static void setShowShadow(boolean show) {
        // Global switch for every icon: it is forwarded to both the vector drawable class and the
        // Lottie utilities.
        QYVectorDrawableCompat.setShowShadow(show);
        QYIconLottieUtils.setShowShadow(show);
    }
}
