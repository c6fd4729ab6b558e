/*
 * Click handler for a chosen-photo thumbnail. It finds the tapped url in the preview panel's full
 * list and jumps the pager there without animation. It then schedules a delayed scroll task,
 * refreshes the panel's selection state and marks this item as the adapter's highlighted one.
 */
package photo.select;

import android.view.View;

import photo.preview.PhotoPreviewFragment;
import photo.preview.ScrollToCurrentTask;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {

    public final PhotoSelectAdapter.PhotoViewHolder holder;
    public final int position;

    public ItemClickListener(PhotoSelectAdapter.PhotoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PhotoPreviewFragment panel = this.holder.adapter.previewPanel;

        ArrayList<String> selectedUrls = panel.selectedUrls;
        int position = this.position;
        // The url is read from the panel's selectedUrls at the bound position, not from the
        // adapter's paths.
        String url = selectedUrls.get(position);

        for (int i = 0; i < panel.urls.size(); ++i) {
            if (panel.urls.get(i).equals(url)) {
                panel.currentIndex = i;
                panel.previewPager.setCurrentItem(i, false);
                // The scroll task is created once per panel and reused, so repeated taps just post
                // the same task again after 200 ms.
                if (panel.scrollToCurrentTask == null) {
                    panel.scrollToCurrentTask = new ScrollToCurrentTask(panel);
                }
                panel.handler.postDelayed(panel.scrollToCurrentTask, 200L);
                break;
            }
        }
        panel.refreshSelectionState();

        // Setting selectedIndex and refreshing makes onBindViewHolder draw the border on this item
        // and plain corners on the rest.
        this.holder.adapter.selectedIndex = position;
        this.holder.adapter.notifyDataSetChanged();
    }
}
