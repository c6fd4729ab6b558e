/*
 * Adds a feedback button to the error mask. initView looks up the error_feedback view and
 * registers the layer as its listener, and each of the three error callbacks shows the button
 * after the base handling. initView must run before any error arrives, because showFeedbackButton
 * uses the button without a null check.
 */
package app.errorlayer;

import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.video.ui.playermasklayer.R;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public final class FeedbackMaskLayer extends ErrorMaskLayer {

      public FeedbackMaskLayer(ViewGroup viewGroup,
            QYPelraVoLayerConfig qyPelraVoLayerConfig) {
            super(viewGroup, qyPelraVoLayerConfig);
      }


      @Override
     public final void onPlayerErrorV2(PlayerErrorV2 playerErrorV2) {
            super.onPlayerErrorV2(playerErrorV2);
            showFeedbackButton();
      }

      @Override
     public final void onPlayerError(PlayerError playerError) {
            super.onPlayerError(playerError);
            showFeedbackButton();
      }

      @Override
     public final void onError(String string, String string2) {
            super.onError(string, string2);
            showFeedbackButton();
      }

      @Override
     public final void initView() {
            super.initView();
            feedbackButton = mViewContainer.findViewById(R.id.error_feedback);
            feedbackButton.setOnClickListener(this);
      }
}
