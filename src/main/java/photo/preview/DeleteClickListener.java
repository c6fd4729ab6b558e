/*
 * Asks for confirmation, then removes the image on the current page from the fragment's imageList.
 * The pager then gets a fresh PreviewPagerAdapter over the shortened list, moves to a valid page
 * and rewrites the title counter. Deleting the only image finishes the activity instead. The
 * pingbacks go out as soon as the dialog opens, whether or not the user confirms.
 */
package photo.preview;

import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.dialog.AlertDialog2;

public final class DeleteClickListener implements View.OnClickListener {

    public final ImagePreviewFragment fragment;

    public DeleteClickListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.Builder(fragment.getActivity())
                .setPositiveBtnCss("base_view_alert_n2_cancel_black")
                .setMessage("是否删除图片?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deleting the only image empties the list and closes the screen, so an
                        // empty pager is never left showing.
                        if (fragment.imageList.size() == 1) {
                            fragment.imageList.clear();
                            fragment.pagerAdapter = fragment.new PreviewPagerAdapter(fragment.getChildFragmentManager(), fragment.imageList);
                            fragment.viewPager.setAdapter(fragment.pagerAdapter);
                            fragment.getActivity().finish();
                        } else {
                            // currentIndex is updated by the fragment's page change listener, so
                            // it names the page being viewed.
                            fragment.imageList.remove(fragment.currentIndex);
                            fragment.pagerAdapter = fragment.new PreviewPagerAdapter(fragment.getChildFragmentManager(), fragment.imageList);
                            fragment.viewPager.setAdapter(fragment.pagerAdapter);
                            int totalPage = fragment.imageList.size();
                            // If the deleted page was the last one, the pager moves to the new
                            // last page. For example, with 3 images and index 2 deleted, 2 images
                            // remain and the title shows 2/2. Otherwise the same index now holds
                            // the next image.
                            if (fragment.currentIndex + 1 >= fragment.imageList.size()) {
                                fragment.viewPager.setCurrentItem(fragment.imageList.size() - 1);
                                fragment.titleText.setText(fragment.imageList.size() + "/" + fragment.imageList.size());
                            } else {
                                fragment.viewPager.setCurrentItem(fragment.currentIndex);
                                fragment.titleText.setText((fragment.currentIndex + 1) + "/" + totalPage);
                            }
                            if (fragment.imageList.isEmpty()) {
                                fragment.getActivity().finish();
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new CancelClickListener())
                .create();
        dialog.show();

        // The position is read right after show() returns, before any button is tapped, so it is
        // the page being viewed.
        int position = fragment.currentIndex;
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position + "");
        if (fragment.pingbackParams != null) {
            params.putAll(fragment.pingbackParams);
        }
        PingbackMaker.act("20", "feed_pic_page", "feed_pic", "feed_pic_delete", params).send();
        PingbackMaker.longyuanAct("20", "feed_pic_page", "feed_pic", "feed_pic_delete", params).send();
    }
}
