package com.iqiyi.nadouai.home

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.nav.bottom.BottomNavPage
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import kotlinx.coroutines.launch
import window.size.WindowSizeUtils

class MainSwipEdgeParentView(
    val mMainActivity: MainActivity,
    val pageController: MainViewModel?
) : SwipeHostView {

    override val swipeLayout: SwipeViewLayout =
        mMainActivity.findViewById<SwipeViewLayout>(R.id.swipe_intercept_layout)

    val mainContainer: FrameLayout =
        mMainActivity.findViewById<FrameLayout>(R.id.main_content_container)

    val userSpaceContainer: FrameLayout =
        mMainActivity.findViewById<FrameLayout>(R.id.user_space_side_container)

    /**
     * A swipe has to travel the full window width to reach the threshold.
     */
    override val swipeThreshold: Int
        get() = WindowSizeUtils.getWindowWidth(mMainActivity)

    override val isSwipeActive: Boolean
        get() = pageController?.selectedPage?.currentConfig?.type == BottomNavPageType.RECOMMEND.key

    override val contentContainer: FrameLayout
        get() = userSpaceContainer

    override fun init(manager: SwipeManager) {
        // The container starts one window width to the right, fully off screen.
        userSpaceContainer.translationX = WindowSizeUtils.getWindowWidth(mMainActivity).toFloat()
        // Collection is tied to the activity's lifecycle scope. When pageController is null,
        // nothing is collected.
        mMainActivity.lifecycleScope.launch {
            pageController?.currentBottomItem?.collect(PageChangeCollector(manager))
        }
    }

    override fun getExtras(): Map<String, String>? {
        // Extras exist only on the recommend page when its current fragment is a
        // MainVideoFragment. In every other case this returns null.
        if (isSwipeActive) {
            val pageData =
                (pageController?.selectedPage?.currentPage as? BottomNavPage.FragmentPage)?.fragment
            (pageData as? MainVideoFragment)?.let { fragment ->
                return mutableMapOf("uid" to fragment.getUploaderId(), "showBack" to "1")
            }
        }
        return null
    }

    override val edgeContainer: FrameLayout
        get() = mainContainer
}
