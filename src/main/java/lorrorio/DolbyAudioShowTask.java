/*
 * Runnable that makes the manager's badge view visible and plays its rotate animation with the
 * audio drawable (showAtmos false) or the atmos drawable (showAtmos true). It does nothing if the
 * manager holds no view.
 */
package lorrorio;

import android.view.View;

import com.iqiyi.videoview.R;

public final class DolbyAudioShowTask implements Runnable {

    public final DolbyImageManager manager;
    public final boolean showAtmos;

    public DolbyAudioShowTask(DolbyImageManager manager, boolean showAtmos) {
        this.manager = manager;
        this.showAtmos = showAtmos;
    }

    @Override
    public final void run() {
        DolbyImageManager imageManager = this.manager;

        View imageView = imageManager.dolbyImageView;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (!showAtmos) {
                imageManager.dolbyImageView.playRotateAnimation(R.drawable.player_land_dolby_audio_image);
            } else {
                imageManager.dolbyImageView.playRotateAnimation(R.drawable.player_land_dolby_amos_image);
            }
        }

    }
}
