/*
 * Mask layer shown over the player for a password-protected UGC video. initView inflates the tip
 * screen and wires its verify and back buttons; verify opens a password panel that showPwdPanel
 * builds once and caches in pwdPanel, with listeners that reach back here through a PanelBinding.
 * setPresenter keeps the presenter and, when its view object is a PasswordSubmitter, uses it for
 * the OK button. The error callbacks raise pwdRequired, and opening the panel clears it.
 */
package player.ugctip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanel;
import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanelEditText;
import com.iqiyi.video.qyplayersdk.view.masklayer.ugcvideotip.UgcPwdPanelListener;
import com.video.ui.playermasklayer.R;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/**
 * UGC视频密码验证提示的遮罩
 */
public final class UgcVideoTipLayer extends AbsPelraVoLayer implements PlayerErrorListener {

    /**
     * Set by the error callbacks for errors whose text lacks "509"; cleared each time showPwdPanel
     * runs.
     */
    public boolean pwdRequired;

    /**
     * Null unless setPresenter received a presenter whose getIView() is a PasswordSubmitter; the
     * OK button then skips submit and retry.
     */
    public PasswordSubmitter passwordPresenter;

    /**
     * Must be set before the back button is clicked, since its handler calls it without a null
     * check.
     */
    public AbsPelraVoLayerPresenter presenter;

    public TextView verifyView;

    public UgcPwdPanel pwdPanel;

    public UgcVideoTipLayer(ViewGroup parentView, QYPelraVoLayerConfig layerConfig) {
        super(parentView, layerConfig);
    }

    /**
     * Handle given to the password panel, giving access to the owning layer
     */
    public final class PanelBinding {
        /**
         * Captures the enclosing layer, so each panel listener can find the layer's current
         * pwdPanel and passwordPresenter.
         */
        final UgcVideoTipLayer layer = UgcVideoTipLayer.this;
    }

    /**
     * show verification panel (reuse existing one)
     */
    public static void showPwdPanel(UgcVideoTipLayer layer) {
        // Builds the panel only on the first call and needs mViewContainer from initView, since
        // the anchor's context inflates the panel layout.
        if (layer.pwdPanel == null) {
            final View anchorView = layer.mViewContainer;
            final PanelBinding binding = layer.new PanelBinding();
            final UgcPwdPanel panel = new UgcPwdPanel();
            panel.anchorView = anchorView;
            panel.callback = binding;
            final View contentView = LayoutInflater.from(anchorView.getContext())
                    .inflate(R.layout.qiyi_sdk_player_mask_layer_ugc_verify_tip, null);
            panel.editText = (UgcPwdPanelEditText) contentView.findViewById(R.id.pwd_text);
            final View cancelView = (TextView) contentView.findViewById(R.id.ugc_pwd_cancel);
            panel.submitView = (TextView) contentView.findViewById(R.id.ugc_pwd_ok);
            final View closeView = (ImageView) contentView.findViewById(R.id.close_panel);
            panel.setContentView(contentView);
            panel.setHeight(-1);
            panel.setWidth(-1);
            panel.setFocusable(true);
            panel.setTouchable(true);
            // Integer.MIN_VALUE is 0x80000000, which ColorDrawable reads as ARGB with alpha 0x80
            // and zero RGB: a half-transparent black backdrop.
            panel.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
            cancelView.setOnClickListener(new CancelClickListener(panel));
            panel.submitView.setOnClickListener(new OkClickListener(panel));
            closeView.setOnClickListener(new CloseClickListener(panel));
            final UgcPwdPanelEditText editText = panel.editText;
            if (editText != null) {
                editText.setmListener(new UgcPwdPanelListener(panel));
            }
            layer.pwdPanel = panel;
        }

        final UgcPwdPanel panel = layer.pwdPanel;
        // Each call with an anchor shows the panel centred on it, including calls that reuse the
        // cached panel.
        if (panel.anchorView != null) {
            panel.showAtLocation(panel.anchorView, Gravity.CENTER, 0, 0);
        }

        if (layer.pwdRequired) {
            layer.pwdRequired = false;
        }
    }

    @Override
    public void onPlayerErrorV2(PlayerErrorV2 error) {
        // For both error kinds, text containing "509" (details here, server code below) leaves
        // pwdRequired unchanged; any other error sets it.
        if (!error.getDetails().contains("509")) {
            this.pwdRequired = true;
        }
    }

    @Override
    public void onPlayerError(PlayerError error) {
        if (!error.getServerCode().contains("509")) {
            this.pwdRequired = true;
        }
    }

    @Override
    public void initView() {
        // Without a context no views are built and mViewContainer stays null, so show() later does
        // nothing.
        final Context context = mContext;
        if (context == null) {
            return;
        }

        mViewContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.qiyi_sdk_player_mask_layer_ugc_video_tip, null);
        final TextView tipView = mViewContainer.findViewById(R.id.tips);
        verifyView = mViewContainer.findViewById(R.id.verify);

        mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_ugc_back);

        verifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPwdPanel(UgcVideoTipLayer.this);
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 makes UgcVideoTipPresenter hide this layer and stop playback before it
                // forwards the event.
                presenter.onLayerTypeChanged(1);
            }
        });

        mViewContainer.setOnTouchListener(new NoopTouchListener());
    }

    @Override
    public void hide() {
        if (mParentView != null) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            super.show();
            if (mParentView != null) {
                // The container is added without being removed first; Android's addView throws
                // IllegalStateException for a view that already has a parent, so show must not run
                // twice without hide in between.
                mParentView.addView(mViewContainer);
            }
        }
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            // UgcVideoTipPresenter.getIView() returns the presenter itself, which implements
            // PasswordSubmitter, so it also becomes passwordPresenter.
            if (presenter.getIView() instanceof PasswordSubmitter) {
                this.passwordPresenter = (PasswordSubmitter) this.presenter.getIView();
            }
        }
    }
}
