/*
 * Error mask layer that shows a short text tip and a refresh button wired to the layer's own
 * refresh handling.
 */
package app.dramelio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.errorlayer.ErrorMaskLayer;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;

public final class TipMaskLayer extends ErrorMaskLayer {
    public TipMaskLayer(ViewGroup viewGroup, QYPelraVoLayerConfig qYPelraVoLayerConfig) {
        super(viewGroup, qYPelraVoLayerConfig);
    }

    public final void showTip(String str) {
        // Null or empty text keeps whatever codeText already shows. The refresh button is still
        // set up and shown.
        if (!TextUtils.isEmpty(str)) {
            TextView textView = this.codeText;
            if (textView != null) {
                textView.setText(str);
            }
        }
        // The button is initialised before it is shown and before refreshButton is read. Every
        // call replaces its click listener.
        initRefreshButton();
        showRefreshButton();
        View view = this.refreshButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TipMaskLayer.this.onRefreshClick();
                }
            });
        }
    }
}
