/*
 * Full-screen loading overlay with a spinner, background images and a back button. initView
 * inflates the layout and wires the views. show and hide add or remove the container from the
 * parent, start or stop the spinner, and keep mIsShowing in step. resetViewPadding places the back
 * button and content padding for immersive, cutout and plain layouts. A back click is passed to
 * the presenter set through setPresenter.
 */
package player.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.LoadingImageHelper;
import com.video.ui.playermasklayer.R;

import app.player3.PlayerPageProvider;

import debug.DebugLog;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.tools.PlayerTools;
import org.velreren.basecore.widget.SpinLoadingView;

public final class PlayerLoadingLayer extends AbsPelraVoLayer<Object> {
    public SpinLoadingView spinLoading;
    public PlayerDraweView backgroundView;
    public AbsPelraVoLayerPresenter presenter;
    public View bgView;
    /**
     * Pixel sizes of 5, 14, 1 and 9 dp, used as the back button margins in resetViewPadding.
     */
    public final int smallPadding = PlayerTools.dpTopx(5);
    public final int largePadding = PlayerTools.dpTopx(14);
    public final int tinyPadding = PlayerTools.dpTopx(1);
    public final int sideMargin = PlayerTools.dpTopx(9);

    public PlayerLoadingLayer(ViewGroup parentView, QYPelraVoLayerConfig qyPelraVoLayerConfig) {
        super(parentView, qyPelraVoLayerConfig);
    }

    @Override
    public final void hide() {
        // Does nothing unless the overlay is attached, so repeated hides are harmless.
        if ((mParentView != null) && mIsShowing) {
            mParentView.removeView(mViewContainer);
            spinLoading.cancelAnimation();
            spinLoading.clearAnimation();
            mIsShowing = false;
        }
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public final void show() {
        if (mViewContainer != null) {
            // Hiding first detaches any earlier attachment and stops the spinner, so a repeated
            // show starts from a clean state.
            hide();
            super.show();
            // Adding only a parentless container avoids addView failing on a view that already has
            // a parent.
            if ((mParentView != null) && (mViewContainer.getParent() == null)) {
                // -1 by -1 makes the overlay match the parent in both directions.
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(-1, -1));
                spinLoading.playAnimation();
                mIsShowing = true;
            }
        }
    }

    @Override
    public final void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater localLayoutInflater = LayoutInflater.from(mContext);
        mViewContainer = (RelativeLayout) localLayoutInflater.inflate(R.layout.qiyi_sdk_player_mask_layer_player_loading, null);
        PlayerDraweView mainLoad = mViewContainer.findViewById(R.id.loading_main);
        bgView = mViewContainer.findViewById(R.id.loading_bg);
        spinLoading = (SpinLoadingView) mViewContainer.findViewById(R.id.circle_loading_buffer);
        TextView loadingTextView = (TextView) mViewContainer.findViewById(R.id.loading_text);
        backgroundView = mViewContainer.findViewById(R.id.back_ground_view);
        // Consuming touches keeps taps on the loading screen from reaching the player below.
        mViewContainer.setOnTouchListener(new ConsumeTouchListener());
        mBackImg = (ImageView) mViewContainer.findViewById(R.id.player_msg_layer_loading_info_back);
        // The back button is hidden only when a config exists and says not to show it.
        if ((mQYPelraVoLayerConfig != null) && (!mQYPelraVoLayerConfig.isShowBack())) {
            DebugLog.debugFormat("PlayerLoadingLayer", "initView(): isShowBack", mQYPelraVoLayerConfig.isShowBack());
            mBackImg.setVisibility(View.GONE);
        }
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.debug("PlayerLoadingLayer", " initView click is called!");
                if (presenter != null) {
                    // Reports layer type 1 for a back press.
                    presenter.onLayerTypeChanged(1);
                }
            }
        });
        // Must run after bgView is found, since the bitmap is decoded through bgView's resources.
        setLoadingBitmap(R.drawable.player_loading_back_bg_portrait);
        LoadingImageHelper.setLoadingBackground(mContext, backgroundView);
    }

    @Override
    public final void resetViewPadding() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBackImg.getLayoutParams();
        // Immersive cases are checked before cutout cases, so an immersive screen with a cutout
        // takes one of the first two branches. mVideoViewStatus must be a PlayerPageProvider.
        if (mIsImmersive && mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isLandscape()) {
            params.topMargin = smallPadding;
            params.leftMargin = largePadding;
            // Top padding adds the curve padding to the default.
            resetCustomViewPadding(mTopDefault + mCurvePadding, mRightDefault);
        } else if (mIsImmersive) {
            params.topMargin = mStatusHeight;
            params.leftMargin = sideMargin;
            // Margin and padding move down by the status bar height.
            resetCustomViewPadding(mTopDefault + mStatusHeight, mRightDefault);
        } else if (mHasCutout && mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).isLandscape()) {
            params.topMargin = smallPadding;
            params.leftMargin = largePadding + mStatusHeight;
            // In landscape with a cutout, the left margin and the right padding each grow by the
            // status bar height.
            resetCustomViewPadding(smallPadding, mRightDefault + mStatusHeight);
        } else if (mHasCutout && mVideoViewStatus != null && ((PlayerPageProvider) mVideoViewStatus).getPlayViewportMode() == 4) {
            // Viewport mode 4 with a cutout moves the button and the padding down by the status
            // bar height.
            params.topMargin = tinyPadding + mStatusHeight;
            params.leftMargin = sideMargin;
            resetCustomViewPadding(tinyPadding + mStatusHeight, mRightDefault);
        } else {
            params.topMargin = tinyPadding;
            params.leftMargin = sideMargin;
            resetCustomViewPadding(tinyPadding, mRightDefault);
        }
        mBackImg.setLayoutParams(params);
    }

    /**
     * Decodes in two passes: first only the bounds, then the bitmap at a sample size picked from
     * those bounds.
     */
    private void setLoadingBitmap(int pic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(bgView.getResources(), pic, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        options.inSampleSize = 1;
        // The sample size is the larger of the rounded width and height ratios; e.g. width 1440
        // gives round(2.0) = 2, while width 1000 gives round(1.39) = 1.
        if (outWidth > 720 || outHeight > Integer.MAX_VALUE) {
            int widthSampleSize = Math.round(1f * outWidth / 720);
            int heightSampleSize = Math.round(1f * outHeight / Integer.MAX_VALUE);
            options.inSampleSize = Math.max(widthSampleSize, heightSampleSize);
        }
        // Switching back to a full decode before the second pass produces real pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(bgView.getResources(), pic, options);
        bgView.setBackground(new BitmapDrawable(bgView.getResources(), bitmap));
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }
}
