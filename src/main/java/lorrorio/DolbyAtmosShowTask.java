/*
 * Runnable posted to the manager's badge view after the view is added, deciding how the badge
 * appears. With showAtmos false it makes the view visible and plays its rotate animation with the
 * audio drawable id. With showAtmos true it sets the atmos vision drawable, makes the view visible
 * and calls show, without rotating. It does nothing if the manager holds no view.
 */
package lorrorio;

import android.view.View;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.dolbyvision.DolbyImageView;

public final class DolbyAtmosShowTask implements Runnable {

    public final DolbyImageManager manager;
    public final boolean showAtmos;

    public DolbyAtmosShowTask(DolbyImageManager manager, boolean showAtmos) {
        this.manager = manager;
        this.showAtmos = showAtmos;
    }

    @Override
    public final void run() {
        DolbyImageManager imageManager = this.manager;

        DolbyImageView imageView = imageManager.dolbyImageView;
        if (imageView != null) {
            if (!showAtmos) {
                imageView.setVisibility(View.VISIBLE);
                imageManager.dolbyImageView.playRotateAnimation(R.drawable.player_land_dolby_audio_image);
            } else {
                imageView.setImageResource(R.drawable.player_land_dolby_vision_atmos_image);
                imageManager.dolbyImageView.setVisibility(View.VISIBLE);
                imageManager.dolbyImageView.show();
            }
        }
    }
}
