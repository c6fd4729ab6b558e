/*
 * Opens the photo selection page from the edit-info page. It builds arguments with source 1000
 * under "LitePhotoSelectUI_FROM", shows a new PhotoSelectFragment on the fragment's activity, then
 * sends the picture-edit pingback.
 */
package lite.editinfo;

import android.os.Bundle;
import android.view.View;

import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class PhotoEditClickListener implements View.OnClickListener {
    public final EditInfoUIFragment fragment;

    public PhotoEditClickListener(EditInfoUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LanviRioActivity activity = fragment.activity;
        Bundle bundle = new Bundle();
        // PhotoSelectFragment reads this in onCreate; 1000 routes it back to the edit-info page
        // after a change, back or close.
        bundle.putInt("LitePhotoSelectUI_FROM", 1000);
        PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setArguments(bundle);
        photoSelectFragment.showFragment(activity, "LitePhotoSelectUI");
        PingbackUtils.sendPassportPingbackWithBlockAsync("click_pic_edit", "pic_edit", "profile_edit_customize");
    }
}
