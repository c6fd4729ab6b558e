/*
 * Hosts either a Lottie or a PAG animation as its single child and gives callers one API for
 * loading, playing and listening to both. Each setAnimation variant turns its source into an
 * InputStream, setAnimationInternal checks the format, and loadLottie or loadPag decode it,
 * optionally on a background executor. Decoded results are applied on the main thread, where
 * initLottieView or initPagView removes the other kind of view and fillLottieAnimation or
 * fillPagAnimation wire listeners, repeat count, text replacement and autoplay. Repeat count,
 * scale type, autoplay and the default listener are read only during loading, so set them before
 * calling setAnimation.
 */
package org.velreren.basecore.aeanimation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.libpag.PAGFile;
import org.libpag.PAGText;
import org.libpag.PAGView;

import app.animation.cache.ZipStreams;

import okio.Okio;
import okio.BufferedSource;

import log2.Logger2;

/**
 * AE动画View
 */
public class QYAnimationView extends FrameLayout {
    private static final String TAG = "QYAEAnimationView";
    /**
     * Background decoder for async loads. With core size 0 and an unbounded queue,
     * ThreadPoolExecutor never starts more than one worker, so queued decodes run one at a time in
     * submission order, and the idle worker exits after 30 seconds. Being static, this queue is
     * shared by every instance.
     */
    private static Executor mUIExecutor = new ThreadPoolExecutor(
            0, 2,
            30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory("QYAEAnimationUIExecutor"));
    /**
     * At most one of these two is attached at a time: each init method clears the other, and the
     * control methods check the Lottie view first.
     */
    private LottieAnimationView mLottieAnimationView;
    private PAGView mPAGView;
    /**
     * Uses Lottie semantics, counting extra plays after the first, with -1 meaning loop forever;
     * fillPagAnimation converts it for PAG.
     */
    private int mRepeatCount = 0;
    private boolean mAutoPlay = true;
    /**
     * Read only when a child view is first created, so changing it does not restyle a view that
     * already exists.
     */
    private AEScaleType mAEScaleType = AEScaleType.CENTER_INSIDE;
    private String imageFilePath = "images/";
    /**
     * Shared by both child kinds, so whichever child is attached fills this view.
     */
    private FrameLayout.LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * Fallback listener, used by the fill methods when a load call passes none.
     */
    QYAnimatorListener mAnimationListener;
    public QYAnimationView(@NonNull Context context) {
        super(context);
    }

    public QYAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QYAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 移除Lottie动画
     */
    private void clearLottieAnimated() {
        // Acts only when the view is this frame's child; a detached view keeps its reference and
        // is later reattached by initLottieView.
        if (null != mLottieAnimationView
                && mLottieAnimationView.getParent() == this) {
            if (mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.cancelAnimation();
            }
            removeView(mLottieAnimationView);
            // Dropping the reference makes the next initLottieView build a fresh view, which picks
            // up the current scale type and image folder.
            mLottieAnimationView = null;
        }
    }

    /**
     * 移除PAG动画
     */
    private void clearPagAnimated() {
        if (null != mPAGView && mPAGView.getParent() == this) {
            if (mPAGView.isPlaying()) {
                mPAGView.stop();
            }
            removeView(mPAGView);
            // As with Lottie, the next initPagView then builds a new view with the current scale
            // type.
            mPAGView = null;
        }
    }

    /**
     * 初始化Lottie动画view
     */
    private void initLottieView() {
        // Removing any PAG child first keeps at most one animation view attached.
        clearPagAnimated();
        if (mLottieAnimationView == null) {
            mLottieAnimationView = new LottieAnimationView(getContext());
            mLottieAnimationView.setImageAssetsFolder(imageFilePath);
            // NONE and any other unlisted type, including the default CENTER_INSIDE, get
            // FIT_CENTER; only FIT_XY and CENTER_CROP get their own ImageView scale types.
            if (mAEScaleType == AEScaleType.NONE) {
                mLottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (mAEScaleType == AEScaleType.FIT_XY) {
                mLottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (mAEScaleType == AEScaleType.CENTER_CROP) {
                mLottieAnimationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mLottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Safe mode makes Lottie catch exceptions thrown while drawing instead of letting them
            // crash the app.
            mLottieAnimationView.setSafeMode(true);
            this.addView(mLottieAnimationView, params);
        } else if (mLottieAnimationView.getParent() == null) {
            this.addView(mLottieAnimationView, params);
        }
    }


    /**
     * 初始化Pag动画view
     */
    private void initPagView() {
        clearLottieAnimated();
        if (mPAGView == null) {
            mPAGView = new PAGView(getContext());
            this.addView(mPAGView, params);
            // The PAG modes follow the same grouping as the Lottie branch: NONE and any unlisted
            // type share one mode, while FIT_XY and CENTER_CROP each get their own.
            if (mAEScaleType == AEScaleType.NONE) {
                mPAGView.setScaleMode(2);
            } else if (mAEScaleType == AEScaleType.FIT_XY) {
                mPAGView.setScaleMode(1);
            } else if (mAEScaleType == AEScaleType.CENTER_CROP) {
                mPAGView.setScaleMode(3);
            } else {
                mPAGView.setScaleMode(2);
            }
        } else if (mPAGView.getParent() == null) {
            this.addView(mPAGView, params);
        }
    }


    /**
     * 检查是否在主线程
     */
    private boolean isMainThread() {
        // Decides whether a decoded result can be applied at once or must be posted to the view's
        // queue.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 加载Lottie动画
     */
    private void loadLottie(BufferedSource animationSource, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        try {
            LottieResult<LottieComposition> result;
            // Zip archives go through Lottie's zip loader, other input is parsed as JSON; the null
            // cache key keeps the result out of Lottie's composition cache.
            if (ZipStreams.isZipStream(animationSource)) {
                result = LottieCompositionFactory.fromZipStreamSync(getContext(), new ZipInputStream(animationSource.inputStream()), null);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(animationSource.inputStream(),null);
            }
            // A missing composition counts as a load failure reported through onLoadFail, while
            // any thrown error reports onAnimationFail instead.
            if (result == null || result.getValue() == null) {
                if (animationListener != null) {
                    animationListener.onLoadFail();
                }
                return;
            }
            // View changes must happen on the main thread: direct calls apply the result now,
            // calls from the executor post it to this view.
            if (isMainThread()) {
                loadLottieAnimationInternal(result.getValue(), animationListener, textDelegate);
            } else {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        LottieComposition composition = result.getValue();
                        loadLottieAnimationInternal(composition, animationListener, textDelegate);
                    }
                });
            }
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "get LottieResult error", e);
            if (animationListener != null) {
                animationListener.onAnimationFail();
            }
        }
    }


    /**
     * 加载Lottie动画
     */
    private void loadLottieAnimationInternal(LottieComposition composition, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        try {
            // initLottieView removes any PAG view first, so a Lottie load replaces whatever was
            // showing.
            initLottieView();
            if (null == mLottieAnimationView || composition == null) {
                return;
            }
            mLottieAnimationView.setComposition(composition);
            fillLottieAnimation(mLottieAnimationView, animationListener, textDelegate);
            if (animationListener != null) {
                // Called after fillLottieAnimation, so with autoplay on, playback has already been
                // started when onLoadSuccess fires.
                animationListener.onLoadSuccess();
            }
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "play lottie error", e);
            if (animationListener != null) {
                animationListener.onAnimationFail();
            }

        }
    }

    /**
     * 加载并处理Lottie动画
     */
    private void fillLottieAnimation(LottieAnimationView targetView, QYAnimatorListener animationListener,QYTextDelegate delegate) {
        if (targetView == null) {
            return;
        }
        //增加内部的动画监听
        if (animationListener == null) {
            if (mAnimationListener != null) {
                animationListener = mAnimationListener;
            }
        }
        if (animationListener != null) {
            final QYAnimatorListener finalAnimationListener = animationListener;
            // Update events report this QYAnimationView rather than the underlying Animator, so a
            // listener can read getProgress from it.
            targetView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    if (finalAnimationListener != null) {
                        finalAnimationListener.onAnimationUpdate(QYAnimationView.this);
                    }
                }
            });
            targetView.addAnimatorListener(new AnimatorListenerWrapper(animationListener));
        }

        // Lottie counts extra plays like ValueAnimator, so 2 gives three plays in total, while -1
        // is mapped to loop(true).
        if (mRepeatCount == -1) {
            targetView.loop(true);
        } else {
            targetView.setRepeatCount(mRepeatCount);
        }

        // 替换动画内部字符串
        if (delegate != null && delegate.getTextMap() != null && delegate.getTextMap().size() > 0) {
            targetView.setTextDelegate(new TextDelegateWrapper(mLottieAnimationView, delegate));
        }

        // play() acts on whichever view is attached, which here is the view just filled.
        if (mAutoPlay) {
            play();
        }
    }


    /**
     * 加载PAG动画
     */
    private void loadPag(BufferedSource animationSource, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        try {
            PAGFile pagFile = null;
            // When readFirstZipEntry returns null, pagFile stays null and the load ends with
            // onLoadFail.
            if (ZipStreams.isZipStream(animationSource)) {
                byte[] bytes = ZipStreams.readFirstZipEntry(new ZipInputStream(animationSource.inputStream()));
                if (bytes != null) {
                    pagFile = PAGFile.Load(bytes);
                }
            } else {
                // Non-zip input is read fully into memory and parsed as a PAG file.
                pagFile = PAGFile.Load(animationSource.readByteArray());
            }
            if (pagFile == null) {
                if (animationListener != null) {
                    animationListener.onLoadFail();
                }
                return;
            }
            // Same main-thread handoff as loadLottie; finalPagFile exists because the anonymous
            // Runnable can capture only effectively final locals.
            if (isMainThread()) {
                loadPagAnimationInternal(pagFile, animationListener, textDelegate);
            } else {
                PAGFile finalPagFile = pagFile;
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        loadPagAnimationInternal(finalPagFile, animationListener, textDelegate);
                    }
                });
            }
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "get PAGFile error", e);
            if (animationListener != null) {
                animationListener.onAnimationFail();
            }
        }

    }

    /**
     * 加载Pag动画
     */
    private void loadPagAnimationInternal(PAGFile pagFile, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        try {
            // initPagView removes any Lottie view first, so a PAG load replaces whatever was
            // showing.
            initPagView();
            if (null == mPAGView || pagFile == null) {
                return;
            }
            mPAGView.setComposition(pagFile);
            fillPagAnimation(mPAGView, animationListener, textDelegate);
            if (animationListener != null) {
                animationListener.onLoadSuccess();
            }
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "play pag error", e);
            if (animationListener != null) {
                animationListener.onAnimationFail();
            }

        }
    }

    /**
     * 加载并处理Pag动画
     */
    private void fillPagAnimation(PAGView targetView, QYAnimatorListener animationListener,QYTextDelegate delegate) {
        if (targetView == null) {
            return;
        }
        // PAG counts total plays where Lottie counts extra ones, hence the +1: mRepeatCount 2
        // becomes 3, and -1 becomes 0, which PAG treats as looping forever.
        targetView.setRepeatCount(mRepeatCount + 1);
        //增加内部的动画监听
        if (animationListener == null) {
            if (mAnimationListener != null) {
                animationListener = mAnimationListener;
            }
        }

        if (animationListener != null) {
            final QYAnimatorListener finalAnimationListener = animationListener;
            // PAGView callbacks are forwarded one to one, with updates again reporting this view
            // rather than the PAGView.
            targetView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {
                    finalAnimationListener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    finalAnimationListener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {
                    finalAnimationListener.onAnimationCancel();
                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {
                    finalAnimationListener.onAnimationRepeat();
                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {
                    finalAnimationListener.onAnimationUpdate(QYAnimationView.this);
                }
            });
        }
        // Each text layer whose whole current text is a key in the map gets the mapped value, e.g.
        // a layer reading TITLE with map {TITLE: Sale} then shows Sale; partial matches are left
        // alone.
        if (delegate != null && targetView.getComposition() instanceof PAGFile) {
            Map<String, String> textMap = delegate.getTextMap();
            if (textMap != null && textMap.size() > 0) {
                PAGFile pagFile = (PAGFile) targetView.getComposition();
                int nums = pagFile.numTexts();
                for (int i = 0; i < nums; i++) {
                    PAGText pagText = pagFile.getTextData(i);
                    if (textMap.containsKey(pagText.text)) {
                        pagText.text = textMap.get(pagText.text);
                        // replaceText applies the edited text data to text layer i of the file.
                        pagFile.replaceText(i, pagText);
                    }
                }
            }
        }
        // Autoplay is the last step, after listeners, repeat count and text are applied.
        if (mAutoPlay) {
            play();
        }
    }


    /**
     * 加载Lottie,Pag动画
     */
    private void setAnimationInternal(String assetsPath, InputStream inputStream, QYAnimatorListener animationListener, QYTextDelegate textDelegate, boolean async) {
        // A null stream is ignored without any listener callback.
        if (inputStream == null) {
            return;
        }
        try {
            // The one BufferedSource goes first to the format check and then to the chosen loader.
            BufferedSource source = Okio.buffer(Okio.source(inputStream));
            // With async, decoding runs on mUIExecutor and the result is posted back; without it,
            // decoding runs on the calling thread and is applied directly only when that is the
            // main thread.
            if (async) {
                if (FormatSniffer.isPagStream(source)) {
                    mUIExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadPag(source, animationListener, textDelegate);
                        }
                    });
                    getContext();
                    Math.random();
                } else {
                    mUIExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadLottie(source, animationListener, textDelegate);
                        }
                    });
                    getContext();
                    Math.random();
                }
            } else {
                // Anything not recognised as PAG is handed to loadLottie, so an unknown format
                // ends there in onLoadFail or onAnimationFail.
                if (FormatSniffer.isPagStream(source)) {
                    loadPag(source, animationListener, textDelegate);
                } else {
                    loadLottie(source, animationListener, textDelegate);
                }
            }
        } catch (Exception e) {
            Logger2.errorThrowable(TAG, "setAnimation error", e);
            if (animationListener != null) {
                animationListener.onAnimationFail();
            }

        }
    }


    /**
     * 添加动画监听,在setAnimation之前设置
     */
    public void addQYAnimatorListener(QYAnimatorListener animationListener) {
        // Only one default listener is kept, and a new call replaces it; it is read when a load is
        // filled, so setting it later does not affect an animation already loaded.
        mAnimationListener = animationListener;
    }

    /**
     * 设置自动播放，默认自动播放
     */
    public void autoPlay(boolean autoPlay) {
        // When false, the fill methods skip play(), and the caller must call play() after
        // onLoadSuccess.
        mAutoPlay = autoPlay;
    }

    /**
     * 获取动画播放的当前进度，0.0是开始，1.0是结束
     */
    public float getProgress() {
        // Lottie is checked first without testing attachment; PAG progress is a double narrowed to
        // float; with no view the result is 0.
        if (mLottieAnimationView != null) {
            return mLottieAnimationView.getProgress();
        }
        if (mPAGView != null) {
            return (float) mPAGView.getProgress();
        }
        return 0f;
    }

    /**
     * 获取动画重复次数
     * -1 循环播放
     */
    public int getRepeatCount() {
        return mRepeatCount;
    }


    /**
     * 动画是否正在播放
     */
    public boolean isPlaying() {
        // Control methods act only on an attached view, Lottie first; a detached view counts as no
        // animation.
        if (mLottieAnimationView != null && mLottieAnimationView.getParent() != null) {
            return mLottieAnimationView.isAnimating();
        }
        if (mPAGView != null && mPAGView.getParent() != null) {
            return mPAGView.isPlaying();
        }
        return false;
    }

    /**
     * 暂停动画播放
     */
    public void pause() {
        if (mLottieAnimationView != null && mLottieAnimationView.getParent() != null) {
            mLottieAnimationView.pauseAnimation();
        } else if (mPAGView != null && mPAGView.getParent() != null) {
            mPAGView.pause();
        }
    }

    /**
     * 开始播放动画
     */
    public void play() {
        if (mLottieAnimationView != null && mLottieAnimationView.getParent() != null) {
            mLottieAnimationView.playAnimation();
        } else if (mPAGView != null && mPAGView.getParent() != null) {
            mPAGView.play();
        }
    }

    /**
     * 从raw中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(int rawRes) {
        setAnimation(rawRes, null);
    }


    /**
     * 从urlStr中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimationFromUrlAsync(final String urlStr) {
        setAnimationFromUrlAsync(urlStr, null);
    }


    /**
     * 设置动画图片文件夹，默认是images/
     */
    public void setImageAssetsFolder(String imageFilePath) {
        this.imageFilePath = imageFilePath;
        if (null != mLottieAnimationView) {
            mLottieAnimationView.setImageAssetsFolder(imageFilePath);
        }
    }

    /**
     * 手动设置动画播放progress，0.0是开始，1.0是结束
     */
    public void setProgress(float progress) {
        if (mLottieAnimationView != null && mLottieAnimationView.getParent() != null) {
            mLottieAnimationView.setProgress(progress);
        } else if (mPAGView != null && mPAGView.getParent() != null) {
            mPAGView.setProgress(progress);
        }
    }

    /**
     * 设置动画重复次数
     * <p>
     * -1 表示无限循环次数
     */
    public void setRepeatCount(int repeatCount) {
        // Takes effect on the next load only; a loaded animation keeps its count.
        mRepeatCount = repeatCount;
    }

    /**
     * 设置动画缩放类型，为null时使用CENTER_INSIDE
     */
    public void setScaleType(AEScaleType scaleType) {
        // Like repeat count, applied only when a new child view is created.
        if (scaleType != null) {
            mAEScaleType = scaleType;
        } else {
            mAEScaleType = AEScaleType.CENTER_INSIDE;
        }
    }


    /**
     * 停止播放动画
     */
    public void stop() {
        // Unlike clearing, stopping keeps the view attached, so play() can start it again.
        if (mLottieAnimationView != null && mLottieAnimationView.getParent() != null) {
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.pauseAnimation();
        } else if (mPAGView != null && mPAGView.getParent() != null) {
            mPAGView.stop();
        }
    }


    /**
     * 从raw中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(int rawRes, QYAnimatorListener animationListener) {
        setAnimation(rawRes, animationListener, null);
    }

    /**
     * 从urlStr中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimationFromUrlAsync(final String urlStr, QYAnimatorListener animationListener) {
        setAnimationFromUrlAsync(urlStr, animationListener,null);
    }

    /**
     * 从raw中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(final int rawRes, final QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        // Raw, asset and stream loads default to async, so decoding leaves the calling thread.
        setAnimation(rawRes, animationListener, textDelegate, true);
    }

    /**
     * 从urlStr中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimationFromUrlAsync(final String urlStr, final QYAnimatorListener animationListener, final QYTextDelegate textDelegate) {
        try {
            // The download runs on QYAnimation's URL executor; decoding then moves to mUIExecutor
            // because async is passed as true.
            QYAnimation.getInstance().getUrlExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    InputStream inputStream = QYAnimation.getInstance().loadAnimationFromUrlSync(getContext(), urlStr);
                    // A null stream ends the load without calling the listener.
                    if (null != inputStream) {
                        setAnimationInternal(urlStr, inputStream, animationListener, textDelegate, true);
                    }
                }
            });

        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "url is " + urlStr, e);
        }
    }


    /**
     * 从raw中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(int rawRes, QYAnimatorListener animationListener, QYTextDelegate textDelegate, boolean async) {
        try {
            // A missing resource throws here and is only logged; the listener is not notified.
            String assetsName = getResources().getResourceEntryName(rawRes);
            setAnimationInternal(assetsName, getResources().openRawResource(rawRes), animationListener, textDelegate, async);
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "rawResId is " + rawRes, e);
        }
    }


    /**
     * 从assets中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(String assetsPath) {
        setAnimation(assetsPath, null);
    }


    /**
     * 从assets中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(final String assetsPath, QYAnimatorListener animationListener) {
        setAnimation(assetsPath, animationListener, null);
    }

    /**
     * 从assets中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(final String assetsPath, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        setAnimation(assetsPath, animationListener, textDelegate, true);
    }

    /**
     * 从assets中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(final String assetsPath, final QYAnimatorListener animationListener, final QYTextDelegate textDelegate, boolean async) {
        try {
            // The asset stream is opened on the calling thread even for async loads; an unknown
            // path is only logged, without a listener callback.
            setAnimationInternal(assetsPath, getContext().getAssets().open(assetsPath), animationListener, textDelegate, async);
        } catch (Throwable e) {
            Logger2.errorThrowable(TAG, "assetsPath is " + assetsPath, e);
        }
    }

    /**
     * 从inputStream中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(InputStream inputStream) {
        setAnimation(inputStream, null);
    }

    /**
     * 从inputStream中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(InputStream inputStream, QYAnimatorListener animationListener) {
        setAnimation(inputStream, animationListener, null);
    }

    /**
     * 从inputStream中加载动画，加载成功后会自动播放，默认效果是CENTER_INSIDE
     */
    public void setAnimation(InputStream inputStream, QYAnimatorListener animationListener, QYTextDelegate textDelegate) {
        setAnimation(inputStream, animationListener, textDelegate, true);
    }

    /**
     * 从inputStream中加载动画，加载成功后，自动设置播放
     */
    public void setAnimation(InputStream inputStream, QYAnimatorListener animationListener, QYTextDelegate textDelegate, boolean async) {
        // The caller's stream may be read later on mUIExecutor, so it must stay open until loading
        // finishes.
        setAnimationInternal(null, inputStream, animationListener, textDelegate, async);
    }

}
