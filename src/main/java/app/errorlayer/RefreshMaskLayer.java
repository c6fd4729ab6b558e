/*
 * Keeps a refresh button on the error mask. initView looks it up, and each error callback shows it
 * after the base handling, even after onPlayerErrorV2 has hidden it for code 3-3-Q00701 or
 * -100-0-1001 or has ignored a null error.
 */
package app.errorlayer;

import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public final class RefreshMaskLayer extends ErrorMaskLayer {

      public RefreshMaskLayer(ViewGroup viewGroup,
            QYPelraVoLayerConfig qyPelraVoLayerConfig) {
            super(viewGroup, qyPelraVoLayerConfig);
      }

      @Override
     public final void onPlayerErrorV2(PlayerErrorV2 playerErrorV2) {
            super.onPlayerErrorV2(playerErrorV2);
            showRefreshButton();
      }

      @Override
     public final void onPlayerError(PlayerError playerError) {
            super.onPlayerError(playerError);
            showRefreshButton();
      }

      @Override
     public final void onError(String string, String string2) {
            super.onError(string, string2);
            showRefreshButton();
      }

      @Override
     public final void initView() {
            super.initView();
            initRefreshButton();
      }
}
