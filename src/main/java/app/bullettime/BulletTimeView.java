/*
 * Drives the on-screen part of a bullet-time enter or exit. Each transition plays a "will" Lottie
 * clip, then a looping "loading" clip while playback has not reached the state it waits for, then
 * a "did" clip; each clip is loaded from a file path resolved by key through getLottieStream.
 * playWillAnimation starts the chain, and the listener classes move it forward from Lottie
 * callbacks, sharing state through this object's public fields such as isPlaying, isAnimating and
 * the animation views. initView must run before any clip plays, because every step dereferences
 * the views it looks up. The object also holds ruler, guide and drag state and a debug text
 * overlay.
 */
package app.bullettime;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.iqiyi.videoview.R;
import com.velreren.baselib.utils.StringUtils;

import cupid.union.CupidUnionUtils;
import debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class BulletTimeView {
    /**
     * Work is posted onto this handler's thread: DegreeUpdateRunnable sends each ruler tick
     * through it, and the will and did listeners post the 5-second fallbacks and the newcomer
     * guide task.
     */
    public Handler handler;

    public TextView debugInfoText;
    public LottieAnimationView rulerAnimationView;
    public TextView rulerDegreeText;
    public RelativeLayout rulerLayout;

    public Activity activity;
    public ViewGroup bulletTimeRoot;
    public RelativeLayout debugInfoLayout;
    public View guideBackground;
    /**
     * Cleared by HideGuideRunnable when the guide is hidden.
     */
    public boolean guideShowing;
    public RelativeLayout parentLayout;

    /**
     * Whether main playback is running. The will and loading listeners read it from Lottie
     * callbacks to choose between waiting and finishing, and volatile makes a write from another
     * thread visible to those reads.
     */
    public volatile boolean isPlaying;
    /**
     * Set when a will clip starts, and cleared when the did clip ends, fails to load or has no
     * file.
     */
    public boolean isAnimating;
    /**
     * Keeps DegreeUpdateRunnable's loop going; clearing it stops the loop at its next check.
     */
    public boolean isUpdatingDegree;

    /**
     * Set at the end of initView, so that updateDebugInfo and DidCompositionListener inflate the
     * layout only once.
     */
    public boolean viewInitialized;

    /**
     * Supplies gap, startTile, tileWhenEnter and period to DegreeUpdateRunnable, which does
     * nothing while this is null.
     */
    public BulletTimeState guideConfig;

    public LottieAnimationView guideAnimationView;
    public LottieAnimationView bouncesLeftAnimationView;
    public LottieAnimationView bouncesRightAnimationView;
    public ImageView leftArrowImage;
    public ImageView rightArrowImage;
    public LottieAnimationView leftArrowLottie;
    public LottieAnimationView rightArrowLottie;
    /**
     * Degree shown during the guide, counted down from 0 by the ticks that DegreeUpdateRunnable
     * posts.
     */
    public int degree;
    /**
     * Ruler clip progress for five frames, indexed by |degree| % 5, so it needs at least five
     * entries.
     */
    public float[] lottieProgresses;

    public BulletTimePresenter presenter;
    /**
     * Last reported step; a tick reports and redraws the ruler only when its step differs from
     * this.
     */
    public int lastStep;
    public int lastDegree;
    // 引导动画总时长，按度数均分为每步的间隔
    public int rotationRange;
    public LottieAnimationView willAnimationView;
    public LottieAnimationView loadingAnimationView;
    public LottieAnimationView didAnimationView;

    public int didExitCount;
    public int didEnterCount;
    public int globalDegree;
    public int exitDegree;
    public float currentDegree;

    public float maxOffset;
    public float minOffset;

    /**
     * Drag state of the screen gesture (ScreenGestureListener): raw x and degree at the press
     * (-1 until the first move of a drag), the last raw x, the camera shown, the pixels per degree,
     * and the degree span and its two bounds relative to the entry camera.
     */
    public float actionDownX = -1.0F;
    public int actionDownDegree = -1;
    public float lastRawX;
    public int currentCameraIndex = -1;
    public int pxDistancePerDegree;
    public int totalDegree;
    public int leftBoundDegree;
    public int rightBoundDegree;

    ///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////// Debug info //////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////

    //按下时 初始状态
    public String initialStateText;
    //滑动更新 状态
    public String slideStateText;
    //滑动更新 更新细节
    public String slideUpdateDetailText;
    //大播放 回调
    public String bigPlayCallbackText;

    /**
     * didEnterRunnable and didExitRunnable must be assigned before a will clip ends, because
     * WillAnimatorListener posts one of them with a 5-second delay.
     */
    public DidEnterRunnable didEnterRunnable;
    public DidExitRunnable didExitRunnable;
    public HideGuideRunnable hideGuideRunnable;
    public DegreeUpdateRunnable degreeUpdateRunnable;

    /**
     * Loads the did clip that closes an enter or exit through Lottie's factory, and
     * DidCompositionListener plays the result.
     */
    public static void playDidAnimation(final BulletTimeView view, final boolean isEnter) {
        FileInputStream fileInputStream = isEnter ? view.getLottieStream("JSON_KEY_DID_ENTER_LOTTIE") :
                view.getLottieStream("JSON_KEY_DID_EXIT_LOTTIE");
        // With no file the did stage ends here. isAnimating is cleared because no end callback
        // will come, and on exit the overlay is hidden, as a finished clip would have done.
        if (fileInputStream == null) {
            DebugLog.errorFormat("{BulletTimeView}", "playDidAnimationView file input stream is null. ", isEnter ? "didEnter" : "didExit");
            view.isAnimating = false;
            if (!isEnter) {
                view.bulletTimeRoot.setVisibility(View.GONE);
            }
            return;
        }

        // DidCompositionListener adds a fresh listener on each load, so old ones are dropped
        // first; otherwise a replayed clip would run its end handling (guide check, hiding the
        // root) once per earlier call.
        view.didAnimationView.removeAllAnimatorListeners();
        view.didAnimationView.clearAnimation();

        view.bulletTimeRoot.setVisibility(View.VISIBLE);
        view.didAnimationView.setVisibility(View.VISIBLE);

        LottieComposition.Factory.fromInputStream(fileInputStream, new DidCompositionListener(view, isEnter));
    }

    /**
     * Loads the looping clip shown while playback has not reached the awaited state;
     * LoadingCompositionListener checks isPlaying on each loop to end it.
     */
    public static void playLoadingAnimation(final BulletTimeView view, final boolean isEnter) {
        FileInputStream fileInputStream = isEnter ? view.getLottieStream("JSON_KEY_LOAD_ENTER_LOTTIE") :
                view.getLottieStream("JSON_KEY_LOAD_EXIT_LOTTIE");
        // A missing file leaves the outcome to the 5-second fallback that WillAnimatorListener
        // posts right after this call.
        if (fileInputStream == null) {
            DebugLog.errorFormat("{BulletTimeView}", "playLoadingAnimation file input stream is null. ", isEnter ? "loadingEnter" : "loadingExit");
            return;
        }

        // Hides the did view so that only the loading clip is visible.
        view.didAnimationView.setVisibility(View.GONE);
        view.didAnimationView.clearAnimation();

        view.loadingAnimationView.removeAllAnimatorListeners();
        view.loadingAnimationView.clearAnimation();

        view.bulletTimeRoot.setVisibility(View.VISIBLE);
        view.loadingAnimationView.setVisibility(View.VISIBLE);

        DebugLog.infoFormat("{BulletTimeView}", "playLoadingAnimation begin load", isEnter ? "loadingEnter" : "loadingExit");
        LottieComposition.Factory.fromInputStream(fileInputStream, new LoadingCompositionListener(view, isEnter));
    }

    /**
     * Opens the Lottie file named by key and caches its path in presenter.tileMap, so presenter
     * must be non-null. Returns null when no path is known for the key or the file does not exist.
     */
    public FileInputStream getLottieStream(String key) {
        FileInputStream fileInputStream = null;

        BulletTimePresenter bulletTimePresenter = presenter;
        File file;

        if (bulletTimePresenter.tileMap == null) {
            bulletTimePresenter.tileMap = new HashMap<>();
        }
        // The listener is asked only when the cache lacks this key. Its answer is a JSON object
        // that maps keys such as JSON_KEY_WILL_ENTER_LOTTIE to file paths.
        if (bulletTimePresenter.tileMap.isEmpty() || StringUtils.isEmpty(bulletTimePresenter.tileMap.get(key))) {
            if (bulletTimePresenter.playerPresenter != null) {
                String path = null;

                String json = bulletTimePresenter.playerPresenter.uiEventListener != null ? bulletTimePresenter.playerPresenter.uiEventListener
                        .getBulletTimeLottiePath() : null;
                DebugLog.infoFormat("{BulletTimePresenter}", "getUIFilePath getBulletTimeLottiePath:", json);
                if (!StringUtils.isEmpty(json)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        // Only the requested key is cached, so a later lookup of another key
                        // parses the JSON again. A malformed string is logged and leaves the cache
                        // unchanged.
                        if (jsonObject.has(key)) {
                            path = jsonObject.optString(key);
                            bulletTimePresenter.tileMap.put(key, path);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String tileName = (String) bulletTimePresenter.tileMap.get(key);
        // An empty path or a file missing on disk yields null rather than an exception; a
        // FileNotFoundException raised at open is also turned into null.
        if (!StringUtils.isEmpty(tileName) && (file = new File(tileName)).exists()) {
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return fileInputStream;
    }

    /**
     * Inflates the overlay into parentLayout and caches each child view that the clips and the
     * debug panel use. parentLayout and activity must be set first; activity is needed to load the
     * ruler font.
     */
    public void initView() {
        DebugLog.info("{BulletTimeView}", "initView");

        LayoutInflater layoutInflaterCompat = LayoutInflater.from(QyContext.getAppContext());

        ViewGroup playerRootView = parentLayout;

        // The layout is inflated with attachToRoot false and then added explicitly, so the overlay
        // fills the parent with MATCH_PARENT whatever the layout's own root params are.
        bulletTimeRoot = (ViewGroup) layoutInflaterCompat.inflate(
                R.layout.player_biz_bullet_time_layout, playerRootView, false);
        playerRootView.addView(bulletTimeRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rulerLayout = bulletTimeRoot.findViewById(R.id.bullet_time_ruler_layout);
        rulerAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_ruler_animation_view);
        willAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_will_animation_view);
        loadingAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_loading_animation_view);
        didAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_did_animation_view);
        guideAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_guide_animation_view);
        leftArrowLottie = bulletTimeRoot.findViewById(R.id.left_arrow_lottie);
        rightArrowLottie = bulletTimeRoot.findViewById(R.id.right_arrow_lottie);

        bouncesLeftAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_bounces_left_animation_view);
        bouncesRightAnimationView = bulletTimeRoot.findViewById(R.id.bullet_time_bounces_right_animation_view);
        leftArrowImage = bulletTimeRoot.findViewById(R.id.left_arrow_image);
        rightArrowImage = bulletTimeRoot.findViewById(R.id.right_arrow_image);
        guideBackground = bulletTimeRoot.findViewById(R.id.bullet_time_guide_bg);

        debugInfoLayout = bulletTimeRoot.findViewById(R.id.debug_info_layout);
        rulerDegreeText = bulletTimeRoot.findViewById(R.id.ruler_degree_text);
        Typeface typeface = CupidUnionUtils.loadTypeface(activity, "IQYHT-Bold");
        rulerDegreeText.setTypeface(typeface);

        debugInfoText = bulletTimeRoot.findViewById(R.id.debug_info_degree_update);
        // The debug panel appears only when DebugLog is enabled, and its close text hides it until
        // the next initView.
        debugInfoLayout.setVisibility(DebugLog.enabled ? View.VISIBLE : View.GONE);

        bulletTimeRoot.findViewById(R.id.close_debug_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debugInfoLayout.setVisibility(View.GONE);
            }
        });

        viewInitialized = true;
    }

    /**
     * Starts an enter or exit transition: hides the other clips and the ruler, then loads the will
     * clip, whose listeners carry on to the loading or did stage.
     */
    public void playWillAnimation(final boolean isEnter) {

        // 加载 Lottie 动画文件
        FileInputStream fileInputStream = isEnter ? getLottieStream("JSON_KEY_WILL_ENTER_LOTTIE") :
                getLottieStream("JSON_KEY_WILL_EXIT_LOTTIE");
        // On exit the ruler is hidden even if the will clip cannot be loaded.
        if (!isEnter) {
            // 隐藏尺子图
            rulerLayout.setVisibility(View.GONE);
        }

        // With no will file, exit hides the overlay at once and enter shows nothing; neither the
        // loading stage nor the did stage starts from here.
        if (fileInputStream == null) {
            DebugLog.errorFormat("{BulletTimeView}", "playWillAnimation file input stream is null. ", isEnter ? "willEnter" : "willExit");
            if (!isEnter) {
                bulletTimeRoot.setVisibility(View.GONE);
            }
            return;
        }

        // 隐藏 Guide 动画
        guideBackground.setVisibility(View.GONE);
        guideAnimationView.setVisibility(View.GONE);

        // The loading and did views are hidden so that a will clip started mid-transition does not
        // play over them.
        loadingAnimationView.setVisibility(View.GONE);
        loadingAnimationView.clearAnimation();

        didAnimationView.setVisibility(View.GONE);
        didAnimationView.clearAnimation();

        rulerLayout.setVisibility(View.GONE);

        // Drops the previous WillAnimatorListener, so only the one added by WillAnimationListener
        // reacts to this clip.
        willAnimationView.removeAllAnimatorListeners();
        willAnimationView.clearAnimation();

        DebugLog.infoFormat("{BulletTimeView}", "playWillAnimation begin load. ", isEnter ? "willEnter" : "willExit");
        LottieComposition.Factory.fromInputStream(fileInputStream, new WillAnimationListener(this, isEnter));
    }

    /**
     * only for debug
     */
    public void updateDebugInfo() {
        // The layout is inflated lazily because the degree loop calls this on every tick, possibly
        // before the overlay exists.
        if (!viewInitialized) {
            initView();
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Joins the four debug sections under their headers; a section that was never set prints
        // as "null".
        stringBuilder.append("【按下时初始态】\n").append(initialStateText).
                append("\n").append("【滑动更新状态】\n").
                append(slideStateText).append("\n").
                append(slideUpdateDetailText).append("\n").
                append("【大播放回调】\n").
                append(bigPlayCallbackText);

        debugInfoText.setText(stringBuilder.toString());
    }
}
