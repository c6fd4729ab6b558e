/*
 * Shows images in a full-screen pager and lets the user pick them with a choose badge and a
 * complete button. When show_select is set, a bottom strip of selected thumbnails also appears,
 * with a commit button that is enabled from 3 picks. onCreateView reads the arguments and a cached
 * full image list and builds urls and selectedUrls, then wires up the pager, listeners and delete
 * observer. Page changes update currentIndex and refresh the badge. Taps toggle the current url in
 * selectedUrls, keep selectedCount in step, post the list on EventBus2 and rebuild the bottom bar.
 * SelectionObserver can replace selectedUrls and selectedCount from outside.
 */
package photo.preview;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.zaldaza.ShareReporter;
import app.compat2.ThemeSupportFragment;
import app.photo.picker.PanelAnimator;
import app.photo.picker.PhotoDragCallback;
import app.store.GlobalStore;
import livedata.EventBus2;
import livedata.TypedEvent;
import photo.panel.PreviewPanel;
import photo.select.PhotoSelectAdapter;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.ui.activity.ImagePreviewActivity;
import com.iqiyi.sns.photo.selector.ui.view.ImagePreviewViewPager;
import com.iqiyi.sns.photo.selector.ui.view.VerticalPullDownLayout;
import com.iqiyi.sns.photo.selector.util.FileProviderUtil;
import com.iqiyi.sns.photo.selector.util.PhotoTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PhotoPreviewFragment extends ThemeSupportFragment implements View.OnClickListener, PreviewPanel {

    /**
     * This list is ordered: a url's index plus one is the number shown on the badge.
     * setupThumbnails also hands the same list to the thumbnail adapter and the drag callback.
     */
    public ArrayList<String> selectedUrls;
    /**
     * Read from select_max_picture_num and 0 when absent. In multi-select mode outside
     * show_select, a new pick is refused once selectedCount reaches maxPictureNum minus
     * initialSelectedNum.
     */
    public int maxPictureNum;
    /**
     * The pager's content: the cached full image list when one was stored, otherwise a copy of the
     * initial selection.
     */
    public ArrayList<String> urls;
    /**
     * Set when a pager drag passes 60 px, and it is not reset in this class, so a later onDragDone
     * finishes the activity.
     */
    public boolean dragDone = false;
    public ImagePreviewViewPager previewPager;
    /**
     * Only onPageSelected acts, because scroll progress and state changes are not needed here.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // currentIndex must change first, because refreshSelectionState and
            // findCurrentThumbnailIndex read it.
            currentIndex = position;
            refreshSelectionState();
            sendPageBeacon(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * 当前页码
     */
    public int currentIndex;
    /**
     * 当前选择的个数
     */
    public int selectedCount;
    /**
     * 已选中的照片个数
     */
    public int initialSelectedNum;

    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView chooseView;
    public RelativeLayout completeLayout;
    public TextView completeView;
    /**
     * This stays null if the attached context is not an Activity, and the back button checks for
     * that before finishing.
     */
    public Activity activity;
    public String completeText;
    public RelativeLayout topTitleBar;
    public RelativeLayout bottomLayout;
    public PanelAnimator animator;

    public RelativeLayout bottomSelectBar;
    public RecyclerView selectedImageRecyclerView;
    public PhotoSelectAdapter mAdapter;
    public ScrollToCurrentTask scrollToCurrentTask;

    public RelativeLayout commitLayout;
    public TextView commitBtn;

    /**
     * Chooses the EventBus2 key used to post selections: the select-activity or pp_common_2 keys
     * when true, feed_publisher_gallery when false.
     */
    public boolean allowRepeatSelection = true;
    // source id
    public String sourceId;

    public VerticalPullDownLayout pullDownLayout;
    public boolean isTakePhotoMode;
    /**
     * 1 means single choice. onClick treats any other value as multiple choice, but
     * refreshSelectionState numbers the badge and rewrites the complete text only for 2.
     */
    public int mSelectType;

    /**
     * Stays null unless key_pingback_params holds a non-empty string. When it is set, its entries
     * are merged into every page beacon.
     */
    public HashMap pingbackParams;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String pingbackParamStr = bundle.getString("key_pingback_params");
            if (!TextUtils.isEmpty(pingbackParamStr)) {
                // For example, "a=1&b=2" gives {a=1, b=2}. A piece without exactly one '=' is
                // dropped, such as "c" or "d=1=2", and a repeated key keeps its last value.
                String[] pingbackParamArray = pingbackParamStr.split("&");
                pingbackParams = new HashMap();
                for (String param : pingbackParamArray) {
                    String[] values = param.split("=");
                    if (values.length == 2) {
                        pingbackParams.put(values[0], values[1]);
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the base label for the complete button; in multi-select a positive count is
        // appended as "(n)".
        completeText = getResources()
                .getString(R.string.pp_common_photo_select_complete);
        View v = inflater.inflate(R.layout.selector_fragment_photo_preview, null);
        v.getRootView().setBackgroundColor(getResources().getColor(android.R.color.black));
        completeView = (TextView) v.findViewById(R.id.qz_pre_complete_tv);
        completeLayout = (RelativeLayout) v.findViewById(R.id.qz_pre_complete_layout);
        topTitleBar = (RelativeLayout) v.findViewById(R.id.pp_image_preview_top_title_bar);

        topTitleBar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In take-photo mode, the current selection is posted under
                // image_selected_from_select_activity before the activity is cancelled, so the
                // listener still receives it.
                if(isTakePhotoMode){
                    EventBus2.post(new TypedEvent<>(
                            "image_selected_from_select_activity",
                            sourceId,
                            PhotoPreviewFragment.this.selectedUrls
                    ), false);
                }
                if (activity != null) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            }
        });

        if (null != topTitleBar) {
            chooseView = (TextView) topTitleBar.findViewById(R.id.tv_choose);
            chooseView.setTextColor(getResources().getColor(R.color.pp_color_ffffff));
            chooseView.setTextSize(16);
            chooseView.setOnClickListener(this);
            chooseView.setGravity(Gravity.CENTER);
        }

        bottomLayout = (RelativeLayout) v.findViewById(R.id.qz_pre_bottom_layout);
        bottomSelectBar = (RelativeLayout) v.findViewById(R.id.qz_selectimg_bottom);
        selectedImageRecyclerView = (RecyclerView) v.findViewById(R.id.pp_upload_select_pics);
        commitLayout = (RelativeLayout) v.findViewById(R.id.pp_commit_select_layout);
        commitBtn = (TextView) v.findViewById(R.id.qz_commit);
        previewPager = (ImagePreviewViewPager) v.findViewById(R.id.qz_image_preview_pager);
        // Any drag past 60 px, such as translationX 75, arms dragDone, and releasing the drag then
        // finishes the activity. Smaller drags do nothing.
        previewPager.setDragListener(new ImagePreviewViewPager.DragListener() {
            @Override
            public void onDrag(float translationX) {
                if (translationX > 60) {
                    dragDone = true;
                }
            }

            @Override
            public void onDragDone() {
                if (dragDone)
                    activity.finish();
            }
        });
        completeLayout.setOnClickListener(this);
        commitLayout.setEnabled(false);//先置灰；底部长微选中图片数量在3～12时，才置为可用；
        Bundle arguments = getArguments();
        List<String> allImageList = null;
        if (arguments != null) {
            maxPictureNum = arguments.getInt("select_max_picture_num", 0);//用户最多可以选择的图片数目
            currentIndex = arguments.getInt("image_index", 0);
            // An index of -1 falls back to the first page.
            if(currentIndex == -1){
                currentIndex = 0;
            }
            selectedUrls = arguments.getStringArrayList("select_image_urls");
            // The full list is taken from GlobalStore.CACHE under all_image_list and cast to
            // ArrayList. When it is absent, the pager shows only the selected urls.
            allImageList = (ArrayList<String>) GlobalStore.CACHE.remove("all_image_list");
            initialSelectedNum = arguments.getInt("selected_num", 0);
            isTakePhotoMode = arguments.getBoolean("mIsTakePhotoMode", false);
            // 是否单选
            mSelectType = arguments.getInt("key_select_type", 2);
            sourceId = arguments.getString("source_id");
            showSelect = arguments.getBoolean("show_select");
            allowRepeatSelection = arguments.getBoolean("key_allow_repeat_selection", true);
        }
        // From here on selectedUrls is never null, and the later code relies on that.
        if (selectedUrls == null) {
            selectedUrls = new ArrayList<>();
        }
        TextView titleChooseView = (TextView) topTitleBar.findViewById(R.id.tv_choose);
        if (titleChooseView != null) {
            titleChooseView.setTextColor(getResources().getColor(R.color.pp_color_ffffff));
        }

        urls = new ArrayList<>();
        if (allImageList == null) {
            urls.addAll(selectedUrls);
        } else {
            urls.addAll(allImageList);
        }

        // show_select mode swaps the plain bottom layout for the thumbnail strip.
        if (showSelect) {
            bottomLayout.setVisibility(View.GONE);
            bottomSelectBar.setVisibility(View.VISIBLE);

            if (selectedUrls.size() > 0){

                setupThumbnails();
                // For example, with 3 picks the commit button is enabled and its text shows 3.
                // With 1 or 2 picks it keeps the disabled state set above.
                if (selectedUrls.size() > 2) {
                    final String buttonText = String.format(activity.getString(R.string.pp_upload_produce_movie), selectedUrls.size());
                    commitBtn.setText(buttonText);
                    commitBtn.setTextColor(getResources().getColor(R.color.pp_color_ffffff));
                    commitLayout.setBackgroundResource(R.drawable.pp_common_photo_commit_background);
                    commitLayout.setEnabled(true);
                }
                // This finds where the opened image sits among the selected ones, so the strip can
                // scroll to it. The last match wins, and pos stays 0 without a full list or a
                // match.
                int pos = 0;
                for (int i = 0; i < selectedUrls.size(); i++) {
                    if (allImageList != null && selectedUrls.get(i).equals(allImageList.get(currentIndex))) {
                        pos = i;
                    }
                }
                selectedImageRecyclerView.smoothScrollToPosition(pos);
            }
        }

        initialized = true;
        // The adapter keeps this same urls list, not a copy.
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getFragmentManager(), urls);
        selectedCount = selectedUrls != null ? selectedUrls.size(): 0;
        previewPager.setAdapter(adapter);

        // Keeps two pages on each side alive, so their detail fragments stay in
        // fragmentsByPosition for the hasImage check in onClick.
        previewPager.setOffscreenPageLimit(2);
        previewPager.addOnPageChangeListener(pageChangeListener);
        // Before the first layout, ViewPager calls onPageSelected only when the index differs from
        // 0, and that call sends the beacon for it.
        previewPager.setCurrentItem(currentIndex);

        // Sets the badge and complete text for the starting page, since no page change fired for
        // index 0.
        refreshSelectionState();

        animator = new PanelAnimator();

        pullDownLayout = (VerticalPullDownLayout) v.findViewById(R.id.qz_image_preview_main);
        pullDownLayout.setHandler(new PreviewPullDownHandler());
        // 注册删除事件
        if (activity instanceof LifecycleOwner) {
            // Listens on pp_upload_pic_delete with this fragment as lifecycle owner.
            // SelectionObserver then replaces selectedUrls with the event's list.
            EventBus2.observe(
                    "pp_upload_pic_delete",
                    null,
                    this,
                    new SelectionObserver(this));
        }


        // Passes the current selection under SELECTED_PHOTO_KEY to the photo-to-video route
        // through ActivityRouter.
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleForInfo = new Bundle();
                bundleForInfo.putSerializable("SELECTED_PHOTO_KEY", selectedUrls);
                QYIntent qyIntent2 = new QYIntent("iqiyi://router/paopao/photo_generate_video");
                qyIntent2.addExtras(bundleForInfo);
                qyIntent2.withFlags(0);
                ActivityRouter.getInstance()
                        .start(
                                activity,
                                qyIntent2
                        );
            }
        });
        // The pull-down callbacks are left empty, so pulling has no effect of its own here.
        pullDownLayout.setListener(new VerticalPullDownLayout.PullDownListener() {
            @Override
            public void progressDone() {
            }

            @Override
            public void onProgress(float progress) {
            }
        });

        // Index 0 gets no onPageSelected from setCurrentItem, so its first beacon is sent here.
        if (currentIndex == 0) {
            sendPageBeacon(currentIndex);
        }

        return v;
    }

    /**
     * Handles two targets: the choose badge, which toggles the current image, and the complete
     * layout, which delivers the selection.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.tv_choose) {
            PagerAdapter gg = previewPager.getAdapter();
            if(gg instanceof PreviewPagerAdapter){
                PreviewPagerAdapter adapter = (PreviewPagerAdapter) gg;
                // The map holds only pages the adapter has created and not yet destroyed.
                ImagePreviewDetailFragment fragment = adapter.fragmentsByPosition.get(currentIndex);
                // Selection is refused while the page's fragment is in the map and its
                // hasImage is false (no image path). A page not in the map does not block.
                if(fragment != null && !fragment.hasImage){
                    ToastUtils.defaultToast(activity, getString(R.string.pp_common_photo_select_on_error));
                    return;
                }
            }

            // An index past the end of urls makes the tap do nothing.
            if(urls.size() > currentIndex) {
                String url = urls.get(currentIndex);
                if (selectedUrls.contains(url)) { //取消勾选
                    // Unselecting shrinks the badge and recomputes the label: for example, going
                    // from 2 picks to 1 shows "(1)", and 0 picks shows the plain text.
                    selectedCount--;
                    selectedUrls.remove(url);
                    resetChooseButton();
                    animator.bounceScale(0.9f, 300, chooseView);
                    String text = completeText;
                    if(selectedCount > 0)
                        text+= "(" + selectedCount + ")";
                    completeView.setText(text);
                } else { //勾选
                    // An animated image of 20971520 bytes (20 MiB) or more cannot be picked.
                    if(PhotoTypeUtil.isAnimatedImage(url) && FileProviderUtil.getFileSize(url) >= 20971520L){
                        ToastUtils.defaultToast(QyContext.getAppContext(),
                                QyContext.getAppContext().getString(R.string.animated_picture_size_limitation));

                        return;
                    }

                    // Single choice replaces any earlier pick, so the list always holds one url
                    // and the count is 1.
                    if(mSelectType == 1){
                        //单选
                        selectedUrls.clear();
                        selectedUrls.add(url);
                        chooseView.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);

                        animator.bounceScale(1.3f, 800, chooseView);
                        completeLayout.setEnabled(true);
                        completeView.setEnabled(true);
                        selectedCount = 1;
                    } else {
                        // For example, with maxPictureNum 9, initialSelectedNum 3 and 6 picks, 6
                        // >= 6 shows the max-count toast. In show_select mode the cap is 12
                        // instead, whatever maxPictureNum is.
                        if( selectedCount >= (maxPictureNum - initialSelectedNum)
                                && !showSelect){
                            //已经选满
                            String tips = String.format(getString(R.string.pp_common_photo_select_max_count_tips_new), maxPictureNum);
                            ToastUtils.defaultToast(activity, tips);
                            return;
                        } else if(showSelect && selectedCount >= 12){
                            ToastUtils.defaultToast(activity, getString(R.string.pp_common_photo_select_max_count));
                            return;
                        }
                        selectedCount++;
                        selectedUrls.add(url);
                        chooseView.setBackgroundResource(R.drawable.selector_select_count_bg);
                        // The new url is appended last, so the count equals its index plus one,
                        // which matches the numbering in refreshSelectionState.
                        chooseView.setText("" + selectedCount);
                        animator.bounceScale(1.3f, 800, chooseView);
                        completeLayout.setEnabled(true);
                        completeView.setEnabled(true);
                        String text = completeText;
                        if (selectedCount > 0)
                        {
                            text += "(" + selectedCount + ")";
                        }
                        completeView.setText(text);
                    }
                }

                // The list itself is posted, not a copy, after both adding and removing.
                String repeatedEventSource = allowRepeatSelection ? "image_selected_from_select_activity" : "feed_publisher_gallery";
                EventBus2.post(new TypedEvent<>(
                        repeatedEventSource,
                        sourceId,
                        selectedUrls), false);

                // Runs after every successful toggle, so the strip and commit button follow the
                // new count.
                updateBottomBar();
            }
        } else if (v.getId() == R.id.qz_pre_complete_layout){
            //完成按钮
            if (ShareReporter.isThrottled(1000, 1000)) {
                return;
            }
            // Inside ImagePreviewActivity, the result goes back through setResult under
            // media_path. Anywhere else, the list is posted on EventBus2 and this fragment stays
            // open.
            if (activity instanceof ImagePreviewActivity){
                Intent data = new Intent(activity, ImagePreviewActivity.class);
                // With nothing picked, the page being viewed counts as the pick. The same
                // animated-size limit applies to it.
                if (selectedCount == 0 && !DataChecks.isCollectionEmpty(urls) && currentIndex < urls.size()) {
                    //如果没有选择则将打开的
                    String url = urls.get(this.currentIndex);
                    if (PhotoTypeUtil.isAnimatedImage(url)
                            && FileProviderUtil.getFileSize(url) >= 20971520L){
                        ToastUtils.defaultToast(activity, activity.getString(R.string.animated_picture_size_limitation));
                        return;
                    }
                    selectedUrls.add(url);
                }
                data.putExtra("media_path", selectedUrls);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                String repeatedEventSource = allowRepeatSelection ? "pp_common_2" : "feed_publisher_gallery";
                EventBus2.post(new TypedEvent<>(
                        repeatedEventSource,
                        sourceId,
                        selectedUrls), false);
            }
        }
    }


    /**
     * The thumbnail adapter and the drag callback both receive selectedUrls itself. selectedIndex
     * is first -1 and is then set to the current page's position in the selection. The adapter
     * also keeps the touch helper and this fragment as its preview panel.
     */
    public final void setupThumbnails() {
        mAdapter = new PhotoSelectAdapter();
        mAdapter.selectedIndex = -1;
        mAdapter.paths = selectedUrls;
        mAdapter.context = activity;
        mAdapter.controllerCache = new HashMap<>();
        selectedImageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        selectedImageRecyclerView.setAdapter(mAdapter);
        selectedImageRecyclerView.setVisibility(View.VISIBLE);
        PhotoDragCallback mItemTouchHelperCallback = new PhotoDragCallback();
        mItemTouchHelperCallback.animDuration = 200;
        mItemTouchHelperCallback.adapter = mAdapter;
        mItemTouchHelperCallback.items = selectedUrls;
        mItemTouchHelperCallback.dragListener = new DragCallback();
        mAdapter.selectedIndex = findCurrentThumbnailIndex();
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(selectedImageRecyclerView);
        mAdapter.touchHelper = mItemTouchHelper;
        mAdapter.previewPanel = this;
    }

    /**
     * Returns the position of the current page's url in selectedUrls, or -1 when the index is out
     * of range or the url is not selected. For example, with urls [a,b,c], currentIndex 2 and
     * selection [c,a], it returns 0.
     */
    public final int findCurrentThumbnailIndex() {
        if (currentIndex == -1) {
            return -1;
        }

        if (currentIndex >= urls.size()) {
            return -1;
        }

        for (int i = 0; i < selectedUrls.size(); i++) {
            if (urls.get(currentIndex).equals(selectedUrls.get(i))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The params are put in after position, so a pingback param named position replaces it. The
     * same params go to both act and longyuanAct.
     */
    public final void sendPageBeacon(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position + "");
        if (pingbackParams != null) {
            params.putAll(pingbackParams);
        }
        PingbackMaker.act("22", "feed_pic_page", null, null, params)
                .send();
        PingbackMaker.longyuanAct("22", "feed_pic_page", null, null, params)
                .send();
    }


    /**
     * Set at the end of view setup in onCreateView.
     */
    public boolean initialized = false;
    /**
     * Read from show_select. It turns on the thumbnail strip, the commit button and the 12-pick
     * cap.
     */
    public boolean showSelect = false;

    /**
     * A currentIndex past the end of urls is reset to 0 when something is selected. A selected
     * page shows its order number in multi-select, for example "2" for the second of [x,y], or the
     * plain selected icon in single choice. The thumbnail highlight is refreshed only when the
     * strip has a layout manager, that is after setupThumbnails.
     */
    public final void refreshSelectionState() {
        if (selectedCount > 0) {
            if (currentIndex >= urls.size()) {
                currentIndex = 0;
            }
            String url = urls.get(currentIndex);
            if (selectedUrls.contains(url)) {
                if(mSelectType == 2){
                    //多选
                    chooseView.setBackgroundResource(R.drawable.selector_select_count_bg);
                    int number = selectedUrls.indexOf(url) + 1;
                    chooseView.setText("" + number);
                } else {
                    // 单选
                    chooseView.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_selected);
                }
                if (null != selectedImageRecyclerView.getLayoutManager()) {
                    mAdapter.selectedIndex = findCurrentThumbnailIndex();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                resetChooseButton();
            }

            completeLayout.setEnabled(true);
            completeView.setEnabled(true);
        } else {
            resetChooseButton();
        }

        if (mSelectType == 2) {
            String text = completeText;
            if (selectedCount > 0) {
                text += "(" + selectedCount + ")";
            }
            completeView.setText(text);
        }
    }

    /**
     * Returns the badge to the unselected icon with no number.
     */
    public final void resetChooseButton() {
        chooseView.setBackgroundResource(R.drawable.pp_photo_selecimg_bg_normal);
        chooseView.setText("");
    }

    /**
     * In show_select mode with picks, more than 2 enables commit with the count, while 1 or 2
     * shows the minimum hint and disables it. The thumbnail adapter is created on first need.
     * Without show_select or with no picks, the strip is hidden and commit is disabled.
     */
    public final void updateBottomBar() {
        if (showSelect && selectedUrls.size() > 0) {
            if (selectedUrls.size() > 2) {
                String buttonText = String.format(activity.getString(R.string.pp_upload_produce_movie), selectedUrls.size());
                commitBtn.setText(buttonText);
                commitBtn.setTextColor(getResources().getColor(R.color.pp_color_ffffff));
                commitLayout.setBackgroundResource(R.drawable.pp_common_photo_commit_background);
                commitLayout.setEnabled(true);
            } else {
                commitLayout.setBackgroundResource(0);
                commitBtn.setText(getString(R.string.pp_upload_pic_min));
                commitLayout.setEnabled(false);
                commitBtn.setTextColor(getResources().getColor(R.color.pp_unselelct_pic));
            }
            if (mAdapter == null) {
                setupThumbnails();
            }
            // The adapter list is set again because SelectionObserver may have swapped
            // selectedUrls for a new list.
            mAdapter.paths = selectedUrls;
            mAdapter.notifyDataSetChanged();

            // 计算当前页，当作选中的
            mAdapter.selectedIndex = findCurrentThumbnailIndex();
            // 每次默认定位到最后一个
            selectedImageRecyclerView.smoothScrollToPosition(selectedUrls.size() - 1);
            selectedImageRecyclerView.setVisibility(View.VISIBLE);
        } else {
            commitLayout.setBackgroundResource(0);
            commitBtn.setText(getString(R.string.pp_upload_pic_min));
            commitLayout.setEnabled(false);
            commitBtn.setTextColor(getResources().getColor(R.color.pp_unselelct_pic));
            selectedImageRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This removes anything still queued on the fragment's handler, and the page listener is
        // detached so no page change reaches a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        previewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds one ImagePreviewDetailFragment per url, passing the url in its arguments and this
     * fragment as its callback. Pages that currently exist are tracked by position for the choose
     * check in onClick.
     */
    public final class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<String> urls;
        public final HashMap<Integer, ImagePreviewDetailFragment> fragmentsByPosition;

        public PreviewPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
            fragmentsByPosition = new HashMap<>();
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry keeps the map limited to pages that are still alive, so a
            // destroyed page never blocks selection.
            fragmentsByPosition.remove(position);
        }

        @Override
        public final int getCount() {
            // A null list gives an empty pager.
            if (urls == null) {
                return 0;
            } else {
                return urls.size();
            }
        }

        @Override
        public final Fragment getItem(int position) {
            String url = urls.get(position);
            ImagePreviewDetailFragment fragment = new ImagePreviewDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            fragment.callback = PhotoPreviewFragment.this;
            fragmentsByPosition.put(position, fragment);
            return fragment;
        }
    }
}
