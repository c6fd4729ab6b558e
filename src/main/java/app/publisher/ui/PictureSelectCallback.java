/*
 * Receives a picked picture for the owning publisher view. On tablets and foldables it switches to
 * panel 0, scrolls to the picture list and adds the picture. On other devices it sizes and resets
 * an animation view, adds the picture hidden, and posts a ScreenShotFlyAnimator 250 ms later with
 * the view's screen position and size. A failure shows its data as a toast.
 */
package app.publisher.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.publisher.panel.ScreenShotAnimParams;
import app.publisher.panel.ScreenShotFlyAnimator;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel;
import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.icommunication.Callback;

public final class PictureSelectCallback extends Callback<PictureData> {

    public final CommentPublisherView owner;

    public PictureSelectCallback(CommentPublisherView publisher) {
        this.owner = publisher;
    }

    @Override
    public void onSuccess(PictureData picture) {
        CommentPublisherView _this = owner;
        if (MixUIUtils.isTabletDevice(_this.activity) || MixUIUtils.isFoldDevice(_this.activity)) {
            _this.switchPanel(0);
            _this.scrollToView(_this.picturesRecyclerView);
            // This path reads the picturePanel field, while the phone path below calls
            // getPicturePanel. Both skip adding when the panel is null.
            if (_this.picturePanel != null)
                _this.picturePanel.addPicture(picture);
            return;
        }

        _this.switchPanel(0);
        _this.editText.clearFocus();
        ScreenShotAnimParams params = new ScreenShotAnimParams(owner, picture);
        _this.setTag(R.id.tag_screen_shot_anim, Boolean.TRUE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorStateList.valueOf(0xFFFFFFFF));
        gradientDrawable.setCornerRadius(DensityUtils.dpToPxWithContext(params.context, 15f));
        params.animView.setBackground(gradientDrawable);

        int[] location = new int[]{0, 0};
        _this.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = _this.getWidth();
        // The height is a 16:9 strip based on the screen width, computed with integer division.
        // For a 1080 px screen, 1080 / 16 = 67, and 67 * 9 = 603 px rather than 607.
        int height = ScreenUtils2.getScreenWidth(params.context) / 16 * 9;
        ViewGroup.LayoutParams layoutParams = params.animView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        params.animView.setLayoutParams(layoutParams);
        // Scale, translation and alpha are reset so that a reused view starts untransformed and
        // fully transparent before the animator runs.
        params.animView.setScaleX(1);
        params.animView.setScaleY(1);
        params.animView.setTranslationX(0);
        params.animView.setTranslationY(0);
        params.animView.setAlpha(0);

        PicturePanel picturePanel = _this.getPicturePanel();
        if (picturePanel != null) {
            // The picture is flagged invisible before it joins the panel; the tablet path adds it
            // without this flag.
            picture.invisible = true;
            picturePanel.addPicture(picture);
        }

        ScreenShotFlyAnimator mRunnable = new ScreenShotFlyAnimator(params, x, width, y, height);
        params.recyclerView.postDelayed(mRunnable, 250);
    }

    @Override
    public void onFail(Object data) {
        // data must be non-null, because its toString supplies the toast text.
        ToastUtils.defaultToast(owner.activity, data.toString());
    }
}
