/*
 * Hosts an ImageBrowserLayout in a themed fragment. Each onCreateView builds a new layout from the
 * fragment's context, passes the argument bundle to setData, keeps the layout in browserView and
 * returns it as the fragment's view.
 */
package app.photo.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.compat2.ThemeSupportFragment;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;

/** Fragment wrapper for the image browser view. */
public class ImageBrowserFragment extends ThemeSupportFragment {

    /**
     * Replaced on every onCreateView, and null before the first view is created.
     */
    public ImageBrowserLayout browserView;

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserView = new ImageBrowserLayout(getContext());
        Bundle bundle = getArguments();
        browserView.setData(bundle);
        return browserView;
    }
}
