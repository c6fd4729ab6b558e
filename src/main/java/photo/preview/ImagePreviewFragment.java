/*
 * Hosts a swipeable full-screen preview of image paths, with a page counter title, a back button,
 * and either a delete button or a selection checkbox. onCreate parses pingback parameters from an
 * a=b&c=d string. onCreateView reads the other arguments, takes the image list from GlobalStore or
 * falls back to the selected list, and builds the pager. The public fields are shared state that
 * the back, delete and checkbox listeners read and change, and the page change listener keeps
 * currentIndex, the title and the checkbox icon in step with the visible page.
 */
package photo.preview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.ui.view.ImagePreviewViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import app.compat2.ThemeSupportFragment;
import app.store.GlobalStore;
import org.velreren.android.pingback.biz.PingbackMaker;

public class ImagePreviewFragment extends ThemeSupportFragment {
    /**
     * The paths the pager shows; onCreateView fills it as a new list, and DeleteClickListener
     * shrinks it.
     */
    public ArrayList<String> imageList;
    public PreviewPagerAdapter pagerAdapter;

    public boolean showCheckBox = false;
    /**
     * Selected paths from the "select_image_urls" argument; CheckBoxClickListener adds and removes
     * entries in this list directly.
     */
    public ArrayList<String> selectedList;
    public boolean gifSelected = false;
    public int selectMaxNum;

    public ImagePreviewViewPager viewPager;
    public RelativeLayout titleLayout;
    public TextView titleText;
    public ImageView deleteView;
    public ImageView checkBox;
    /**
     * Set once a drag range passes 60 and never reset afterwards, so the screen closes at the end
     * of that drag.
     */
    public boolean dragDone = false;

    /**
     * Index of the page being shown; it starts from the "image_index" argument, with -1 mapped to
     * 0, and then follows onPageSelected.
     */
    public int currentIndex;

    /**
     * Stays null when no parameter string was given.
     */
    public HashMap pingbackParams;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String pingbackParam = args.getString("key_pingback_params");
            if (!TextUtils.isEmpty(pingbackParam)) {
                // Pairs that don't split into exactly two parts are skipped; for example,
                // "a=1&b&c=2=3" keeps only a=1.
                String[] str = pingbackParam.split("&");
                pingbackParams = new HashMap();
                for (int i=0; i<str.length; i++) {
                    String[] kv = str[i].split("=");
                    if (kv != null && kv.length == 2) {
                        pingbackParams.put(kv[0], kv[1]);
                    }
                }
            }
        }
        // Fires one page-show pingback per creation, with a null map when there were no
        // parameters.
        PingbackMaker.act("21", "feed_pic_page", "feed_pic", null, pingbackParams).send();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArrayList<String> list = null;
        View view = inflater.inflate(R.layout.fragment_selected_image_preview,null);
        view.getRootView().setBackgroundColor(getResources().getColor(android.R.color.black));

        titleLayout = view.findViewById(R.id.layout_title);
        viewPager = view.findViewById(R.id.viewpager_preview);
        titleText = view.findViewById(R.id.tv_title);
        deleteView = view.findViewById(R.id.iv_delete);
        checkBox = view.findViewById(R.id.iv_check_box);

        Bundle arguments = getArguments();
        if (null != arguments) {
            String source_id = arguments.getString("source_id");
            selectMaxNum = arguments.getInt("select_max_picture_num", 0);
            showCheckBox = arguments.getBoolean("withCheckBox", false);
            currentIndex = arguments.getInt("image_index", 0);
            gifSelected =  arguments.getBoolean("pubGifSelected", false);
            if (currentIndex == -1) {
                currentIndex = 0;
            }
            selectedList = arguments.getStringArrayList("select_image_urls");
            // The entry is removed from the cache, so it is handed over only once; a later
            // onCreateView with no fresh entry falls back to selectedList.
            list = (ArrayList<String>) GlobalStore.CACHE.remove("all_image_list");
            int picSelectType = arguments.getInt("key_select_type", 2);
        }

        imageList = new ArrayList<>();
        // With no cached list, the selected paths are shown instead.
        if (list == null) {
            imageList.addAll(selectedList);
        } else {
            imageList.addAll(list);
        }

        titleText.setText((currentIndex + 1) + "/" + imageList.size());
        titleLayout.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);

        } else {
            checkBox.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        }
        // Both listeners are attached, even though only one of the two views is visible.
        deleteView.setOnClickListener(new DeleteClickListener(this));
        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        viewPager.setDragListener(new ImagePreviewViewPager.DragListener() {
            @Override
            public final void onDrag(float range) {
                // The drag only sets the flag here; the activity closes in onDragDone.
                if (range > 60) {
                    dragDone = true;
                }
            }

            @Override
            public final void onDragDone() {
                if (dragDone) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });

        pagerAdapter = new PreviewPagerAdapter(getFragmentManager(), imageList);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentIndex);
        // setCurrentItem fires no page change when the index already matches, so page 0 is tracked
        // here.
        if (currentIndex == 0) {
            trackSwipe(currentIndex);
        }
        // Called directly so the title and the checkbox icon reflect the starting page even when
        // the pager fires no change.
        pageChangeListener.onPageSelected(currentIndex);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }


    /**
     * Runs on each page switch. It records the index the delete button uses and rewrites the
     * counter; for example, position 2 of 5 shows 3/5. In checkbox mode it also sets the icon to
     * match whether the path is in selectedList.
     */
    public final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public final void onPageSelected(final int position) {
            currentIndex = position;
            int totalPage = imageList.size();
            titleText.setText((position + 1) + "/" + totalPage);

            if (showCheckBox) {
                String url = null;
                if (position >= 0 && position < imageList.size()) {
                    url = imageList.get(position);
                }

                if (null != url) {
                    if (selectedList.contains(url)) {
                        checkBox.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.sns_img_preview_checkbox_selected, getActivity().getTheme()));
                    } else {
                        checkBox.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.sns_img_preview_checkbox_unselected, getActivity().getTheme()));
                    }
                }
            }
            trackSwipe(position);
        }
    };

    /**
     * Sends the swipe event three ways, each with the page position merged with the pingback
     * parameters. A "position" key among those parameters replaces the real position, because
     * putAll runs after the put.
     */
    public final void trackSwipe(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position + "");
        if (pingbackParams != null) {
            params.putAll(pingbackParams);
        }
        PingbackMaker.act("20", "feed_pic_page", "feed_pic", "swipe_click", params).send();
        PingbackMaker.act("22", "feed_pic_page", "feed_pic", "swipe_click", params).send();
        PingbackMaker.longyuanAct("22", "feed_pic_page", "feed_pic", "swipe_click", params).send();
    }

    /**
     * Builds one ImagePreviewDetailFragment per path and passes the path as its "url" argument. It
     * keeps a reference to the list it is given instead of copying it.
     */
    public final class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public final ArrayList<String> imageUrls;
        /**
         * Pages currently created, keyed by position; getItem adds them and destroyItem drops
         * them.
         */
        public final HashMap<Integer, ImagePreviewDetailFragment> fragments;

        public PreviewPagerAdapter(FragmentManager fm, ArrayList<String> imgUrls) {
            super(fm);
            imageUrls = imgUrls;
            fragments = new HashMap<>();
        }

        @Override
        public final Fragment getItem(int i) {
            final String url = imageUrls.get(i);
            ImagePreviewDetailFragment edf = new ImagePreviewDetailFragment();
            Bundle bd = new Bundle();
            bd.putString("url", url);
            edf.setArguments(bd);
            fragments.put(i, edf);
            return edf;
        }

        @Override
        public final int getCount() {
            // A null list counts as zero pages.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }
    }
}
