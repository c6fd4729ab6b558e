/*
 * Always allows the pull-down gesture, because shouldPullDown returns true.
 */
package photo.preview;

import com.iqiyi.sns.photo.selector.ui.view.VerticalPullDownLayout;

public final class PreviewPullDownHandler implements VerticalPullDownLayout.PullDownHandler {
    @Override
    public boolean shouldPullDown() {
        return true;
    }
}
