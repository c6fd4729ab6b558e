/*
 * Runs a share-poster screen that fills two parallel sets of views, the on-screen "poster_" set
 * and the "share_poster_" set, from the share bean's bundle. initViews finds and sizes the views,
 * sets the user icon and VIP badge visibility by login state, and starts loading them.
 * onPosterDataReady binds the texts and tag lines, builds the gradient backgrounds, loads the
 * poster image and reports the view. It ends with onPosterVisibilityChanged, which reads the icon
 * fields set by initViews. That method swaps the QR code, avatar visibility and recommender line
 * whenever the anonymous switch changes.
 */
package com.velreren.share.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import app.zaldaza.ShareReporter;
import app.dialog.ShareLoginCallback;
import app.share.ShareUtils;
import app.share.psdk.PosterShareCallback;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;

import java.util.ArrayList;

import network2.NetworkTypeUtils;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import passport.DispatchCallback;

import share.log.ShareLog;
import share.poster.AbstractPosterActivity;
import share.poster.PosterImageLoader;

import app.display.DensityUtils;

/**
 * 分享海报页面
 */
public class SharePosterActivity extends AbstractPosterActivity implements View.OnClickListener {

    public View rootView;
    /**
     * The on-screen poster image; sharePosterContentImage is its parallel copy in the share
     * layout.
     */
    public QiyiDraweeView contentPosterImage;
    public QiyiDraweeView sharePosterContentImage;
    public ImageView posterUserIcon;
    public ImageView sharePosterUserIcon;
    public ImageView posterUserVipLevel;
    public ImageView sharePosterUserVipLevel;

    @Override
    public final int getLayoutId() {
        return R.layout.share_activity_poster;
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @NonNull
    @Override
    public final ScrollView getScrollView() {
        return findViewById(R.id.share_poster_layout);
    }

    /**
     * 海报数据初始化完成，开始加载数据
     */
    @Override
    public final void onPosterDataReady() {
        // Each bundle text is bound to both view sets; a missing key hides the view.
        bindTextFromBundle(R.id.poster_title, "post_title");
        bindTextFromBundle(R.id.poster_rank, "post_rank");
        bindTextFromBundle(R.id.poster_describe, "post_describe");
        bindTextFromBundle(R.id.poster_tips, "post_tips");


        bindTextFromBundle(R.id.share_poster_title, "post_title");
        bindTextFromBundle(R.id.share_poster_rank, "post_rank");
        bindTextFromBundle(R.id.share_poster_describe, "post_describe");

        bindTextFromBundle(R.id.share_poster_tips, "post_tips");

        String userName = ShareHelper.getPassportApi().getUserName();
        // An empty user name falls back to the fixed recommender line; otherwise the recommend
        // suffix is appended to the name.
        if (StringUtils.isEmpty(userName)) {
            userName = "星河用户为你推荐";
        } else {
            userName = userName + " 倾情推荐";
        }


        String channel = shareBean.getShareBundle().getString("post_channel", "");
        String type = shareBean.getShareBundle().getString("post_type", "");
        String episodes = shareBean.getShareBundle().getString("post_episodes", "");

        // Separators are added only after non-empty parts: channel "A", type "T" and empty
        // episodes give "A · T · ", and the trim below leaves "A · T".
        String tag = channel + (StringUtils.isEmpty(channel) ? "" : " · ") +
                type + (StringUtils.isEmpty(type) ? "" : " · ") +
                episodes;
        // At most one trailing separator can occur, so one cut of three characters is enough.
        if (tag.endsWith(" · ")) {
            tag = tag.substring(0, tag.length() - 3);
        }

        ArrayList<String> actors = shareBean.getShareBundle().getStringArrayList("post_actors");
        String actorTag = "";
        // A missing actor list leaves the tag empty and hidden; an empty list still produces the
        // label with no names.
        if (actors != null) {
            actorTag = "主演: " + TextUtils.join("/", actors);
        }

        setTextOrHide(R.id.poster_username, userName);
        setTextOrHide(R.id.poster_tag, tag);
        setTextOrHide(R.id.poster_actor, actorTag);
        setTextOrHide(R.id.share_poster_username, userName);
        setTextOrHide(R.id.share_poster_tag, tag);
        setTextOrHide(R.id.share_poster_actor, actorTag);


        View posterTextRl = findViewById(R.id.rl_poster_text);
        View sharePosterTextRl = findViewById(R.id.share_rl_poster_text);

        // An empty value or a color Color.parseColor rejects both leave the color fully
        // transparent.
        String tuneStr = shareBean.getShareBundle().getString("post_tune", "#00000000");
        int color = 0x00000000;
        try {
            if (!StringUtils.isEmpty(tuneStr)) {
                color = Color.parseColor(tuneStr);
            } else {
                ShareLog.log("SharePosterActivity--->", "load : ", "parseColorError tuneStr is empty");
            }
        } catch (IllegalArgumentException ie) {
            ShareLog.log("SharePosterActivity--->", "load : ", "parseColorError " + ie + " color is " + tuneStr);
        }

        // The three stops run top to bottom: transparent at the top, the tune color from the
        // middle down.
        int[] colors = new int[3];

        colors[0] = 0x00000000;
        colors[1] = color;
        colors[2] = color;

        GradientDrawable drawable = new GradientDrawable();

        drawable.setColors(colors);
        // One drawable instance backs both text areas.
        posterTextRl.setBackground(drawable);
        sharePosterTextRl.setBackground(drawable);

        View rl_content_bottom_text = findViewById(R.id.rl_content_bottom_text);

        // This view may not exist in the layout, so it is null-checked.
        if (rl_content_bottom_text != null) {
            GradientDrawable drawable1 = new GradientDrawable();
            float radius = DensityUtils.dpToPxWithContext(this, 8f);
            drawable1.setColor(Color.WHITE);
            // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the
            // bottom corners are rounded by 8dp.
            drawable1.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            rl_content_bottom_text.setBackground(drawable1);
        }


        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        String mPosterImageUrl = shareBean.getShareBundle().getString("post_img");
        // finish() does not return, so the reporting and the visibility update below still run
        // after a blank URL.
        if (ShareUtils.isBlank(mPosterImageUrl)) {
            ShareLog.log("SharePosterActivity--->", "mPosterImageUrl is null ,so show error");
            ToastUtils.defaultToast(QyContext.getAppContext(), " 海报生成失败，请稍后重试", 0, 1, 0, 0);
            finish();
        } else {
            ShareLog.log("SharePosterActivity--->", "postImageUrl is : ", mPosterImageUrl);

            // Without a network connection, only a log line is written and no image load starts.
            if (!NetworkTypeUtils.isNetworkConnected(this)) {
                ShareLog.log("SharePosterActivity--->", "network is not available,so show error page");
            } else {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                PosterImageLoader.loadPosterImage(this, mPosterImageUrl, new ShareLoginCallback(this, mPosterImageUrl));
            }
        }

        /**
         * 统计日志
         */
        ShareReporter.reportShareWithBlock(shareBean, 1, "poster", "");

        // Applies the current anonymous switch to the QR code, avatar and name.
        onPosterVisibilityChanged(ShareUtils.isAnonymousSwitchOn());
    }

    @Override
    public final void initViews() {
        contentPosterImage = findViewById(R.id.content_poster_img);
        sharePosterContentImage = findViewById(R.id.share_content_poster_img);

        loadingView = findViewById(R.id.ll_poster_loading);

        rootView = findViewById(R.id.poster_root_view);

        findViewById(R.id.tv_cancel).setOnClickListener(this);

        initPlatformList();

        // The on-screen image is inset by 132dp; the share copy uses the full shorter screen side.
        setupPosterImage(contentPosterImage, 132);
        setupPosterImage(sharePosterContentImage, 0);

        posterUserIcon = findViewById(R.id.poster_user_icon);
        sharePosterUserIcon = findViewById(R.id.share_poster_user_icon);
        posterUserVipLevel = findViewById(R.id.poster_user_vip_level);
        sharePosterUserVipLevel = findViewById(R.id.share_poster_user_vip_level);

        // Login alone sets visibility here; onPosterVisibilityChanged later also applies the
        // anonymous switch.
        boolean isLogin = ShareHelper.getPassportApi().isLogin();

        posterUserIcon.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        sharePosterUserIcon.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        posterUserVipLevel.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        sharePosterUserVipLevel.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        if (isLogin) {
            String iconUrl = ShareHelper.getPassportApi().getUserIcon();
            if (!StringUtils.isEmpty(iconUrl)) {
                PosterImageLoader.loadPosterImage(this, iconUrl, new DispatchCallback(this, 2));
            }

            String vipLevel = ShareHelper.getVipSuperScript();
            // Without a badge URL, both badge views are hidden even when logged in.
            if (!ShareUtils.isBlank(vipLevel)) {
                PosterImageLoader.loadPosterImage(this, vipLevel, new PosterShareCallback(this));
            } else {
                posterUserVipLevel.setVisibility(View.GONE);
                sharePosterUserVipLevel.setVisibility(View.GONE);
            }
        }

        initAnonymousSwitch();
    }

    @Override
    public final void onPosterVisibilityChanged(boolean anonymousSwitchOn) {
        boolean isLogin = ShareHelper.getPassportApi().isLogin();
        // Identity is shown only when logged in with the anonymous switch off.
        boolean isVisible = isLogin && !anonymousSwitchOn;
        String qr = shareBean.getShareBundle().getString("post_code", "");
        String qrReal = shareBean.getShareBundle().getString("post_code_real", "");
        // post_code_real is used only when identity is visible and the value is non-empty;
        // otherwise post_code is used.
        qr = isVisible && !StringUtils.isEmpty(qrReal) ? qrReal : qr;

        boolean nightMode = ShareUtils.nightForced;
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        Bitmap bmp = ShareUtils.decodeBitmap(Base64.decode(qr, Base64.DEFAULT));
        ImageView posterQr = findViewById(R.id.poster_qr);
        ImageView sharePosterQr = findViewById(R.id.share_poster_qr);
        posterQr.setImageBitmap(bmp);
        sharePosterQr.setImageBitmap(bmp);

        // These fields come from initViews and must be set before this method runs.
        posterUserIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        sharePosterUserIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        posterUserVipLevel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        sharePosterUserVipLevel.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        String username = "星河用户为你推荐";
        if (isVisible) {
            username = ShareHelper.getPassportApi().getUserName();
            // The name rule matches onPosterDataReady: the fixed line when anonymous, logged out
            // or nameless, otherwise the name plus suffix.
            username = StringUtils.isEmpty(username) ? "星河用户为你推荐" : username + " 倾情推荐";
        }

        setTextOrHide(R.id.poster_username, username);
        setTextOrHide(R.id.share_poster_username, username);
    }

    /**
     * Empty text hides the view, but non-empty text never sets it back to visible, so a view
     * hidden once stays hidden.
     */
    public final void setTextOrHide(@IdRes int id, String text) {
        TextView t = findViewById(id);
        if (StringUtils.isEmpty(text)) {
            t.setVisibility(View.GONE);
        } else {
            t.setText(text);
        }
    }

    /**
     * value is a bundle key; a missing key yields an empty string, which hides the view.
     */
    public final void bindTextFromBundle(@IdRes int id, String value) {
        setTextOrHide(id, shareBean.getShareBundle().getString(value, ""));
    }

    public final void setupPosterImage(QiyiDraweeView image, int borderSizeDp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = image.getLayoutParams();

        //手机比例，取最小值 理解为宽度
        int width = Math.min(metrics.heightPixels, metrics.widthPixels) - DensityUtils.dpToPxWithContext(this, borderSizeDp);
        // Width is the shorter screen side minus the border, and height is 3:2 of that. At
        // 1080x2340 and density 3, a 132dp border gives 1080-396 = 684 by 1026; a border of 0
        // gives 1080 by 1620.
        int height = width * 3 / 2;

        params.width = width;
        params.height = height;
        image.setLayoutParams(params);

        // FIT_START keeps the whole image and aligns it to the top-left of the view.
        image.setScaleType(ImageView.ScaleType.FIT_START);

        RoundingParams roundingParams = new RoundingParams();
        float cornerRadius = DensityUtils.dpToPxWithContext(this, 8f);
        // Arguments run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded.
        roundingParams.setCornersRadii(cornerRadius, cornerRadius, 0f, 0f);

        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // A view without a hierarchy gets a default one so rounding can still be applied.
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
        }
        hierarchy.setRoundingParams(roundingParams);
        image.setHierarchy(hierarchy);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled here.
        if (v.getId() == R.id.tv_cancel) {
            cancelShare();
        }
    }
}
