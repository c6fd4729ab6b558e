/*
 * Toggles whether the image on the current pager page is in the fragment's selected list, and
 * keeps the checkbox icon in step with that list. It reads and writes the fragment's shared state:
 * the pager position, imageList, selectedList and selectMaxNum.
 */
package photo.preview;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.iqiyi.sns.photo.selector.R;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.ToastUtils;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final ImagePreviewFragment fragment;

    public CheckBoxClickListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An already chosen GIF blocks picking any image here; the toast explains why, and no
        // pingback is sent.
        if (fragment.gifSelected) {
            ToastUtils.defaultToast(fragment.getContext(), R.string.tip_gif_pic_conflict);
            return;
        }
        PingbackMaker.act("20", "feed_pic_page", "feed_pic", "check_click", fragment.pingbackParams).send();

        int position = fragment.viewPager.getCurrentItem();
        String url = null;
        // When the pager index is outside imageList, url stays null and the tap changes nothing.
        if (position >= 0 && position < fragment.imageList.size()) {
            url = fragment.imageList.get(position);
        }

        if (null != url) {
            if (fragment.selectedList.contains(url)) {
                fragment.checkBox.setImageDrawable(ResourcesCompat.getDrawable(fragment.getResources(),
                        R.drawable.sns_img_preview_checkbox_unselected, fragment.getActivity().getTheme()));
                fragment.selectedList.remove(url);
            } else {
                // Adding is refused once the list holds selectMaxNum entries, so a selectMaxNum of
                // 0 refuses every add; removing is never capped.
                if(fragment.selectMaxNum <= fragment.selectedList.size()){
                    ToastUtils.defaultToast(fragment.getContext(), R.string.pp_common_photo_select_max_count_tips);
                    return;
                }
                fragment.selectedList.add(url);
                fragment.checkBox.setImageDrawable(ResourcesCompat.getDrawable(fragment.getResources(),
                        R.drawable.sns_img_preview_checkbox_selected, fragment.getActivity().getTheme()));
            }
        }
    }
}
