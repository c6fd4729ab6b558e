/*
 * Mask layer view for playback that cannot start. It inflates a layout with a hint text and a back
 * button, shows the back button only in full screen, and swallows every touch. As an
 * ErrorCommandCallback, it reads a notify_reason from the error command JSON and puts a fixed hint
 * for reason 0 or 1 into the hint view. Showing adds the container to the parent at full size, and
 * hiding removes it.
 */
package masklayer.unableplay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.parse.TextHolder;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnablePlayMaskLayerView extends AbsPelraVoLayer implements ErrorCommandCallback {
    public TextView hintView;
    public ImageView backButton;
    public UnablePlayMaskLayerPresenter presenter;

    public UnablePlayMaskLayerView(ViewGroup parentView,
        QYPelraVoLayerConfig maskLayerConfig) {
        super(parentView, maskLayerConfig);
    }

    @Override
    public void onErrorCommand(TextHolder dispatcher) {
        // Stays -1 when the text is empty or is not valid JSON; the hint is then left unchanged.
        int type = -1;
        String reasonText = "";
        String text = dispatcher.text;
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObj = new JSONObject(text);
                // optInt returns 0 when the key is missing or not a number, so {} gives type 0 and
                // shows the reason-0 hint. Any reason other than 0 or 1 leaves reasonText empty
                // and the hint unchanged.
                type = jsonObj.optInt("notify_reason");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == -1) {
            return;
        }
        if (type == 0) {
            reasonText = "下载内容异常，请重新下载后再次尝试";
        } else if (type == 1) {
            reasonText = "未下载到当前进度，请检查下载进度后重试";
        }
        if (!TextUtils.isEmpty(reasonText)) {
            hintView.setText(reasonText);
        }
    }

    @Override
    public void initView() {
        // Inflated without a parent; show attaches it later with match-parent params.
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.player_mask_unable_play_layer, null);
        backButton = mViewContainer.findViewById(R.id.privacy_grant_layer_back);
        hintView = mViewContainer.findViewById(R.id.mask_layer_unable_play_hint);
        // Hidden until onScreenSizeChanged reports full screen.
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onLayerTypeChanged(1);
                }
            }
        });
        // The listener consumes every touch, so taps do not reach views under the layer.
        mViewContainer.setOnTouchListener(new UnablePlayTouchListener());
    }

    @Override
    public void onScreenSizeChanged(boolean isFullScreen, int mWidth, int mHeight) {
        super.onScreenSizeChanged(isFullScreen, mWidth, mHeight);
        if (backButton != null) {
            if (isFullScreen) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        // Assumes this layer is always given an UnablePlayMaskLayerPresenter; any other type fails
        // the cast.
        this.presenter = (UnablePlayMaskLayerPresenter) presenter;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void show() {
        super.show();
        // Removes the container first if it is already attached, so addView never receives a view
        // that already has a parent.
        hide();
        if (mParentView != null) {
            mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mIsShowing = true;
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Removal runs only while mIsShowing is set, so a second hide does nothing.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    @Override
    public Object getIView() {
        return this;
    }
}
