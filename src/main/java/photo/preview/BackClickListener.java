/*
 * Closes the preview screen when the back button is tapped: it sends a back-click pingback with
 * the fragment's parameters, sets the activity result to cancelled, then finishes the activity.
 */
package photo.preview;

import android.app.Activity;
import android.view.View;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class BackClickListener implements View.OnClickListener {

    public final ImagePreviewFragment fragment;

    public BackClickListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PingbackMaker.act("20", "feed_pic_page", "feed_pic", "back_click", fragment.pingbackParams).send();
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
}
